/*
 * Loads one level's score records off the UI thread into ScoreDetailActivity fields, along with
 * the best record's position, then dismisses the progress dialog and fills the activity's list.
 */
package naruto.sliding.gamepuzzle.activity;

import android.os.AsyncTask;

import naruto.sliding.gamepuzzle.adapter.ScoreListAdapter;
import naruto.sliding.gamepuzzle.database.ScoreStorage;

public class ScoreDetailLoadTask extends AsyncTask {

	final ScoreDetailActivity activity;
	private String levelKey;

	public ScoreDetailLoadTask(ScoreDetailActivity activity, String levelKey) {
		this.activity = activity;
		this.levelKey = levelKey;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}

	private void showResults() {
		// The adapter is created and attached on the first run only; later runs reuse it.
		if (activity.adapter == null) {
			activity.adapter = new ScoreListAdapter(activity.context);
			activity.listView.setAdapter(activity.adapter);
		}
		activity.adapter.setSelectedPosition(activity.bestPosition);
		activity.adapter.setScores(activity.records);
		// Null records still reach setScores before the no-score view is shown.
		if (activity.records == null) {
			activity.showNoScore();
		}
	}

	protected Boolean loadScore(Void... params) {
		try {
			activity.records = ScoreStorage.getRecords(activity.context, levelKey);
			activity.bestPosition = ScoreStorage.getBestPosition(activity.records); 
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	protected void handleLoaded(Boolean result) {
		// Everything is skipped once the activity's context has been cleared.
		if (activity.context != null) {
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			showResults();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadScore();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoaded((Boolean) result);
	}

}
