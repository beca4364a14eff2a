/*
 * Turns touches on the board into a drag on the activity's TileView, using raw screen coordinates.
 * A press begins the drag and each move updates it. A lift ends it, and only a lift that TileView
 * reports as a completed move makes the activity count that move.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.MotionEvent;
import android.view.View;

class BoardTouchListener implements View.OnTouchListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    BoardTouchListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    // TileView takes raw screen coordinates and subtracts its own place on screen.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read on each event rather than kept here, so it always uses the activity's current
        // TileView; onCreate sets it before attaching this listener.
        TileView tileView = slidePuzzleActivity.tileView;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            tileView.beginDrag(event.getRawX(), event.getRawY());
            break;
        case MotionEvent.ACTION_MOVE:
            tileView.updateDrag(event.getRawX(), event.getRawY());
            break;
        case MotionEvent.ACTION_UP:
            if (tileView.endDrag(event.getRawX(), event.getRawY())) {
                slidePuzzleActivity.tileMoved();
            }
            break;
        }
        // Returning true for every event, including the down event, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }
}
