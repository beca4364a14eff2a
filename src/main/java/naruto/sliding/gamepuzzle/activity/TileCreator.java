package naruto.sliding.gamepuzzle.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Tile. createFromParcel and newArray pass their work to helpers that build
 * a Tile from the parcel and allocate a Tile array of the requested size.
 */
class TileCreator implements Parcelable.Creator<Tile> {
    public Tile createTile(Parcel source) {
        return new Tile(source);
    }

    public Tile[] newTileArray(int size) {
        return new Tile[size];
    }

    @Override
    public Tile createFromParcel(Parcel source) {
        return createTile(source);
    }

    @Override
    public Tile[] newArray(int size) {
        return newTileArray(size);
    }
}
