/*
 * Fetches the best record for the easy, medium and hard levels in the background and stores them
 * in ScoreActivity fields. Then, on the UI thread, it dismisses the progress dialog and shows or
 * hides each level's high-score text.
 */
package naruto.sliding.gamepuzzle.activity;

import android.os.AsyncTask;
import android.view.View;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.database.ScoreStorage;

public class ScoreLoadTask extends AsyncTask {

	final ScoreActivity activity;
	
	public ScoreLoadTask(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
	
	/**
	 * Each level follows one rule: a stored record makes its text visible as the high-score label,
	 * a space and the record's time. No record hides the text with GONE, so it takes no layout
	 * space.
	 */
	private void showScoreViews(){
		if (activity.easyRecord != null) {
			activity.easyHighscoreText.setVisibility(View.VISIBLE);
			activity.easyHighscoreText.setText(activity.getString(R.string.high_score)
					+ " " + activity.easyRecord.getTime());
		}
		else {
			activity.easyHighscoreText.setVisibility(View.GONE);
		}
		
		if (activity.mediumRecord != null) {
			activity.mediumHighscoreText.setVisibility(View.VISIBLE);
			activity.mediumHighscoreText.setText(activity.getString(R.string.high_score)
					+ " " + activity.mediumRecord.getTime());
		}
		else {
			activity.mediumHighscoreText.setVisibility(View.GONE);
		}
		
		if (activity.hardRecord != null) {
			activity.hardHighscoreText.setVisibility(View.VISIBLE);
			activity.hardHighscoreText.setText(activity.getString(R.string.high_score)
					+ " " + activity.hardRecord.getTime());
		}
		else {
			activity.hardHighscoreText.setVisibility(View.GONE);
		}
	}
	
	protected Boolean loadScores(Void... params) {
		try {
			// The three lookups run in order. If one throws, the stack trace is printed and false
			// is returned, and any records fetched before it stay assigned.
			activity.easyRecord = ScoreStorage.getBestRecord(activity.context, "easy_level");
			activity.mediumRecord = ScoreStorage.getBestRecord(activity.context, "medium_levelD");
			activity.hardRecord = ScoreStorage.getBestRecord(activity.context, "hard_level");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	protected void handleLoaded(Boolean result) {
		// Skips the UI update when context has been cleared, but then the progress dialog stays
		// showing.
		if (activity.context != null) {
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			showScoreViews();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadScores();
	}

	/**
	 * The cast holds because doInBackground returns the Boolean from loadScores on every path.
	 */
	@Override
	protected void onPostExecute(Object result) {
		handleLoaded((Boolean) result);
	}

}
