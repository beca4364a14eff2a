package naruto.sliding.gamepuzzle.activity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One piece of the board: position is the cell it belongs in when solved, color its plain fill.
 */
public class Tile implements Parcelable, Serializable {

    public static final Parcelable.Creator<Tile> CREATOR = new TileCreator();

    /**
     * The cell index this tile occupies when the board is solved.
     */
    int position;
    int color;

    public Tile(int position, int color) {
        this.position = position;
        this.color = color;
    }

    /**
     * Reads in the same order writeToParcel writes: position, then color. Changing one order
     * without the other swaps the fields.
     */
    public Tile(Parcel source) {
        position = source.readInt();
        color = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(color);
    }
}
