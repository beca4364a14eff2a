/*
 * Static helpers that read, add and delete rows in the Scores table of PhotoPuzzleDatabase,
 * selected by level. getRecords turns each row into a GameRecord whose position is its order in
 * the cursor. getBestRecord and getBestPosition sort a copy of such a list with
 * ScoreComparator(true) and take the first element. insertRecord writes one record inside a
 * transaction and returns whether it succeeded. Every method is synchronized on the class, so
 * calls from different threads run one at a time.
 */
package naruto.sliding.gamepuzzle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

import naruto.sliding.gamepuzzle.ScoreComparator;
import naruto.sliding.gamepuzzle.model.GameRecord;

public class ScoreStorage {

    /**
     * The list must be non-empty, because the first sorted element is read. The result is that
     * record's cursor index, not its rank. For example, if positions 0, 1 and 2 sort as 2, 0, 1,
     * the method returns 2.
     */
    public synchronized static int getBestPosition(ArrayList<GameRecord> recordList) {
        // Sorting a copy leaves the caller's list in its original order.
        ArrayList<GameRecord> bestTimeRecordList = new ArrayList<>(
                recordList);

        Collections.sort(bestTimeRecordList, new ScoreComparator(true));

        int bestPosition = 0;
        if (bestTimeRecordList != null) {
            bestPosition = bestTimeRecordList.get(0).getPosition();
        }
        return bestPosition;
    }

    public synchronized static boolean deleteScores(Context context, String levelId) {
        // sqlEscapeString wraps the value in single quotes and doubles any inner quotes, so level
        // 3 gives the clause level='3'.
        String whereClause = "level=" + DatabaseUtils.sqlEscapeString(String.valueOf(levelId));
        // Returns true only when at least one row was removed.
        return PhotoPuzzleDatabase.getInstance(context).delete("Scores", whereClause, null) > 0;
    }

    /**
     * Returns true only once the row is executed and the transaction is marked successful. Any
     * exception, including one while getting the database, is caught and leads to false.
     */
    public static synchronized boolean insertRecord(Context context, GameRecord record) {
        SQLiteDatabase db;

        try {
            db = PhotoPuzzleDatabase.getInstance(context).getDatabase();

            DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db, "Scores");

            // Column indexes are looked up by name once and then used for binding.
            int levelColId = iHelper.getColumnIndex("level");
            int timeColId = iHelper.getColumnIndex("time");
            int secondsColId = iHelper.getColumnIndex("seconds");
            int movesColId = iHelper.getColumnIndex("moves");
            int hintTakenColId = iHelper.getColumnIndex("hint_taken");
            db.beginTransaction();

            try {
                db.setLockingEnabled(false);
                iHelper.prepareForInsert();
                iHelper.bind(levelColId, record.getLevel());
                iHelper.bind(timeColId, record.getTime());
                iHelper.bind(secondsColId, record.getSeconds());
                iHelper.bind(movesColId, record.getMoves());
                iHelper.bind(hintTakenColId, record.getHintTaken());

                iHelper.execute();

                // Marking success before endTransaction in the finally block is what commits the
                // insert; without it the row is rolled back.
                db.setTransactionSuccessful();
                return true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {

                    if (iHelper != null) {
                        iHelper.close();
                    }
                    // Locking is restored and the transaction ended even after a failure, and
                    // errors here are swallowed so they do not change the result.
                    db.setLockingEnabled(true);
                    db.endTransaction();

                } catch (Exception e) {
                }
            }

        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Returns null when the level has no rows, because getRecords then returns null. Otherwise it
     * returns the first record of a copy sorted with ScoreComparator(true).
     */
    public synchronized static GameRecord getBestRecord(Context context, String levelId) {
        GameRecord bestTimeRecord = null;
        ArrayList<GameRecord> recordList = getRecords(context, levelId);

        if (recordList != null) {

            ArrayList<GameRecord> bestTimeRecordList = new ArrayList<>(
                    recordList);

            Collections.sort(bestTimeRecordList, new ScoreComparator(true));

            if (bestTimeRecordList != null) {
                bestTimeRecord = bestTimeRecordList.get(0);
            }
        }
        return bestTimeRecord;
    }

    /**
     * Returns null, not an empty list, when the level has no rows; the cursor is closed here.
     */
    public synchronized static ArrayList<GameRecord> getRecords(Context context, String levelId) {
        ArrayList<GameRecord> recordList = null;

        // The level is escaped the same way as in deleteScores and compared as quoted text.
        String selection = "level=" + DatabaseUtils.sqlEscapeString(String.valueOf(levelId));

        Cursor csr = PhotoPuzzleDatabase.getInstance(context).query(
                "Scores", null, selection, null, null,
                null, null);

        if (csr != null && csr.getCount() > 0) {
            recordList = new ArrayList<>();

            GameRecord record;
            csr.moveToFirst();
            // Each column is read as a string, and the cursor advances after each record, so i
            // always matches the cursor's row.
            for (int i = 0; i < csr.getCount(); i++) {
                record = new GameRecord();
                record.setLevel(csr.getString(csr.getColumnIndex("level")));
                record.setTime(csr.getString(csr.getColumnIndex("time")));
                record.setSeconds(csr.getString(csr.getColumnIndex("seconds")));
                record.setMoves(csr.getString(csr.getColumnIndex("moves")));
                record.setHintTaken(csr.getString(csr.getColumnIndex("hint_taken")));
                // The position is the row's place in the cursor, not a stored value; the first
                // row gets 0.
                record.setPosition(i);
                recordList.add(record);
                csr.moveToNext();
            }
        }
        if (csr != null) {
            csr.close();
        }
        return recordList;
    }

}
