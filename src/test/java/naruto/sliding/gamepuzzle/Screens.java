package naruto.sliding.gamepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import naruto.sliding.gamepuzzle.database.PhotoPuzzleDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: opens screens from the intents the app sends, as Android would.
 */
public class Screens {

    /**
     * Builds whichever activity the intent names, runs it to resumed and marks its window visible.
     */
    public static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            show(controller.get());
            return controller;
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    /**
     * Does the window manager's part, which Robolectric leaves out: marks the screen's window
     * visible, so views that run only while seen (a Chronometer) run.
     */
    public static void show(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle(0);
    }

    public static <T extends Activity> T open(Intent intent) {
        return Screens.<T>controller(intent).get();
    }

    /** The screen that activity started last; the one left goes behind it, out of sight. */
    public static <T extends Activity> ActivityController<T> nextController(Activity activity) {
        // Marks the old screen hidden first, so its visibility-driven views stop as they would
        // when covered.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false);
        return controller(shadowOf(activity).getNextStartedActivity());
    }

    public static <T extends Activity> T next(Activity activity) {
        return Screens.<T>nextController(activity).get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The database helper is a process-wide singleton; each test's app has its own files. */
    public static void forgetDatabase() throws Exception {
        Field instance = PhotoPuzzleDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static helper. Otherwise a helper from an earlier test keeps writing to that
        // test's database.
        instance.set(null, null);
    }
}
