/*
 * Adapts a list of GameRecords to score rows that show rank, moves, time and whether help was
 * taken. The row at selectedPosition gets a blue rounded border, and the others get a transparent
 * background. release drops the list, inflater and context; ScoreDetailActivity calls it from
 * onDestroy.
 */
package naruto.sliding.gamepuzzle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.model.GameRecord;

public class ScoreListAdapter extends BaseAdapter {

	private ArrayList scores;
	private Context context;
	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPosition changes it.
	 */
	private int selectedPosition;
	private LayoutInflater inflater;
	private String yesText;
	private String noText;
	
	public ScoreListAdapter(Context context) {
		super();
		this.context = context;
		// The yes and no labels are resolved once here rather than once per row.
		yesText = this.context.getString(R.string.yes);
		noText = this.context.getString(R.string.no);
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void release() {
		scores = null;
		inflater = null;
		context = null;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	public void setScores(ArrayList scores) {
		this.scores = scores;
		notifyDataSetChanged();
	}	
	
	public GameRecord getScore(int position) {
		return scores != null ? (GameRecord)scores.get(position) : null;
	}
	
	@Override
	public int getCount() {
		return scores != null ? scores.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return getScore(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameRecord score = getScore(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scorelist_layout, null);
			ScoreViewHolder holder = new ScoreViewHolder();
			holder.noText = (TextView) convertView.findViewById(R.id.no_textview);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_textview);
			holder.movesText = (TextView) convertView.findViewById(R.id.moves_textview);
			holder.helpTakenText = (TextView) convertView.findViewById(R.id.helptaken_textview);
			convertView.setTag(holder);
		}
		ScoreViewHolder holder = (ScoreViewHolder) convertView.getTag();
		// With a null holder or record, the recycled view keeps whatever it showed before.
		if (holder != null && score != null) {
			holder.movesText.setText(score.getMoves());
			holder.timeText.setText(score.getTime());
			// The rank is 1-based: position 0 shows 1.
			holder.noText.setText(String.valueOf(position+1));
			// Shows yes when the hint-taken field equals true ignoring case; a null value throws.
			if (score.getHintTaken().equalsIgnoreCase("true")) {
				holder.helpTakenText.setText(yesText);
			} else {
				holder.helpTakenText.setText(noText);
			}
			// Both branches set a background, so a recycled row never keeps the highlight from its
			// earlier position.
			if (selectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.rounded_rectangle_blue_border);
			} else {
				convertView.setBackgroundResource(R.color.transparent);
			}
		}
		return convertView;
	}
}
