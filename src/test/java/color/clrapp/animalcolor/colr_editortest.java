/*
 * Robolectric tests that reach the editor the way a user does. Setup starts the launcher, clicks
 * through to the chooser, picks the first page, builds the editor from the intent the chooser
 * started, and keeps the editor's drawing view. Touch helpers dispatch raw motion events to that
 * view and idle the main looper, so work posted by a touch finishes before the asserts. Tests read
 * the view's bitmap, scale and offsets directly, as well as the static snapshot and undo lists,
 * whose sizes count fills and undos since setup.
 */
package color.clrapp.animalcolor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's jobs, run from colr_start through the chooser as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class colr_editortest {

    /**
     * The fill colour the view uses before any swatch is picked, as the tap tests assert.
     */
    private static final int BLUE = Color.parseColor("#00c3ff");
    /**
     * The colour of the page's shape at (128, 155) and (128, 100) before any fill.
     */
    private static final int PAGE = Color.parseColor("#050505");
    /**
     * The static list the view appends a snapshot to on each fill, so its size tracks fills and
     * undos.
     */
    private final List<Bitmap> snapshots = colr_customview.colrcutvwpthlist;
    private colr_editor editor;
    private colr_customview view;

    @Before
    public void openeditor() {
        // Runs AsyncTask work on the calling thread, so page loading completes within setup
        // instead of on an executor the test would have to wait on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        colr_start start = Robolectric.setupActivity(colr_start.class);
        // The click only records the chooser intent. The next line builds the chooser from that
        // intent.
        start.findViewById(R.id.colrstartcolrng).performClick();
        colr_choosecoloringimage chooser = Robolectric.buildActivity(colr_choosecoloringimage.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // Runs posted work such as filling the grid, so that child 0 exists before it is clicked.
        idle();
        ((GridView) chooser.findViewById(R.id.colrcolrimggridvw)).getChildAt(0).findViewById(R.id.colrrelatvbkg).performClick();
        editor = Robolectric.buildActivity(colr_editor.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        // Idles again so the page is loaded into the view before tests read the view's bitmap.
        idle();
        view = editor.colrcustmvwobj;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View target, int action, float x, float y) {
        // Single-pointer event with zero down and event times; every call obtains a new event.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A down followed by an up at the same spot is a tap, which the view treats as a fill.
        // Idling lets a posted fill run before the caller asserts.
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    @Test
    public void tapfillsthepageshapeandthetransparentaround() {
        // Setup leaves one snapshot, the page as loaded; each fill that changes pixels adds one
        // more.
        assertEquals(1, snapshots.size());
        tap(128, 155);
        assertEquals(BLUE, view.colrvwbitmpobj.getPixel(128, 155));
        // The corner is still transparent after the first fill, so the fill stayed inside the
        // shape's region.
        assertEquals(Color.TRANSPARENT, view.colrvwbitmpobj.getPixel(2, 2));
        assertEquals(2, snapshots.size());
        // The transparent surround is a region of its own. It fills on a second tap, giving three
        // snapshots in all.
        tap(2, 2);
        assertEquals(BLUE, view.colrvwbitmpobj.getPixel(2, 2));
        assertEquals(3, snapshots.size());
    }

    @Test
    public void tapsoutsideonothercoloursorheldlongfillnothing() throws InterruptedException {
        // A single pixel is painted so that the tap below starts on a colour the page does not
        // use; that tap must fill nothing.
        view.colrvwbitmpobj.setPixel(128, 155, 0xff123456);
        tap(128, 155);
        // A point off the page, which also must add no snapshot.
        tap(20, 300);
        touch(view, MotionEvent.ACTION_DOWN, 128, 100);
        // Holding 250 ms between down and up makes a long press, which must not fill the page
        // pixel at (128, 100).
        Thread.sleep(250);
        touch(view, MotionEvent.ACTION_UP, 128, 100);
        idle();
        assertEquals(0xff123456, view.colrvwbitmpobj.getPixel(128, 155));
        assertEquals(PAGE, view.colrvwbitmpobj.getPixel(128, 100));
        // Only the setup snapshot remains, so none of the three touches filled anything.
        assertEquals(1, snapshots.size());
    }

    @Test
    public void fillalgorithmkeepstoitsregion() {
        // A 10x10 transparent bitmap with a black square outline from 2 to 7 on each side, which
        // splits the transparent pixels into an inside region and an outside region.
        Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 2; i <= 7; i++) {
            bmp.setPixel(i, 2, Color.BLACK);
            bmp.setPixel(i, 7, Color.BLACK);
            bmp.setPixel(2, i, Color.BLACK);
            bmp.setPixel(7, i, Color.BLACK);
        }
        colr_colorfillalgorithm fill = new colr_colorfillalgorithm();
        // Target 0 is transparent. The fill from (4, 4) reaches (6, 6) inside, but not the border
        // at (2, 5) or the corner (0, 0) outside.
        fill.fillcolorinimage(bmp, new Point(4, 4), 0, Color.RED);
        assertEquals(Color.RED, bmp.getPixel(6, 6));
        assertEquals(Color.BLACK, bmp.getPixel(2, 5));
        assertEquals(0, bmp.getPixel(0, 0));
        // An equal target and replacement, and a point off the bitmap, both return early, so (9,
        // 0) stays transparent.
        fill.fillcolorinimage(bmp, new Point(0, 9), 0, 0);
        fill.fillcolorinimage(bmp, new Point(-1, 20), 0, Color.GREEN);
        assertEquals(0, bmp.getPixel(9, 0));
        // A whole large page in one region must not overflow the stack.
        Bitmap page = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
        // Filling 2.25 million pixels from the centre reaches the far corner (1499, 0), which
        // shows the queue-based fill covers a whole page.
        fill.fillcolorinimage(page, new Point(700, 700), 0, Color.RED);
        assertEquals(Color.RED, page.getPixel(1499, 0));
    }

    @Test
    public void paletteswatchsetscolourandmoveshighlight() {
        RecyclerView palette = editor.findViewById(R.id.colrrecycolor);
        // The third palette swatch shows its colour as a bitmap; its pixel is checked against the
        // editor's static colour string at index 2.
        ImageView swatch = palette.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.colradptrimg);
        int colour = Color.parseColor(colr_editor.colrallstrnglist.get(2));
        assertEquals(colour, ((BitmapDrawable) swatch.getDrawable()).getBitmap().getPixel(5, 5));
        swatch.performClick();
        idle();
        // Clicking the swatch sets the colour of the view's fill paint.
        assertEquals(colour, view.colrfillpntobj.getColor());
        ImageView first = palette.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.colradptrimg);
        // The highlight moves: the first swatch's background turns transparent and the clicked
        // swatch gets the highlight colour.
        swatch = palette.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.colradptrimg);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(Color.parseColor("#ED1662"), ((ColorDrawable) swatch.getBackground()).getColor());
        tap(128, 155);
        assertEquals(colour, view.colrvwbitmpobj.getPixel(128, 155));
    }

    @Test
    public void eraserclearsandhidesbarspaintshowsthem() {
        tap(128, 155);
        // Eraser mode hides both the colour bar and the list bar, and it swaps the pressed and
        // unpressed backgrounds of the two mode buttons.
        click(R.id.colrrersermodidimgvw);
        assertEquals(View.GONE, editor.findViewById(R.id.corlinlaycolor).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.colrlinlaylst).getVisibility());
        assertEquals(R.drawable.colr_erserimgprs, backgroundof(R.id.colrrersermodidimgvw));
        assertEquals(R.drawable.colr_drwcolorunprs, backgroundof(R.id.colrerseridimgvw));
        tap(128, 155);
        // In eraser mode, a tap on a filled area makes it transparent again.
        assertEquals(Color.TRANSPARENT, view.colrvwbitmpobj.getPixel(128, 155));
        // The paint button brings the colour bar back, restores the button backgrounds and fills
        // with BLUE again.
        click(R.id.colrerseridimgvw);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.corlinlaycolor).getVisibility());
        assertEquals(R.drawable.colr_drwcolorprs, backgroundof(R.id.colrerseridimgvw));
        assertEquals(R.drawable.colr_erserimgunprs, backgroundof(R.id.colrrersermodidimgvw));
        tap(128, 155);
        assertEquals(BLUE, view.colrvwbitmpobj.getPixel(128, 155));
    }

    private int backgroundof(int id) {
        // Returns the drawable resource the background was created from, so button states can be
        // compared by resource id.
        return shadowOf(editor.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private MotionEvent pinch(int action, float left, float right) {
        // Two pointers, with ids 0 and 1, on one horizontal line at y 150. Only their x positions
        // change between events, so the gap between them drives the zoom.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[0].x = left;
        at[1].x = right;
        at[0].y = at[1].y = 150;
        // The event has a pointer count of 2 and uses the given properties and coordinates, with
        // an x and y precision of 1.
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchzoomsbetweenoneandfiveanddragpans() {
        // The first finger goes down at x 10 and the second at 310, so the starting span is 300.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        // The action combines POINTER_DOWN with pointer index 1 shifted into the index bits.
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, -40, 360));
        // Spreading the fingers from 300 apart to 400 and then to 600 zooms in, and the asserted
        // scale is 1.5.
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, -140, 460));
        assertEquals(1.5f, view.colrsclfctor, 0.01f);
        // A span of 6400 is capped at the maximum scale of 5.
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, -3000, 3400));
        assertEquals(5f, view.colrsclfctor, 0f);
        // Pinching back in is held at the minimum scale of 1.
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, -40, 360));
        assertEquals(1f, view.colrsclfctor, 0f);
        view.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -40, 360));
        // Lifting the second pointer and then the first ends the gesture, so the next down starts
        // a one-finger drag.
        touch(view, MotionEvent.ACTION_UP, 100, 150);

        // Offsets before the drag. A move of (+30, +20) from (100, 100) to (130, 120) must add
        // exactly that to them.
        float x = view.colrflotxval, y = view.colrflotyval;
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 120);
        assertEquals(x + 30, view.colrflotxval, 0.01f);
        assertEquals(y + 20, view.colrflotyval, 0.01f);
    }

    @Test
    public void undoredoandreset() {
        int width = view.colrvwbitmpobj.getWidth();
        // Undo on the setup snapshot moves it to the redo list, leaving nothing to undo, so the
        // second undo only shows a toast.
        click(R.id.colrundoimgvw);
        assertEquals(0, snapshots.size());
        assertEquals(1, colr_customview.colrundopthlst.size());
        click(R.id.colrundoimgvw);
        assertEquals("No more item for undo", ShadowToast.getTextOfLatestToast());
        // Redo moves the snapshot back, and a further redo only shows a toast.
        click(R.id.colrredoimgvw);
        assertEquals(1, snapshots.size());
        assertEquals(0, colr_customview.colrundopthlst.size());
        click(R.id.colrredoimgvw);
        assertEquals("No more item for redo", ShadowToast.getTextOfLatestToast());

        // Undo shows the page as it was, and filling it again leaves the stored page blank.
        tap(128, 155);
        click(R.id.colrundoimgvw);
        assertEquals(PAGE, view.colrvwbitmpobj.getPixel(128, 155));
        // Undo restores the unfilled page at the same bitmap width.
        assertEquals(width, view.colrvwbitmpobj.getWidth());
        tap(128, 155);
        click(R.id.colrundoimgvw);
        // The second undo must again show the unfilled pixel, not the result of the first fill.
        assertEquals(PAGE, view.colrvwbitmpobj.getPixel(128, 155));

        tap(128, 155);
        // Reset replaces the editor's drawing view with a new one that has a single snapshot and
        // an unfilled page.
        click(R.id.colrresetimgvw);
        assertNotSame(view, editor.colrcustmvwobj);
        assertEquals(1, snapshots.size());
        assertEquals(PAGE, editor.colrcustmvwobj.colrvwbitmpobj.getPixel(128, 155));
    }

    @Test
    public void customcolourokaddsitcancelchangesnothing() {
        // Opens the ambilwarna colour dialog.
        click(R.id.colrchoosecolr);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touching past the right edge and above the top of the saturation/brightness square
        // selects its top-right corner, and the test expects #ff0000 from that.
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth() + 10, -10);
        touch(square, MotionEvent.ACTION_UP, square.getWidth() + 10, -10);
        int colours = colr_editor.colrallstrnglist.size();
        // OK appends the chosen colour string to the editor's static list and makes it the fill
        // colour.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(colours + 1, colr_editor.colrallstrnglist.size());
        assertEquals("#ff0000", colr_editor.colrallstrnglist.get(colours));
        assertEquals(Color.RED, view.colrfillpntobj.getColor());

        click(R.id.colrchoosecolr);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(colours + 1, colr_editor.colrallstrnglist.size());
        assertEquals(Color.RED, view.colrfillpntobj.getColor());
    }

    @Test
    public void previewshowsthecurrentcolouring() {
        tap(128, 155);
        // The preview button starts the preview screen. Built from that intent, the preview shows
        // the newest snapshot with the fill in it.
        click(R.id.colrrpreviwimgvw);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        colr_showcoloringimage preview = Robolectric.buildActivity(colr_showcoloringimage.class, intent).setup().get();
        ImageView image = preview.findViewById(R.id.colrpreviwimgvw);
        assertEquals(BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(128, 155));
        // The preview button's background switches to its preview-shown resource.
        assertEquals(R.drawable.colr_showpreviw, backgroundof(R.id.colrrpreviwimgvw));
    }

    @Test
    public void savewithnothingdrawnasksfordrawing() {
        // Right after setup no fill has been made, so saving only shows a toast.
        click(R.id.colrsavimg);
        assertEquals("Please Draw Something!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveasksforpermissionthenwritesandopensshare() {
        tap(128, 155);
        click(R.id.colrsavimg);
        // Moves the clock on 1.5 s so that work delayed by the save click runs; here it asks for
        // permissions and shows the rationale dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        assertTrue(dialogtext().startsWith("Real Time permission are necessary"));

        Application app = RuntimeEnvironment.getApplication();
        // With the rationale flag set for read storage, a denial shows the dialog asking for read
        // permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Request code 11111, with -1 (denied) for both permissions.
        editor.onRequestPermissionsResult(11111, asked, new int[]{-1, -1});
        assertEquals("Read all permission are necessary", dialogtext());

        shadowOf(app).grantPermissions(asked);
        // 0 means granted. After the grant and 1.5 s of delayed work, the editor writes the image
        // and starts the share screen.
        editor.onRequestPermissionsResult(11111, asked, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(colr_sharecoloringimage.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra(colr_utilsdata.strngdatkey));
        assertEquals(colr_utilsdata.colrappfoldr, saved.getParent());
        // The file is saved in the app folder under the name ColorBook, then digits, then .png.
        assertTrue(saved.getName().matches("ColorBook\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The saved PNG is white at its corner and has the fill colour at its centre.
        assertEquals(Color.WHITE, png.getPixel(0, 0));
        assertEquals(BLUE, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // The first broadcast carries the saved file's URI.
        assertEquals(android.net.Uri.fromFile(saved), shadowOf(app).getBroadcastIntents().get(0).getData());
        // The editor finishes after it starts the share screen.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savethatcannotwritesayssoandstays() throws IOException {
        File folder = new File(colr_utilsdata.colrappfoldr);
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // Emptying and deleting the folder first lets createNewFile below put a plain file at its
        // path.
        folder.delete();
        // A file where the folder should be makes the write fail.
        folder.createNewFile();
        try {
            // Granting the permission in advance sends the save straight to writing, with no
            // permission dialogs.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            tap(128, 155);
            click(R.id.colrsavimg);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // When the write fails, no share screen starts; the editor shows a toast and stays
            // open.
            assertNull(shadowOf(editor).getNextStartedActivity());
            assertEquals("Could not save the coloring image", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        } finally {
            // Removes the blocking file so that later tests can create the folder.
            folder.delete();
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void pagefitsthewidthofatallscreen() {
        // On a narrow, tall screen, the page is scaled to fit within the display width.
        assertTrue(view.colrvwbitmpobj.getWidth() <= editor.getResources().getDisplayMetrics().widthPixels);
    }

    private static String dialogtext() {
        // Reads the message text of the latest dialog through the platform's message view id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
