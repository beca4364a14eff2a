package naruto.sliding.gamepuzzle.manager;

import java.util.ArrayList;
import java.util.Arrays;

import naruto.sliding.gamepuzzle.R;

/**
 * Holds the bundled photos' drawable ids in a fixed order, so a stored position names the same
 * photo on the grid and on the puzzle screen.
 */
public class ScoreManager {

	private static ScoreManager instance;

	/**
	 * List order is the photo position stored in settings. Reordering or inserting changes which
	 * photo a stored position names.
	 */
	private final ArrayList<Integer> photos = new ArrayList<>(Arrays.asList(
			R.drawable.photo_red_circle, R.drawable.photo_blue_square, R.drawable.photo_green_triangle));

	/**
	 * Lazily created on first call and shared afterwards.
	 */
	public static ScoreManager getInstance() {
		if (instance == null) {
			instance = new ScoreManager();
		}
		return instance;
	}

	public ArrayList<Integer> getPhotos() {
		return photos;
	}
}
