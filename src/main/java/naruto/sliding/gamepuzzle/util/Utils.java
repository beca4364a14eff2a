package naruto.sliding.gamepuzzle.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import naruto.sliding.gamepuzzle.R;

public class Utils {

    private static MediaPlayer mediaPlayer = null;

    private static AssetFileDescriptor soundFd = null;

    private static AssetFileDescriptor applauseFd = null;

    private static Vibrator vibrator;

    /**
     * Returns a divisor of at least 1, chosen from the bounds in options; outWidth and outHeight
     * must already be filled by a bounds-only decode. A reqWidth or reqHeight of zero gives
     * infinite ratios.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // inSampleSize is calculated only when one of the sides of the bitmap
        // (either width or height) is larger than the maximum allowed dimension.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final float heightRatio = (float) options.outHeight
                    / (float) reqHeight;
            final float widthRatio = (float) options.outWidth
                    / (float) reqWidth;


            // Math.round rather than floor lets the ratio round up, so a 3000x2000 image for a
            // 1000x1000 request gives round(2.0)=2 and round(3.0)=3, and the smaller value, 2, is
            // kept.
            inSampleSize = Math.round(heightRatio);
            // Use the smaller of the two ratios.
            int inSampleSizeFinal = Math.round(widthRatio);
            if (inSampleSize >= inSampleSizeFinal) {
                inSampleSize = inSampleSizeFinal;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into the memory. So we should
            // be more aggressive with sample down the image (=larger
            // inSampleSize).

            final float totalPixels = options.outWidth * options.outHeight;

            // Anything more than 2x the requested pixels we'll sample down further.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // For that example, 6,000,000 / (2*2) = 1,500,000 is under the 2,000,000 cap, so the
            // loop stops at 2. A panorama with a large pixel count keeps raising the divisor until
            // it fits.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Two passes: the first reads only dimensions, so no pixel memory is used; the second decodes
     * with the computed divisor. Returns null on any failure, including out-of-memory.
     */
    public static Bitmap decodeSampledBitmap(Context context, int resId,
                                             int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Must be reset to false before the second decode, or no bitmap is returned.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);

        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof OutOfMemoryError)
                System.gc();
        }
        return bitmap;
    }

    public static void resetPlayer() {
        if (mediaPlayer != null)
            mediaPlayer.reset();
    }

    /**
     * Reuses one static player. soundType selects the sound: 1 plays resSoundId and 3 plays the
     * applause. Any other value leaves fd null, and the exception that follows is swallowed, so no
     * sound plays.
     */
    public static void playSound(Context context, int resSoundId, int soundType,
                                 boolean isLooping) {
        try {
            if (context != null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                // A resSoundId of 0 keeps the descriptor from the previous call; another id closes it
                // before opening the new one.
                if (resSoundId != 0 && soundFd != null)
                    soundFd.close();
                if (resSoundId != 0)
                    soundFd = context.getResources().openRawResourceFd(
                            resSoundId);

                // The applause descriptor is opened only once and cached for later calls.
                if(applauseFd==null)
                    applauseFd = context.getResources().openRawResourceFd(
                            R.raw.applause);

                AssetFileDescriptor fd = null;
                switch (soundType) {
                    case 1:
                        fd = soundFd;
                        break;
                    case 3:
                        fd = applauseFd;
                        break;
                    default:
                        fd = null;
                        break;
                }

                // The player must be reset before setDataSource, because a player that has already
                // been used rejects a new source.
                mediaPlayer.reset();

                mediaPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getDeclaredLength());
                mediaPlayer.prepare();
                // The listener is attached after the synchronous prepare(), so it may not fire for
                // this call; it starts playback on later prepares.
                mediaPlayer.setOnPreparedListener(new SoundStartListener());
                mediaPlayer
                        .setOnCompletionListener(new LoopCompletionListener(
                                isLooping));
            }
        } catch (Exception e) {
        }
    }

    public static void vibrate(Context context, long msec) {
        if (vibrator == null)
            vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            // A duration of 0 is replaced with a 50 ms pulse.
            if (msec == 0)
                msec = 50;
            vibrator.vibrate(msec);
        }
    }

    /**
     * The context must be an Activity, or the cast throws. With no network the container is
     * hidden, and it is not made visible again here.
     */
    public static void showAd(Context context, RelativeLayout adLay) {

        if (isNetworkConnected(context)) {

            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();

            // Initialize Ads.
            AdView adView= new AdView((Activity) context);

            // Set Ads size.
            adView.setAdSize(AdSize.BANNER);

            // Set Ads Unit ID.
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            // Load Ads.
            adView.loadAd(adRequest);

            // Existing views are cleared first so repeated calls don't stack banners.
            adLay.removeAllViews();

            adLay.addView(adView);

        } else {
            adLay.setVisibility(View.GONE);
        }
    }

    public static boolean isLargeScreen(Context context) {

        if (context != null) {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Masks out the size bits; size constants are ordered, so >= LARGE also matches
            // XLARGE.
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
            return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return false;
    }

    /**
     * Swaps in place and returns the same array; out-of-range indices leave it unchanged.
     */
    public static Object[] swapElements(Object[] posOfElements,
                                        int element1Index, int element2Index) {

        if (element1Index < posOfElements.length
                && element2Index < posOfElements.length && element1Index >= 0
                && element2Index >= 0) {
            Object obj = posOfElements[element1Index];

            posOfElements[element1Index] = posOfElements[element2Index];
            posOfElements[element2Index] = obj;
        }
        return posOfElements;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager=(ConnectivityManager)context.
                                getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which is treated as disconnected.
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        if(networkInfo==null){isConnected = false;}
        else{
            if(networkInfo.getState()== NetworkInfo.State.CONNECTED)
                isConnected = true;
            else
                isConnected = false;
        }
        return isConnected;
    }
}
