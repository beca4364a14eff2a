/*
 * Handler that ends the win sequence in SlidePuzzleActivity. It stops further what-1 deliveries
 * and hides the message view. It then builds a summary from the move count and the time currently
 * shown, and opens the win dialog through showDialog with the win title, next and retry labels,
 * and a final-level flag.
 */
package naruto.sliding.gamepuzzle.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import naruto.sliding.gamepuzzle.R;

class WinMessageHandler extends Handler {

    final SlidePuzzleActivity slidePuzzleActivity;

    WinMessageHandler(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clearing pending what-1 messages first stops a repeated delivery from opening a second
        // dialog.
        slidePuzzleActivity.handler.removeMessages(1);
        slidePuzzleActivity.messageView.setVisibility(View.GONE);
        // Example: with moves 42, time text 01:30 and resources reading Moves, and and Time, the
        // result is " 42 moves and 01:30 time". The leading space separates it from the
        // congratulation text it is appended to.
        String message = " " + slidePuzzleActivity.moves
                + " "
                + slidePuzzleActivity.getString(R.string.moves).toLowerCase()
                + " "
                + slidePuzzleActivity.getString(R.string.and)
                + " "
                + slidePuzzleActivity.timeView.getText().toString() + " "
                + slidePuzzleActivity.getString(R.string.time).toLowerCase();
        // The last entry of photoList gets true as the final flag and every earlier entry gets
        // false.
        if (slidePuzzleActivity.currentIndex == slidePuzzleActivity.photoList.size() - 1) {
            // Both calls pass the same title, text and button labels; only the last argument
            // differs. With five photos, only index 4 passes true.
            slidePuzzleActivity.showDialog(slidePuzzleActivity.getString(R.string.win),
                    slidePuzzleActivity.getString(R.string.congrates) + message, slidePuzzleActivity.getString(R.string.next),
                    slidePuzzleActivity.getString(R.string.retry), true);
        } else {
            slidePuzzleActivity.showDialog(slidePuzzleActivity.getString(R.string.win),
                    slidePuzzleActivity.getString(R.string.congrates) + message, slidePuzzleActivity.getString(R.string.next),
                    slidePuzzleActivity.getString(R.string.retry), false);
        }
    }
}
