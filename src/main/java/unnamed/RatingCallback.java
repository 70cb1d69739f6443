package unnamed;

import android.os.Parcelable;

/**
 * Receives the result of the rating dialog. It extends Parcelable so an implementation can travel
 * inside a Bundle or Intent.
 */
public interface RatingCallback extends Parcelable {
	enum Outcome {
		/** The user gave a high rating and went to Google Play. */
		HIGH_RATING_WENT_TO_GOOGLE_PLAY,
		/** The user gave a low rating and gave feedback. */
		LOW_RATING_GAVE_FEEDBACK,
		/** The user gave a low rating and refused to give feedback. */
		LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
		/** The user gave a low rating. */
		LOW_RATING,
		/** The user dismissed the rating dialog with the cross X button */
		DISMISSED_WITH_CROSS,
		/** The user shared the app with someone */
		SHARED_APP
	}

	/**
	 * This is the submission method to implement for the Rating Callback. It is called with the
	 * rating given and the outcome of the submission.
	 *
	 * @param outcome The result of the submission.
	 * @param rating  The rating given to the app.
	 */
	void submitRating(Outcome outcome, float rating);
}
