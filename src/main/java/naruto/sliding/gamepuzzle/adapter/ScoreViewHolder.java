/*
 * Holds one score row's four TextViews in the row's tag for reuse.
 */
package naruto.sliding.gamepuzzle.adapter;

import android.widget.TextView;

class ScoreViewHolder {
	TextView timeText;
	TextView noText;
	TextView movesText;
	TextView helpTakenText;
}
