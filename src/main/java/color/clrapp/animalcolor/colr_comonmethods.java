package color.clrapp.animalcolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared helpers for preferences, media scanning and bitmap trimming.
 */
public class colr_comonmethods
{
    public static String comprefstrngname= "GLOBAL_DATA";

    /**
     * Static, so every instance uses the application context of the most recently constructed
     * one; holding the application context keeps no activity alive.
     */
    static Context comcontxobj;
    public static ArrayList<String> listImages = new ArrayList<>();

    public colr_comonmethods(Context context)
    {
        comcontxobj = context.getApplicationContext();
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public boolean updateintegervalueinpref(String key, int value)
    {
        SharedPreferences settings = comcontxobj.getSharedPreferences(comprefstrngname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int returnprfintval(Context comcontxobj, String key)
    {
        SharedPreferences settings = comcontxobj.getSharedPreferences(comprefstrngname, Context.MODE_PRIVATE);
        // A key that was never stored reads as 0.
        return settings.getInt(key,0);
    }

    /**
     * Requests media indexing of the file twice: through MediaScannerConnection and through the
     * scan-file broadcast.
     */
    public static void updategallryimges(Context context,File path)
    {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        MediaScannerConnection.scanFile(context, new String[]{path.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

           }
        });

        scanIntent.setData(Uri.fromFile(path));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Crops away border rows and columns whose pixels are all 0. Example: on a 100x100 image with
     * non-zero pixels only in columns 10..89 and rows 20..79, the crop starts at (10,20) and is
     * 80x60. An all-zero image leaves the start bounds at -1, and createBitmap rejects them.
     */
    public static Bitmap funtrimbitmp(Bitmap bmp)
    {
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        //TRIM WIDTH - LEFT
        int startWidth = -1;
        for(int x = 0; x < imgWidth ; x++) {
            // -1 means "not found yet", so scanning continues while the bound is still -1.
            if (startWidth == -1) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != 0) {
                        startWidth = x;
                        break;
                    }
                }
            } else break;
        }
        //TRIM WIDTH - RIGHT
        int endWidth = 0;
        for (int x = imgWidth-1; x >= 0; x--) {
            if (endWidth == 0) {
                for (int y = 0; y < imgHeight; y++) {
                    if (bmp.getPixel(x, y) != 0) {
                        endWidth = x;
                        break;
                    }
                }
            } else break;
        }
        //TRIM HEIGHT - TOP
        int startHeight = -1;
        for(int y = 0; y < imgHeight ; y++) {
            if (startHeight == -1) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != 0) {
                        startHeight = y;
                        break;
                    }
                }
            } else break;
        }
        //TRIM HEIGHT - BOTTOM
        int endHeight = 0 ;
        for(int y = imgHeight-1; y >= 0 ; y--) {
            if (endHeight == 0) {
                for (int x = 0; x < imgWidth; x++) {
                    if (bmp.getPixel(x, y) != 0) {
                        endHeight = y;
                        break;
                    }
                }
            } else break;
        }

        return Bitmap.createBitmap(bmp, startWidth, startHeight, endWidth - startWidth + 1, endHeight - startHeight + 1);
    }

}
