package naruto.sliding.gamepuzzle;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import naruto.sliding.gamepuzzle.util.Utils;

/**
 * Application entry: copies the bundled database, notes a large screen and builds the store link
 * before any activity runs.
 */
public class PhotoPuzzleApplication extends Application {

	private static Context appContext;
	public static boolean largeScreen;
	private static String storeUrl;
	
	public static String getStoreUrl() {
		return storeUrl;
	}
	
	private static void setAppContext(Context context) {
		PhotoPuzzleApplication.appContext = context;
	}
	
	/**
	 * Copies the asset database only when the databases folder does not exist yet, so later
	 * launches keep saved data. A failed copy removes what it left, so the next launch copies again.
	 */
	private void copyDatabase() {
		final String DB_PATH = getApplicationInfo().dataDir + "/databases";
		final String DATABASE_NAME = "photopuzzle.db";
		final String SRC_DATABASE_NAME = "photopuzzle.sqlite";
		try {
			File dbfile = new File(DB_PATH);
			if (!dbfile.exists()) {
				dbfile.mkdir();
				File database = new File(dbfile + "/" + DATABASE_NAME);
				if (!database.exists()) {
					database.createNewFile();
				}
				InputStream inputStream = getResources().getAssets().open(SRC_DATABASE_NAME);
				String outputFileName = database.getAbsolutePath();
				OutputStream outputStream = new FileOutputStream(outputFileName);
				byte[] buffer = new byte[1024];
				int length;
				// Copies 1024 bytes at a time until read returns end of stream.
				while ((length = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
				inputStream.close();
				outputStream.close();
			}
		} catch (Exception e) {
			new File(DB_PATH, DATABASE_NAME).delete();
			new File(DB_PATH).delete();
		}
	}	
	
	@Override
	public void onCreate() {
		super.onCreate();
		setAppContext(getApplicationContext());
		// Runs before largeScreen is set; activities read largeScreen later in their own onCreate.
		copyDatabase();
		largeScreen = Utils.isLargeScreen(getApplicationContext());
		storeUrl = "http://play.google.com/store/apps/details?id="+ PhotoPuzzleApplication.appContext.getPackageName();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
