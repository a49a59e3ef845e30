/*
 * Robolectric tests for the screens around the editor and for the shared helpers. Before each
 * test, the saved-colourings folder named in colr_utilsdata is created and emptied, and savedimage
 * writes a red 40x30 PNG into it under a given name, so each test controls exactly which saved
 * files the screens find. Screens are built directly or from the intent the previous screen
 * started. started reads the class name from the next started intent, and idle runs posted
 * main-looper work such as grid loading.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen, the chooser, saved colourings, the share screen, the menu popup, the loading
 * drawable and the shared helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class colr_screenstest {

    /**
     * The path is fixed when colr_utilsdata loads, and tests write into it directly.
     */
    private final File folder = new File(colr_utilsdata.colrappfoldr);

    @Before
    public void emptyfolder() {
        folder.mkdirs();
        // listFiles returns only the top level, so files are deleted from the folder itself and
        // not from subfolders.
        for (File file : folder.listFiles()) {
            file.delete();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private File savedimage(String name) throws IOException {
        File file = new File(folder, name);
        // A solid red image of width 40; that width identifies it again when the share stream is
        // decoded.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return file;
    }

    @Test
    public void startbuttonsopenchooserandmycolorings() {
        colr_start start = Robolectric.setupActivity(colr_start.class);
        start.findViewById(R.id.colrstartcolrng).performClick();
        assertEquals(colr_choosecoloringimage.class.getName(), started(start));
        start.findViewById(R.id.colrstartmycolrng).performClick();
        assertEquals(colr_coloringimages.class.getName(), started(start));
    }

    @Test
    public void choosershowseachpageandopenseditoronit() throws IOException {
        colr_choosecoloringimage chooser = Robolectric.setupActivity(colr_choosecoloringimage.class);
        idle();
        GridView grid = chooser.findViewById(R.id.colrcolrimggridvw);
        // The grid has one cell for each asset in colr_imagefoldr.
        assertEquals(chooser.getAssets().list("colr_imagefoldr").length, grid.getChildCount());
        grid.getChildAt(1).findViewById(R.id.colrrelatvbkg).performClick();
        Intent editor = shadowOf(chooser).getNextStartedActivity();
        assertEquals(colr_editor.class.getName(), editor.getComponent().getClassName());
        // The clicked cell's position is passed as the int extra "item", and the chooser finishes.
        assertEquals(1, editor.getIntExtra("item", -1));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void mycoloringsshowsemptymessagethenfilesandreloads() throws IOException {
        colr_coloringimages list = Robolectric.setupActivity(colr_coloringimages.class);
        GridView grid = list.findViewById(R.id.colrmycolrgridviw);
        // With the folder empty, the message is shown and the grid is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.colrmycolrtext).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        File first = savedimage("ColorBook1.jpg");
        // A cancelled result changes nothing even though a file now exists; only RESULT_OK with
        // the request code reloads the list.
        list.onActivityResult(colr_utilsdata.colrreqcode, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, grid.getVisibility());
        list.onActivityResult(colr_utilsdata.colrreqcode, Activity.RESULT_OK, null);
        assertEquals(View.GONE, list.findViewById(R.id.colrmycolrtext).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        // Thumbnails appear only after idling, so the drawable is checked at that point.
        idle();
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.colrthumbimgvw);
        assertNotNull(thumb.getDrawable());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // An item click opens the share screen for a result with the request code, marking the
        // request as coming from my colourings and passing the file's absolute path.
        ShadowActivity.IntentForResult share = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(colr_utilsdata.colrreqcode, share.requestCode);
        assertEquals(colr_utilsdata.frmmycolrval, share.intent.getStringExtra(colr_utilsdata.frmcntrl));
        assertEquals(first.getAbsolutePath(), share.intent.getStringExtra(colr_utilsdata.strngdatkey));

        // The back button opens the launcher and finishes the list.
        list.findViewById(R.id.colrscrnback).performClick();
        assertEquals(colr_start.class.getName(), started(list));
        assertTrue(list.isFinishing());
    }

    @Test
    public void sharescreensharesanddeletesafterconfirm() throws Exception {
        // colrappfoldr was fixed when its class loaded, maybe in an earlier test's storage.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        // The image is written after the storage root changes, so it lands in the folder the share
        // screen works with.
        File file = savedimage("ColorBook2.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), colr_sharecoloringimage.class)
                .putExtra(colr_utilsdata.frmcntrl, colr_utilsdata.frmmycolrval)
                .putExtra(colr_utilsdata.strngdatkey, file.getAbsolutePath());
        colr_sharecoloringimage share = Robolectric.buildActivity(colr_sharecoloringimage.class, intent).setup().get();
        ImageView image = share.findViewById(R.id.colrgertedimgviw);
        // Polls up to 100 times, sleeping 20 ms of real time and moving the looper on by 20 ms
        // each time, until the image view has a drawable; that is at most about two seconds.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(image.getDrawable());

        share.findViewById(R.id.colrshareimgviw).performClick();
        // Share wraps a send intent in a chooser, and the inner intent is read from EXTRA_INTENT.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI with read permission granted, and it opens to the
        // 40-pixel-wide test image.
        assertEquals("content", stream.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(40, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).getWidth());

        // Cancel in the confirm dialog keeps the file. Pressing OK afterwards deletes it and opens
        // the saved-colourings list.
        share.findViewById(R.id.colrdeletimgviw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(file.exists());
        share.findViewById(R.id.colrdeletimgviw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertEquals(colr_coloringimages.class.getName(), started(share));

        // A back press finishes the share screen.
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void menupopuprowsstarttheirintents() {
        colr_coloringimages list = Robolectric.setupActivity(colr_coloringimages.class);
        // The three popup rows and the action each one must start: a chooser for sharing, and a
        // view for each of the other two.
        int[] rows = {R.id.colrShareApp, R.id.colrMoreApps, R.id.colrprivacypolicy};
        String[] actions = {Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        for (int i = 0; i < rows.length; i++) {
            // The popup is reopened on every pass because clicking a row dismisses it.
            list.findViewById(R.id.openglowdrprvcy).performClick();
            assertTrue(list.colorprivacywinpop.isShowing());
            list.colorprivacywinpop.getContentView().findViewById(rows[i]).performClick();
            assertFalse(list.colorprivacywinpop.isShowing());
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(actions[i], intent.getAction());
            if (i == 0) {
                // The inner intent of the share row carries text that includes the app name.
                Intent text = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(list.getString(R.string.app_name)));
            } else {
                assertNotNull(intent.getData());
            }
        }
    }

    @Test
    public void loadingdrawableanimatesuntilstopped() {
        // The drawable wraps the renderer. The callback draws a 100x100 frame on every
        // invalidation, so a frame is recorded on each animator tick.
        final colr_loaddrwbl loading = new colr_loaddrwbl(new colr_loadcustom(RuntimeEnvironment.getApplication()));
        final List<Bitmap> frames = new ArrayList<>();
        loading.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                loading.draw(new Canvas(frame));
                frames.add(frame);
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        loading.setBounds(0, 0, 100, 100);
        // start and stop switch isRunning directly. Only the second start, followed by an idle,
        // produces frames.
        loading.start();
        assertTrue(loading.isRunning());
        loading.stop();
        assertFalse(loading.isRunning());
        loading.start();
        idle();
        // Frame 5 must have arc pixels at one or more points 2 or 3 px in from an edge's midpoint,
        // which lie in the inset stroke band. It must also differ from frame 20, because the angle
        // has moved.
        Bitmap first = frames.get(5);
        assertNotEquals(0, Color.alpha(first.getPixel(50, 2)) + Color.alpha(first.getPixel(50, 97))
                + Color.alpha(first.getPixel(2, 50)) + Color.alpha(first.getPixel(97, 50)));
        assertFalse(first.sameAs(frames.get(20)));
    }

    @Test
    public void helperskeepprefsrequestscanandtrim() {
        colr_comonmethods helpers = new colr_comonmethods(RuntimeEnvironment.getApplication());
        // An unset key reads as 0, and after 7 is stored it reads as 7.
        assertEquals(0, colr_comonmethods.returnprfintval(RuntimeEnvironment.getApplication(), "index"));
        assertTrue(helpers.updateintegervalueinpref("index", 7));
        assertEquals(7, colr_comonmethods.returnprfintval(RuntimeEnvironment.getApplication(), "index"));

        File file = new File(folder, "ColorBook3.jpg");
        // Sends a media-scan broadcast with the file's URI.
        colr_comonmethods.updategallryimges(RuntimeEnvironment.getApplication(), file);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // The blue block covers x 10..89 and y 20..79 on a transparent bitmap, so trimming the
        // transparent margins leaves 80x60 starting on blue.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 10; x < 90; x++) {
            for (int y = 20; y < 80; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap trimmed = colr_comonmethods.funtrimbitmp(bitmap);
        assertEquals(80, trimmed.getWidth());
        assertEquals(60, trimmed.getHeight());
        assertEquals(Color.BLUE, trimmed.getPixel(0, 0));
    }
}
