package naruto.sliding.gamepuzzle;

import java.util.Comparator;

import naruto.sliding.gamepuzzle.model.GameRecord;

/**
 * Orders GameRecords by the number parsed from getSeconds.
 */
public class ScoreComparator implements Comparator {
	
	boolean ascending;
	
	public ScoreComparator(boolean ascending) {
		super();
		this.ascending = ascending;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		// Throws NumberFormatException if the seconds text is not a whole number.
		Long timeOrMoves1 = Long.parseLong(((GameRecord)obj1).getSeconds());
		Long timeOrMoves2 = Long.parseLong(((GameRecord)obj2).getSeconds());
		if (ascending) {
			return timeOrMoves1.compareTo(timeOrMoves2);
		}
		return timeOrMoves2.compareTo(timeOrMoves1);
	}
}
