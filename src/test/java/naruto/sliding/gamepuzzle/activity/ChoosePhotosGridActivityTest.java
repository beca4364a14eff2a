/*
 * Walks from home to the photo grid. It checks that the grid shows the three bundled photos in
 * ScoreManager's order, and that tapping one stores its position and opens the puzzle on that
 * photo.
 */
package naruto.sliding.gamepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.Screens;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotosGridActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static int photoOf(ImageView cell) {
        // Robolectric's shadow bitmap records the resource it was decoded from, so a photo is
        // identified without comparing pixels.
        return shadowOf(((BitmapDrawable) cell.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void theGridShowsEachBundledPhotoAndTheTappedOneIsPlayed() {
        HomeActivity home = Screens.open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.new_game_layout).performClick();
        ChoosePhotosGridActivity grid = Screens.next(home);
        assertEquals(View.GONE, grid.findViewById(R.id.error_textview).getVisibility());
        GridView gridView = grid.findViewById(R.id.grid_view);
        int[] photos = {R.drawable.photo_red_circle, R.drawable.photo_blue_square, R.drawable.photo_green_triangle};
        assertEquals(photos.length, gridView.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            assertEquals(photos[i], photoOf(gridView.getChildAt(i).findViewById(R.id.thumbnail_imageview)));
        }

        // Tapping position 1 stores 1, which SlidePuzzleActivity reads back in onCreate as
        // currentIndex.
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        assertEquals(1, SettingsPrefs.getPhotoPosition(app));
        SlidePuzzleActivity game = Screens.next(grid);
        // Runs the main looper briefly so that posted work is done before the board is read.
        Screens.idle(20);
        // The board's picture is the tapped photo, scaled to the board.
        assertTrue(game.tileView.getTiles() != null);
        // The board's image is a bitmap made from another bitmap, so two shadow steps lead back to
        // the photo's resource.
        assertEquals(R.drawable.photo_blue_square,
                shadowOf(shadowOf(game.tileView.getImage()).getCreatedFromBitmap()).getCreatedFromResId());
    }
}
