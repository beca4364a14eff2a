package naruto.sliding.gamepuzzle.model;

import java.io.Serializable;

import naruto.sliding.gamepuzzle.activity.Tile;

/**
 * Holds a board's dimensions and tile array; implements Serializable, so Tile must be serializable
 * too or writing a board fails at runtime.
 */
public class GameBoard implements Serializable {

    private int columns;

    private int rows;

    /**
     * Not sized or checked against rows and columns here; callers must keep the length consistent
     * with them.
     */
    private Tile[] tiles;

    public GameBoard() {
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setTiles(Tile[] tiles) {
        this.tiles = tiles;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public Tile[] getTiles() {
        return tiles;
    }
}
