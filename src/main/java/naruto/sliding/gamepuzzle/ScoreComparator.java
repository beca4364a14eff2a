package naruto.sliding.gamepuzzle;

import java.util.Comparator;

import naruto.sliding.gamepuzzle.model.GameRecord;

/**
 * Orders GameRecords by the number parsed from getTimeText.
 */
public class ScoreComparator implements Comparator {
	
	boolean ascending;
	
	public ScoreComparator(boolean ascending) {
		super();
		this.ascending = ascending;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// Throws NumberFormatException if the time text is not a whole number.
		Long timeOrMoves1 = Long.parseLong(((GameRecord)obj1).getTimeText());
		Long timeOrMoves2 = Long.parseLong(((GameRecord)obj2).getTimeText());
		if (ascending) {
			return timeOrMoves1.compareTo(timeOrMoves2);
		}
		return timeOrMoves2.compareTo(timeOrMoves1);
	}
}
