// Stand-in for the material dialog library's MaterialDialog: a builder-style dialog on androidx.appcompat's AlertDialog.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class AppDialog {
	public enum DialogAction { POSITIVE, NEGATIVE, NEUTRAL }

	public interface ListCallbackSingleChoice {
		/**
		 * Returns whether the tapped item becomes the selection.
		 */
		boolean onSelection(AppDialog dialog, View itemView, int which, CharSequence text);
	}

	public interface SingleButtonCallback {
		void onClick(AppDialog dialog, DialogAction which);
	}

	private final AlertDialog dialog;
	private int selectedIndex;

	private AppDialog(Builder builder) {
		selectedIndex = builder.selectedIndex;
		AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
				.setTitle(builder.title)
				.setMessage(builder.content)
				.setCancelable(builder.cancelable);
		if (builder.items != null) {
			CharSequence[] items = builder.items.toArray(new CharSequence[0]);
			// Unlike MaterialDialog, which by default calls the single-choice callback only when
			// the positive button is pressed (each tap only with alwaysCallSingleChoiceCallback),
			// this stub calls it on every tap and never from the positive button, so a rejected
			// tap here restores the previous check mark at once.
			alert.setSingleChoiceItems(items, selectedIndex, (d, which) -> select(builder.singleChoiceCallback, which, items[which]));
		}
		if (builder.customView != null) {
			View view = builder.customView;
			if (builder.wrapInScrollView) {
				ScrollView scrollView = new ScrollView(builder.context);
				scrollView.addView(view);
				view = scrollView;
			}
			alert.setView(view);
		}
		if (builder.positiveText != null) {
			// The AlertDialog dismisses itself after the click listener has run.
			alert.setPositiveButton(builder.positiveText, (d, which) -> {
				if (builder.onPositive != null) {
					builder.onPositive.onClick(this, DialogAction.POSITIVE);
				}
			});
		}
		dialog = alert.create();
		// Only set when asked for: setCanceledOnTouchOutside(true) would also make the dialog
		// cancelable again.
		if (builder.canceledOnTouchOutside != null) {
			dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		}
	}

	private void select(ListCallbackSingleChoice callback, int which, CharSequence text) {
		ListView listView = dialog.getListView();
		View itemView = listView.getChildAt(which - listView.getFirstVisiblePosition());
		if (callback == null || callback.onSelection(this, itemView, which, text)) {
			selectedIndex = which;
		} else {
			// A rejected tap puts the check mark back on the previous selection.
			listView.setItemChecked(selectedIndex, true);
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence content;
		private List<String> items;
		private int selectedIndex = -1;
		private ListCallbackSingleChoice singleChoiceCallback;
		private CharSequence positiveText;
		private SingleButtonCallback onPositive;
		private boolean cancelable = true;
		private Boolean canceledOnTouchOutside;
		private View customView;
		private boolean wrapInScrollView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder title(int titleRes) {
			this.title = context.getText(titleRes);
			return this;
		}

		public Builder content(int contentRes) {
			this.content = context.getText(contentRes);
			return this;
		}

		public Builder items(List<String> items) {
			this.items = items;
			return this;
		}

		public Builder singleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
			this.selectedIndex = selectedIndex;
			this.singleChoiceCallback = callback;
			return this;
		}

		public Builder positiveText(int textRes) {
			this.positiveText = context.getText(textRes);
			return this;
		}

		public Builder onPositive(SingleButtonCallback callback) {
			this.onPositive = callback;
			return this;
		}

		public Builder cancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		public Builder customView(View view, boolean wrapInScrollView) {
			this.customView = view;
			this.wrapInScrollView = wrapInScrollView;
			return this;
		}

		public AppDialog show() {
			AppDialog appDialog = new AppDialog(this);
			appDialog.dialog.show();
			return appDialog;
		}
	}
}
