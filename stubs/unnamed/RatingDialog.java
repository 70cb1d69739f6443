// Stand-in for the rating library's rate-this-app dialog: asks for 1-5 stars, then opens the store page or a feedback mail.
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvelix.fdownloader.R;

public class RatingDialog extends DialogFragment {
	private static final String ARG_PACKAGE = "package";
	private static final String ARG_APP_NAME = "app_name";
	private static final String ARG_MAIL = "feedback_mail";
	private static final String ARG_ICON = "icon";
	private static final String ARG_SHARE = "share";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();
		Bundle args = getArguments();
		String packageName = args.getString(ARG_PACKAGE);
		String appName = args.getString(ARG_APP_NAME);

		RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		// Wrap content, since a wider RatingBar would draw more than five stars.
		ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(ratingBar);

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(getString(R.string.rate_title, appName))
				.setView(layout)
				.setPositiveButton(R.string.rate_submit,
						(dialog, which) -> submit(ratingBar.getRating(), packageName, appName, args.getString(ARG_MAIL)))
				.setNegativeButton(R.string.rate_later, null);
		if (args.getInt(ARG_ICON) != 0) {
			builder.setIcon(args.getInt(ARG_ICON));
		}
		if (args.getBoolean(ARG_SHARE)) {
			builder.setNeutralButton(R.string.rate_share, (dialog, which) -> {
				Intent send = new Intent(Intent.ACTION_SEND)
						.setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
				open(Intent.createChooser(send, getString(R.string.rate_share)));
			});
		}
		return builder.create();
	}

	/**
	 * Four stars or more go to the store page, fewer to a feedback mail.
	 */
	private void submit(float rating, String packageName, String appName, String feedbackMail) {
		if (rating >= 4) {
			open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} else {
			open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackMail))
					.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rate_feedback, appName)));
		}
	}

	private void open(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
			// No app handles it; the dialog just closes.
		}
	}

	public static class Builder {
		private final Bundle args = new Bundle();

		public Builder(String packageName, String appName) {
			args.putString(ARG_PACKAGE, packageName);
			args.putString(ARG_APP_NAME, appName);
		}

		public Builder setFeedbackMail(String feedbackMail) {
			args.putString(ARG_MAIL, feedbackMail);
			return this;
		}

		public Builder setIcon(int iconRes) {
			args.putInt(ARG_ICON, iconRes);
			return this;
		}

		public Builder setOfferShare(boolean alsoOfferShare) {
			args.putBoolean(ARG_SHARE, alsoOfferShare);
			return this;
		}

		/**
		 * The settings go in the arguments Bundle, so a recreated dialog keeps them.
		 */
		public RatingDialog build() {
			RatingDialog dialog = new RatingDialog();
			dialog.setArguments(new Bundle(args));
			return dialog;
		}
	}
}
