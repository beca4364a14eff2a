package naruto.sliding.gamepuzzle.model;

import java.io.Serializable;

import naruto.sliding.gamepuzzle.activity.Tile;

/**
 * Holds a board's misplaced count, empty cell and tile array; implements Serializable, so Tile
 * must be serializable too or writing a board fails at runtime.
 */
public class GameBoard implements Serializable {

    private int emptyIndex;

    private int misplacedCount;

    /**
     * Not sized or checked here; callers must keep the length consistent with emptyIndex.
     */
    private Tile[] tiles;

    public GameBoard() {
    }

    public int getMisplacedCount() {
        return misplacedCount;
    }

    public void setMisplacedCount(int misplacedCount) {
        this.misplacedCount = misplacedCount;
    }

    public void setTiles(Tile[] tiles) {
        this.tiles = tiles;
    }

    public int getEmptyIndex() {
        return emptyIndex;
    }

    public void setEmptyIndex(int emptyIndex) {
        this.emptyIndex = emptyIndex;
    }

    public Tile[] getTiles() {
        return tiles;
    }
}
