/*
 * Static helpers for opening links, checking for a network connection, sending the user to this
 * app's store page, and judging darkness. getWallpaperBitmap returns the wallpaper as a bitmap, or
 * null. isDarkBitmap averages samples of a bitmap into one colour, and isDarkColor decides that
 * colour from its weighted brightness.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public final class ColorUtils {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's page in the store, or on the web when no store app is there.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // openUrl throws ActivityNotFoundException when nothing handles the market scheme, and
            // the catch then opens the web page instead.
            openUrl(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * A colour is dark when its perceived brightness is below half.
     */
    public static boolean isDarkColor(int color) {
        // Weights the channels by perceived brightness; pure red gives 0.299 × 255 ≈ 76.2, so it
        // counts as dark.
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness < 128;
    }

    public static Bitmap getWallpaperBitmap(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) return null;
            if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
            // A drawable with no intrinsic size reports -1, and max with 1 turns that into a 1 × 1
            // bitmap.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception | LinkageError e) {
            // Reading the wallpaper may be refused, or the wallpaper service be missing; the
            // caller then keeps the bar's colour.
            return null;
        }
    }

    /**
     * Averages a grid of up to 10 x 10 pixels and tells whether that average is dark.
     */
    public static boolean isDarkBitmap(Bitmap bitmap) {
        // For example, a 100 × 50 bitmap gets steps of 10 and 5 and is sampled at x 0 to 90 and y
        // 0 to 45. A side shorter than 10 gets step 1, so every pixel on that side is sampled.
        int stepX = Math.max(1, bitmap.getWidth() / 10);
        int stepY = Math.max(1, bitmap.getHeight() / 10);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += stepX) {
            for (int y = 0; y < bitmap.getHeight(); y += stepY) {
                int pixel = bitmap.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        // Each channel is averaged with integer division before the brightness test.
        return isDarkColor(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }
}
