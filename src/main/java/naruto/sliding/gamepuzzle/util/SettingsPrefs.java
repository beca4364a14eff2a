/*
 * Keeps user settings and a little game state in one private SharedPreferences file. Each getter
 * opens that file and reads one key, returning a fixed default when the key is absent. Each setter
 * writes one key and commits it before returning. Because the file is the only shared state, a
 * value stored by any caller is seen by every later getter.
 */
package naruto.sliding.gamepuzzle.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

    /**
     * Every method opens this same file in private mode, so all keys below live side by side in
     * it.
     */
    private static final String SETTINGS_PUZZLE_PREF = "setting_puzzle_pref";

    private static final String KEY_SOUND_ENABLE_DISABLE = "sound_enable_disable";

    private static final String KEY_SHOW_HINT_ENABLE_DISABLE = "showhint_enable_disable";

    private static final String KEY_VIBRATE_STATUS = "vibrate_status";

    private static final String DIFFICULTY_LEVEL = "difficulty_level";


    private static final String KEY_ADS_REMOVED = "ads_removed";

    private static final String KEY_PHOTO_POSITION = "photo_position";

    private static final String KEY_EMPTY_LOCATION = "empty_location";

    /**
     * Defaults to true, so sound counts as on until false is stored.
     */
    public static boolean isSoundEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_SOUND_ENABLE_DISABLE, true);
    }

    /**
     * putBoolean takes a primitive, so the Boolean argument is unboxed and a null throws
     * NullPointerException; the other Boolean setters behave the same way.
     */
    public static void setSoundEnabled(Context context, Boolean isEnabled) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_SOUND_ENABLE_DISABLE, isEnabled);
        // commit writes synchronously before returning, unlike apply; its boolean result is not
        // used.
        editor.commit();
    }

    public static boolean isShowHintEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        // Defaults to false, unlike the sound and vibrate flags, which default to true.
        return pref.getBoolean(KEY_SHOW_HINT_ENABLE_DISABLE, false);
    }

    public static void setShowHintEnabled(Context context, Boolean isEnabled) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_SHOW_HINT_ENABLE_DISABLE, isEnabled);
        editor.commit();
    }

    public static boolean isVibrateEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_VIBRATE_STATUS, true);
    }

    public static void setVibrateEnabled(Context context, Boolean isVibrate) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_VIBRATE_STATUS, isVibrate);
        editor.commit();
    }

    /**
     * Only read in this class; it returns false until true is stored under ads_removed.
     */
    public static boolean isAdsRemoved(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        return pref.getBoolean(KEY_ADS_REMOVED, false);
    }

    public static int getDifficultyLevel(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        // Returns 3 when nothing is stored; a stored value is returned as is, with no range check.
        return pref.getInt(DIFFICULTY_LEVEL, 3);
    }

    public static void setDifficultyLevel(Context context, int level) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(DIFFICULTY_LEVEL, level);
        editor.commit();
    }

    public static int getPhotoPosition(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        // Returns 0 when the key is unset.
        return pref.getInt(KEY_PHOTO_POSITION, 0);
    }

    public static void setPhotoPosition(Context context, int pos) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_PHOTO_POSITION, pos);
        editor.commit();
    }

    public static int getEmptyLocation(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        // The default of 0 is the same as a stored 0, so a caller cannot tell an unset location
        // from a saved 0.
        return pref.getInt(KEY_EMPTY_LOCATION, 0);
    }

    /**
     * Overwrites the previous value under its key with no range check, as every setter here does.
     */
    public static void setEmptyLocation(Context context, int pos) {
        SharedPreferences pref = context.getSharedPreferences(
                SETTINGS_PUZZLE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_EMPTY_LOCATION, pos);
        editor.commit();
    }
}
