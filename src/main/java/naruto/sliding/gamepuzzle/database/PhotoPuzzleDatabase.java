/*
 * Single SQLiteOpenHelper for photopuzzle.db that keeps one writable handle open. It offers thin
 * delete and query wrappers over that handle, and the handle itself through getDatabase.
 * getInstance builds the instance on first use and reopens the handle if it has been closed.
 * onCreate defines no schema, and onUpgrade just calls it.
 */
package naruto.sliding.gamepuzzle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PhotoPuzzleDatabase extends SQLiteOpenHelper {

    /**
     * This version is handed to SQLiteOpenHelper; a higher value makes the framework call
     * onUpgrade on the next open.
     */
    public static int databaseVersion = 1;

    private static PhotoPuzzleDatabase instance;

    private SQLiteDatabase db;

    private PhotoPuzzleDatabase(Context context) {
        super(context, "photopuzzle.db", null, databaseVersion);
        // Opening in the constructor runs the helper's create or upgrade step as soon as the
        // instance is built.
        db = this.getWritableDatabase();
    }

    public static PhotoPuzzleDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoPuzzleDatabase(context);
        }
        // A handle closed elsewhere is replaced here, so callers of getInstance get an open
        // database.
        if (!instance.db.isOpen()) {
            instance.db = instance.getWritableDatabase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    public int delete(String tableName, String whereClause, String[] whereArgs) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    public Cursor query(String tableName, String[] projection,
            String selection, String[] selectionArgs, String groupBy,
            String having, String sortOrder) {
        return db.query(tableName, projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

}
