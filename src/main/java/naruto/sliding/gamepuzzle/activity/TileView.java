/*
 * Draws and runs a sliding-tile puzzle kept as a row-major tile array. One null entry is the empty
 * cell, and each tile remembers its home index so onDraw can cut the matching piece out of a
 * bitmap scaled to cover the view. A game starts with startGame, which either scrambles a solved
 * board by random legal moves or takes given tiles. restartWith returns to the captured start, and
 * loadState resumes a GameBoard snapshot. Drags (beginDrag, updateDrag, endDrag) and move both end
 * in slideTo, which keeps emptyIndex and misplacedCount current. Once the count is zero,
 * addTileIfSolved fills the empty cell so the whole picture shows.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import java.util.HashMap;
import java.util.Random;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.model.GameBoard;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class TileView extends View {
    private static final String TAG = TileView.class.getName();

    /**
     * Tiles per side: read from the difficulty level for a fresh game, or the square root of a
     * given array's length.
     */
    int gridSize;
    int tileCount;
    int emptyIndex;
    /**
     * -1 when no drag is active; otherwise the movable tile that was under the finger at
     * beginDrag.
     */
    int dragIndex;

    /**
     * Row-major board; tiles[i].position is the home index of the tile at cell i, so the board is
     * solved when every non-null tile has position == i.
     */
    Tile[] tiles;
    float touchX;
    float touchY;
    /**
     * Accumulated drag displacement, clamped by updateDrag to between zero and one tile toward the
     * empty cell.
     */
    float dragOffsetX;
    float dragOffsetY;

    Paint paint;
    Bitmap image;

    boolean showNumbers;
    boolean showBorders;
    boolean useImage;
    int misplacedCount;
    int emptyLocation;

    int textColor;
    int borderColor;
    int textSize;

    /**
     * Set once addRandomTile has filled the empty cell; every start or restore clears it.
     */
    private boolean emptyTileAdded;

    /**
     * Copy of the board taken right after the scramble in startGame; startEmptyIndex and
     * startMisplacedCount belong to it and are used by restartWith.
     */
    Tile[] startTiles;
    int startEmptyIndex;
    int startMisplacedCount = 0;

    /**
     * The last gameTiles argument to startGame, stored even when startGame returns early because
     * the view has no size yet.
     */
    Tile[] providedTiles;
    /**
     * Maps a move count to the GameBoard saved at that count; it stays null until the first
     * saveState and again after clearSavedStates.
     */
    private HashMap savedStates;
    private Context context;

    private int photoResId;

    /**
     * Replaced by each start or restore. applySettings dereferences it, so it must run after one
     * of those.
     */
    Chronometer timer;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public TileView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    /**
     * Returns a bitmap at least as large as width by height in both dimensions, keeping the
     * photo's aspect ratio, so onDraw can crop it centrally.
     */
    public static Bitmap loadScaledBitmap(Context context, int photoResId, int width, int height) {
        Bitmap b = null;
        Resources r = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's dimensions into options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(r, photoResId, options);
        options.inJustDecodeBounds = false;
        // Coarse downsampling by the larger integer ratio; for a 1000x2000 photo and a 500x600
        // view this is max(2, 3) = 3.
        options.inSampleSize = Math.max(options.outWidth / width, options.outHeight / height);
        int newWidth = width;
        int newHeight = height;

        // scale so the image covers the whole view while keeping its aspect ratio
        if (options.outWidth < options.outHeight) {
            // Example: a 1000x1200 photo in a 500x700 view gives scaledHeight ceil(0.5 * 1200) =
            // 600, which is below 700. The width then becomes ceil(700 / 600 * 500) = 584, giving
            // a 584x700 result.
            int scaledHeight = (int) Math.ceil((float) width / options.outWidth * options.outHeight);
            if (scaledHeight < height) {
                newWidth = (int) Math.ceil((float) height / scaledHeight * width);
            } else {
                newHeight = scaledHeight;
            }
        } else {
            int scaledWidth = (int) Math.ceil(options.outWidth * ((float) height / options.outHeight));
            if (scaledWidth < width) {
                newHeight = (int) Math.ceil((float) width / scaledWidth * height);
            } else {
                newWidth = scaledWidth;
            }
        }
        // The second decode loads the pixels with the sample size; the exact size comes from
        // createScaledBitmap below.
        b = BitmapFactory.decodeResource(r, photoResId, options);
        // null when the photo cannot be decoded, so callers fall back to default_image
        return b == null ? null : Bitmap.createScaledBitmap(b, newWidth, newHeight, false);
    }

    /**
     * Maps a screen point to the cell index under it, clamping points past any edge to the nearest
     * border cell.
     */
    private int tileAt(float x, float y) {
        int row = 0;
        int column = 0;
        float tw = tileWidth();
        float th = tileHeight();

        int[] location = new int[2];
        this.getLocationOnScreen(location);

        // x and y are treated as screen coordinates and shifted into the view's own space.
        x = x - location[0];
        y = y - location[1];
        // Example: a 300x300 view with gridSize 3 has 100-pixel tiles, so the local point (250,
        // 120) gives column 2, row 1 and index 1 * 3 + 2 = 5.
        column = (int) (x / tw);
        row = (int) (y / th);

        // click is outside of the tile boundaries
        if (column >= gridSize) {
            column = gridSize - 1;
        } else if (column < 0) {
            column = 0;
        }
        if (row >= gridSize) {
            row = gridSize - 1;
        } else if (row < 0) {
            row = 0;
        }

        return row * gridSize + column;
    }

    /**
     * A cell can slide when it shares a row or a column with the empty cell and is not the empty
     * cell itself. For example, with gridSize 4 and the empty cell at 5, cells 4, 6, 7, 1, 9 and
     * 13 qualify.
     */
    private boolean isMovable(int index) {
        return (((index / gridSize) == (emptyIndex / gridSize))
                || ((index % gridSize) == (emptyIndex % gridSize)))
                && index != emptyIndex;

    }

    /**
     * Shifts every tile between the empty cell and targetIndex one step toward the empty cell, one
     * swap at a time. misplacedCount drops when a tile lands on its own cell and rises when it
     * leaves it.
     */
    private void slideTo(int targetIndex) {
        // Same row as the empty cell: the empty cell walks one column at a time until it reaches
        // targetIndex. A target in neither the row nor the column changes nothing.
        if (targetIndex / gridSize == emptyIndex / gridSize) {
            if (emptyIndex < targetIndex) {
                while (emptyIndex < targetIndex) {
                    tiles = (Tile[]) Utils.swapElements(tiles, emptyIndex, emptyIndex + 1);

                    // Example: with gridSize 3 and the empty cell at 0, a target of 2 first moves
                    // the tile from cell 1 to cell 0. If that tile's home is 0 the count drops; if
                    // its home is 1 it has just left home and the count rises.
                    if (tiles[emptyIndex].position == emptyIndex) {
                        misplacedCount--;
                    } else if (tiles[emptyIndex].position == emptyIndex + 1) {
                        misplacedCount++;
                    }
                    emptyIndex++;
                }
            } else {
                while (emptyIndex > targetIndex) {
                    tiles = (Tile[]) Utils.swapElements(tiles, emptyIndex, emptyIndex - 1);

                    if (tiles[emptyIndex].position == emptyIndex) {
                        misplacedCount--;
                    } else if (tiles[emptyIndex].position == emptyIndex - 1) {
                        misplacedCount++;
                    }
                    emptyIndex--;
                }
            }
            // Only the changed row is repainted.
            invalidateRow();

        } else if (targetIndex % gridSize == emptyIndex % gridSize) {
            if (emptyIndex < targetIndex) {
                while (emptyIndex < targetIndex) {
                    tiles = (Tile[]) Utils.swapElements(tiles, emptyIndex, emptyIndex + gridSize);

                    if (tiles[emptyIndex].position == emptyIndex) {
                        misplacedCount--;
                    } else if (tiles[emptyIndex].position == emptyIndex + gridSize) {
                        misplacedCount++;
                    }
                    emptyIndex = emptyIndex + gridSize;
                }
            } else {
                while (emptyIndex > targetIndex) {
                    tiles = (Tile[]) Utils.swapElements(tiles, emptyIndex, emptyIndex - gridSize);

                    if (tiles[emptyIndex].position == emptyIndex) {
                        misplacedCount--;
                    } else if (tiles[emptyIndex].position == emptyIndex - gridSize) {
                        misplacedCount++;
                    }
                    emptyIndex = emptyIndex - gridSize;
                }
            }
            invalidateColumn();
        }
    }

    /**
     * Shared paint set up for centered, bold, anti-aliased hint numbers and for tile drawing.
     */
    private void initPaint() {
        setFocusable(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    }

    /**
     * Adds one to misplacedCount for each non-null tile off its home cell; it must start at 0 for
     * this to equal the misplaced count.
     */
    private void countMisplaced() {
        // The loop runs to tileCount, so tileCount must already match the tiles array.
        for (int i = 0; i < tileCount; i++) {
            if ((tiles[i] != null) && (tiles[i].position != i)) {
                misplacedCount++;
            }
        }
    }

    /**
     * getWidth() / gridSize is integer division before widening to float; for a 500-pixel view and
     * gridSize 3 this is 166.0, leaving 2 pixels unused at the right.
     */
    private float tileWidth() {
        return getWidth() / gridSize;
    }

    private float tileHeight() {
        return getHeight() / gridSize;
    }

    /**
     * Repaints the empty cell's row with a 5-pixel margin above and below; the column version
     * below does the same sideways.
     */
    private void invalidateRow() {
        int rowHeight = (int) tileHeight();
        int top = (emptyIndex / gridSize) * rowHeight;
        invalidate(0, top - 5, getRight(), top + rowHeight + 5);
    }

    private void invalidateColumn() {
        int columnWidth = (int) tileWidth();
        int left = (emptyIndex % gridSize) * columnWidth;
        invalidate(left - 5, 0, left + columnWidth + 5, getBottom());
    }

    /**
     * Receives the delayed retry message that startGame posts while the view still has no size.
     */
    Handler handler = new TileViewSizeHandler(this);

    /**
     * Puts a tile whose home is the empty cell into that cell, completing the picture. OR-ing with
     * 0xFF << 24 makes the random color fully opaque.
     */
    private void addRandomTile() {
        emptyTileAdded = true;
        Random rand = new Random();
        tiles[emptyIndex] = new Tile(emptyIndex, rand.nextInt() | (0xFF << 24));
        invalidate();
    }

    /**
     * Builds a GameBoard from the entry saved under moves, so an entry must exist for that count.
     * Only the entry for moves + 1 is discarded; entries for higher counts stay.
     */
    public GameBoard takeSavedState(int moves) {
        GameBoard gb = null;
        if (savedStates != null) {
            gb = new GameBoard();

            gb.setEmptyIndex(((GameBoard) savedStates.get(moves)).getEmptyIndex());
            gb.setMisplacedCount(((GameBoard) savedStates.get(moves)).getMisplacedCount());
            gb.setTiles(((GameBoard) savedStates.get(moves)).getTiles());
            // discard the state that followed this one
            savedStates.remove(moves + 1);
        }
        return gb;
    }

    /**
     * Borders and image drawing are switched on unconditionally here; useImage stays false until
     * this runs, and until then tiles are drawn as plain color squares.
     */
    public void applySettings() {

        this.showNumbers = SettingsPrefs.isShowHintEnabled(context);
        this.textColor = context.getResources().getColor(R.color.white);
        this.borderColor = this.context.getResources().getColor(R.color.border_color);
        this.textSize = (int) context.getResources().getDimension(R.dimen.hint_text_size);
        this.showBorders = true;

        this.useImage = true ;
        timer.setTextColor(this.textColor);
        timer.setVisibility(View.VISIBLE);
        this.requestLayout();
        this.invalidate();
    }

    /**
     * A press on a tile that cannot slide stores -1, so updateDrag ignores the gesture. Offsets
     * restart at zero for each press.
     */
    public void beginDrag(float x, float y) {
        int index = tileAt(x, y);
        dragIndex = (isMovable(index)) ? index : -1;
        this.touchX = x;
        this.touchY = y;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
    }

    /**
     * A second save under the same move count replaces the first.
     */
    public void saveState(int moves, GameBoard gb) {
        if (savedStates == null) {
            savedStates = new HashMap();
        }
        savedStates.put(moves, gb);
    }

    /**
     * Restores a snapshot written by saveSnapshot: its misplaced count, empty cell and a copy of
     * its tiles.
     */
    public void loadState(GameBoard gameBoard, int emptyLocation, Chronometer timer) {
        this.misplacedCount = gameBoard.getMisplacedCount();
        this.emptyIndex = gameBoard.getEmptyIndex();
        this.timer = timer;

        dragIndex = -1;
        emptyTileAdded = false;
        this.emptyLocation = emptyLocation;

        Tile tempPuzzle[] = gameBoard.getTiles();
        // The snapshot's tiles are copied so later slides leave the stored GameBoard unchanged.
        tiles = new Tile[tempPuzzle.length];
        for (int i = 0; i < tempPuzzle.length; i++) {
            final Tile t = tempPuzzle[i];
            if (t == null) {
                tiles[i] = null;
            } else {
                tiles[i] = new Tile(t.position, t.color);
            }
        }
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Rebuilds the board from gameTiles, copying each tile so the passed array, typically the
     * start layout, stays reusable for later restarts.
     */
    public void restartWith(Tile[] gameTiles, int emptyLocation, Chronometer timer) {
        // Restores the misplaced count and empty cell captured right after the last scramble in
        // startGame.
        this.misplacedCount = startMisplacedCount;
        this.emptyIndex = startEmptyIndex;
        this.timer = timer;

        dragIndex = -1;
        emptyTileAdded = false;
        this.emptyLocation = emptyLocation;

        tiles = new Tile[gameTiles.length];
        for (int i = 0; i < gameTiles.length; i++) {
            final Tile t = gameTiles[i];
            if (t == null) {
                tiles[i] = null;
            } else {
                tiles[i] = new Tile(t.position, t.color);
            }
        }
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Rereads only the hint setting and redraws, leaving the board and image untouched.
     */
    public void refreshNumbering() {
        this.showNumbers = SettingsPrefs.isShowHintEnabled(context);
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Starts a fresh scrambled game when gameTiles is null, otherwise adopts the given layout. If
     * the board ends up solved, it fills the empty cell at once.
     */
    public void startGame(Tile[] gameTiles, int emptyLocation, Chronometer timer) {
        this.misplacedCount = 0;
        this.timer = timer;

        // Must be -1 before scrambling, because move refuses to act while a drag index is set.
        dragIndex = -1;
        emptyTileAdded = false;
        this.emptyLocation = emptyLocation;
        providedTiles = gameTiles;

        // not laid out yet: retry shortly
        if (getWidth() == 0 || getHeight() == 0) {
            // Returns before touching the board; the message goes to handler so the call can be
            // made again after layout.
            handler.sendEmptyMessageDelayed(1, 5);
            return;
        }
        if (gameTiles == null) {
            // A new bitmap is loaded for every fresh game so it matches the current size and
            // photo.
            image = loadScaledBitmap(getContext(), photoResId, getWidth(), getHeight());
            gridSize = SettingsPrefs.getDifficultyLevel(context);
            tileCount = gridSize * gridSize;
            Random rand = new Random();

            tiles = new Tile[tileCount];
            for (int i = 0; i < tileCount; i++) {
                // Every tile starts at home, so misplacedCount stays 0 until the scramble moves
                // tiles.
                tiles[i] = new Tile(i, rand.nextInt() | (0xFF << 24));
            }

            // emptyLocation 0 puts the empty cell first, 1 puts it last, and any other value picks
            // a random cell.
            if (this.emptyLocation == 0) {
                this.emptyIndex = 0;
            } else if (this.emptyLocation == 1) {
                this.emptyIndex = tileCount - 1;
            } else {
                this.emptyIndex = rand.nextInt(tileCount);
            }

            tiles[emptyIndex] = null;
            // Only legal slides are made from a solved board, so the result can be solved. Moves
            // into an edge are refused, so fewer than gridSize * 100 slides may happen, for
            // example under 400 with gridSize 4.
            for (int i = 0; i < (gridSize * 100); i++) {
                move(rand.nextInt(4));
            }
            // Deep copy, so the live board can change while startTiles keeps the scrambled layout
            // for restartWith.
            startTiles = new Tile[tiles.length];
            for (int i = 0; i < tiles.length; i++) {
                final Tile t = tiles[i];
                if (t == null) {
                    startTiles[i] = null;
                } else {
                    startTiles[i] = new Tile(t.position, t.color);
                }
            }
            startMisplacedCount = misplacedCount;
            startEmptyIndex = emptyIndex;
            // Older snapshots are dropped and the scrambled board is stored under move count 0.
            clearSavedStates();
            GameBoard gb = new GameBoard();
            gb.setEmptyIndex(emptyIndex);
            gb.setMisplacedCount(misplacedCount);
            gb.setTiles(startTiles);
            saveState(0, gb);
        } else {
            // The given array is used directly, so later slides change it too.
            tiles = gameTiles;
            tileCount = gameTiles.length;
            // A 16-entry array gives gridSize 4; the length is expected to be a perfect square.
            gridSize = (int) Math.sqrt(tileCount);
            // Relies on misplacedCount having been reset to 0 at the top of this method.
            countMisplaced();
            // The first null entry becomes the empty cell; without one, emptyIndex keeps its
            // earlier value.
            for (int i = 0; i < tileCount; i++) {
                if (gameTiles[i] == null) {
                    emptyIndex = i;
                    break;
                }
            }
        }
        // Nothing misplaced means the puzzle is already solved.
        if (misplacedCount == 0) {
            addRandomTile();
        }
    }

    /**
     * Commits the slide only when the drag passed half a tile on either axis, for example more
     * than 50 pixels with 100-pixel tiles, and returns whether it did. Otherwise the line is
     * repainted so the tiles snap back.
     */
    public boolean endDrag(float x, float y) {
        boolean ended;
        if (dragIndex != -1 && (Math.abs(dragOffsetX) > tileWidth() / 2 || Math.abs(dragOffsetY) > tileHeight() / 2)) {
            slideTo(dragIndex);
            dragIndex = -1;
            ended = true;
        } else {
            if (dragIndex % gridSize == emptyIndex % gridSize) {
                invalidateColumn();
            } else if (dragIndex / gridSize == emptyIndex / gridSize) {
                invalidateRow();
            }
            dragIndex = -1;
            ended = false;
        }
        return ended;
    }

    /**
     * Direction 0 slides the tile below the empty cell up, 1 the tile above it down, 2 the tile to
     * its right left, and 3 the tile to its left right. It returns false for an edge, for an
     * unknown direction or while a drag is active.
     */
    public boolean move(int direction) {
        boolean moved = false;
        int target = 0;
        if (dragIndex >= 0) {
            return false;
        }
        switch (direction) {
            case 0:
                target = emptyIndex + gridSize;
                if (target < tileCount) {
                    slideTo(target);
                    moved = true;
                }
                break;
            case 1:
                target = emptyIndex - gridSize;
                if (target >= 0) {
                    slideTo(target);
                    moved = true;
                }
                break;
            case 2:
                target = emptyIndex + 1;
                // This stops wrapping to the next row: with gridSize 3 and the empty cell at 2,
                // the target 3 has 3 % 3 == 0, so the move is refused.
                if (target % gridSize != 0) {
                    slideTo(target);
                    moved = true;
                }
                break;
            case 3:
                target = emptyIndex - 1;
                // The empty cell is already in column 0, so no tile lies to its left.
                if (emptyIndex % gridSize != 0) {
                    slideTo(target);
                    moved = true;
                }
                break;
            default:
                moved = false;
        }
        return moved;
    }

    /**
     * Sets the map back to null, so the next saveState creates a new one.
     */
    public void clearSavedStates() {
        if (savedStates != null) {
            savedStates.clear();
            savedStates = null;
        }
    }

    /**
     * Moves only along the line between the dragged tile and the empty cell; touchX and touchY are
     * reset on each call, so dx and dy are the change since the previous event.
     */
    public void updateDrag(float x, float y) {
        if (dragIndex < 0) {
            return;
        }
        float dx = x - touchX;
        float dy = y - touchY;
        int width = (int) tileWidth();
        int height = (int) tileHeight();
        if (dragIndex % gridSize == emptyIndex % gridSize) {
            if (dragIndex > emptyIndex) {
                // A tile below the empty cell can only move up, so the offset stays between
                // -height and 0. With 100-pixel tiles, steps of -30, -50 and -40 add up to -120,
                // which is clamped to -100.
                dragOffsetY += dy;
                if (dragOffsetY > 0) {
                    dragOffsetY = 0;
                } else if (Math.abs(dragOffsetY) > height) {
                    dragOffsetY = -height;
                }
                touchY = y;
            } else {
                dragOffsetY += dy;
                if (dragOffsetY < 0) {
                    dragOffsetY = 0;
                } else if (dragOffsetY > height) {
                    dragOffsetY = height;
                }
                touchY = y;
            }
            invalidateColumn();
        } else if (dragIndex / gridSize == emptyIndex / gridSize) {
            if (dragIndex > emptyIndex) {
                dragOffsetX += dx;
                if (dragOffsetX > 0) {
                    dragOffsetX = 0;
                } else if (Math.abs(dragOffsetX) > width) {
                    dragOffsetX = -width;
                }
                touchX = x;
            } else {
                dragOffsetX += dx;
                if (dragOffsetX < 0) {
                    dragOffsetX = 0;
                } else if (dragOffsetX > width) {
                    dragOffsetX = width;
                }
                touchX = x;
            }
            invalidateRow();
        }
    }

    /**
     * Deep-copies the live board so further slides leave the snapshot unchanged, and stores it
     * under newMovesCount.
     */
    public void saveSnapshot(int newMovesCount) {
        GameBoard gb = new GameBoard();
        gb.setEmptyIndex(emptyIndex);
        gb.setMisplacedCount(misplacedCount);
        Tile[] tempTiles = new Tile[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            final Tile t = tiles[i];
            if (t == null) {
                tempTiles[i] = null;
            } else {
                tempTiles[i] = new Tile(t.position, t.color);
            }
        }
        gb.setTiles(tempTiles);
        saveState(newMovesCount, gb);
    }

    /**
     * Null until a fresh game has been scrambled in this view.
     */
    public Tile[] getStartTiles() {
        return startTiles;
    }

    /**
     * Returns true when the empty cell is already filled or has just been filled because nothing
     * is misplaced, and false while tiles remain out of place.
     */
    public boolean addTileIfSolved() {
        boolean tileAdded = true;
        if (!emptyTileAdded) {
            if (misplacedCount == 0) {
                addRandomTile();
            } else {
                tileAdded = false;
            }
        }
        return tileAdded;
    }

    public boolean isEmptyTileAdded() {
        return emptyTileAdded;
    }

    /**
     * Returns the live array, not a copy.
     */
    public Tile[] getTiles() {
        return tiles;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Paints each non-null tile at its cell. Tiles on the line being dragged are shifted by the
     * drag offset, and then the number and border are drawn when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Tries the chosen photo first and falls back to default_image when it cannot be loaded.
        if (image == null || image.isRecycled()) {
            image = loadScaledBitmap(getContext(), photoResId,
                    getWidth(), getHeight());
        }
        if (image == null || image.isRecycled()) {
            image = loadScaledBitmap(getContext(), R.drawable.default_image,
                    getWidth(), getHeight());
        }
        float width = tileWidth();
        float height = tileHeight();
        for (int i = 0; i < tileCount; i++) {
            int row = i / gridSize;
            int column = i % gridSize;
            float sx = column * width;
            float sy = row * height;

            if (tiles[i] == null) {
                continue;
            }
            // Every tile between the dragged cell and the empty cell, inclusive, shifts together,
            // so the whole segment moves with the finger.
            if (dragIndex != -1) {
                int screenStartIndex = Math.min(dragIndex, emptyIndex);
                int screenEndIndex = Math.max(dragIndex, emptyIndex);

                int screenStartColumn = screenStartIndex % gridSize;
                int screenStartRow = screenStartIndex / gridSize;
                int screenEndColumn = screenEndIndex % gridSize;
                int screenEndRow = screenEndIndex / gridSize;
                if (row >= screenStartRow && row <= screenEndRow && column == screenStartColumn) {
                    sy += dragOffsetY;
                }
                if (column >= screenStartColumn && column <= screenEndColumn && row == screenStartRow) {
                    sx += dragOffsetX;
                }
            }
            if (useImage) {
                // Centers the crop; for a 584x700 image in a 500x700 view this is 42 pixels
                // horizontally and 0 vertically.
                int xOffset = (image.getWidth() - getWidth()) / 2;
                int yOffset = (image.getHeight() - getHeight()) / 2;
                // The source rectangle comes from the tile's home position, not its current cell,
                // so a solved board shows the picture in order.
                int position = tiles[i].position;
                int xPosition = (int) ((position % gridSize) * width) + xOffset;
                int yPosition = (int) ((position / gridSize) * height) + yOffset;

                Rect part = new Rect(xPosition, yPosition,
                        (int) (xPosition + width), (int) (yPosition + height));
                Rect loc = new Rect((int) sx, (int) sy, (int) (sx + width),
                        (int) (sy + height));
                canvas.drawBitmap(image, part, loc, paint);
            } else {
                paint.setColor(tiles[i].color);
                canvas.drawRect(sx, sy, sx + width, sy + height, paint);
            }

            if (showNumbers) {

                paint.setShadowLayer(5.0f, 3.0f, 3.0f, Color.BLACK);
                paint.setColor(textColor);
                paint.setTextSize(textSize);

                // Labels are 1-based: the tile whose home is cell 0 shows 1.
                canvas.drawText(String.valueOf(tiles[i].position + 1),
                        sx + (width / 2), sy + (height / 2), paint);
            }
            if (showBorders) {
                // Right and bottom edges sit one pixel inside the cell, so neighbouring borders do
                // not overlap.
                float blockWidth = sx + width - 1;
                float blockHeight = sy + height - 1;

                final Paint paintB = new Paint();
                float[] edges = new float[]{sx, sy, blockWidth, sy,
                        sx, sy, sx, blockHeight,
                        blockWidth, sy, blockWidth, blockHeight,
                        sx, blockHeight, blockWidth, blockHeight
                };
                paintB.setColor(borderColor);
                canvas.drawLines(edges, paintB);
            }
            // Clears the text shadow so the next tile's image or color is drawn without it.
            paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }

    /**
     * Loads the bitmap as soon as a non-zero measured size is known, using the same
     * photo-then-default order as onDraw.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        final Context context = getContext();
        if (width > 0 && height > 0) {
            if (image == null || image.isRecycled()) {
                image = loadScaledBitmap(context, photoResId,
                        width, height);
            }
            if (image == null || image.isRecycled()) {
                image = loadScaledBitmap(context, R.drawable.default_image,
                        width, height);
            }
        }
    }

    /**
     * Read only when the image is null or recycled, or when a fresh game starts, so set it before
     * the view is measured or a new game begins.
     */
    public void setPhotoResId(int photoResId) {
        this.photoResId = photoResId;
    }

}
