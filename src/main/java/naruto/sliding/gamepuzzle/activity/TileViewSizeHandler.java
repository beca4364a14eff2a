package naruto.sliding.gamepuzzle.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that polls the TileView's size. Once width and height are both positive, it starts the
 * game with the view's stored tiles, empty location and timer.
 */
class TileViewSizeHandler extends Handler {

    final TileView tileView;

    TileViewSizeHandler(TileView tileView) {
        this.tileView = tileView;
    }

    // Waits until the view has been laid out before starting the game.
    @Override
    public void handleMessage(Message msg) {
        if (tileView.getWidth() > 0 && tileView.getHeight() > 0) {
            tileView.startGame(tileView.providedTiles, tileView.emptyLocation, tileView.timer);
            // Queued what-1 retries are cleared after the start, so the game is not started a
            // second time.
            tileView.handler.removeMessages(1);
        } else {
            // Message 1 is posted again after 5 ms, with no limit on attempts, until layout gives
            // the view a size.
            tileView.handler.sendEmptyMessageDelayed(1, 5L);
        }
    }
}
