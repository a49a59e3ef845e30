/*
 * Image view that shows one asset drawing, picked by position and scaled to screen size. It
 * supports pinch zoom from 1x to 5x and, in fill mode, panning by drag. A short tap flood-fills
 * the tapped region on a background task. After each fill, and after each touch release outside
 * fill mode, the rendered view is copied into the static snapshot list colrcutvwpthlist, and Reset
 * shows a copy of a given bitmap. The static lists are shared by every instance and outlive any
 * single view.
 */
package color.clrapp.animalcolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class colr_customview extends ImageView implements View.OnClickListener {

    /**
     * Touch point mapped back into bitmap pixels; onClick reads it to pick the pixel to fill.
     */
    private float colrflottx, colrflotty;

    /**
     * A release within 200 ms of the press counts as a tap. Example: press at 1000 ms and release
     * at 1150 ms gives 150 < 200, so performClick runs.
     */
    private static int colrintclkthrhld = 200;
    /**
     * Previous touch in zoom-corrected coordinates; pan deltas are measured from it.
     */
    private float colrtuchxval, colrtuchyval;

    public ScaleGestureDetector colrgesrtdectr;

    public int colrintselctedval = Color.parseColor("#00c3ff");
    public static List<Bitmap> colrcutvwpthlist = new ArrayList<>();
    public static List<Bitmap> colrundopthlst = new ArrayList<>();
    public Paint colrfillpntobj;

    final Point colrvwpontobj = new Point();

    public Bitmap colrvwbitmpobj;

    public Canvas colrvwcnvasobj;

    Canvas colrpthcnvasobj;

    Bitmap colrvwmainbitmp;

    int colrflhight;

    int colrflwith;

    public boolean colrbolflmodval = false;

    public boolean colrersermodval = false;

    public float colrsclfctor = 1.0f;

    public float colrflotxval, colrflotyval;

    public float colrsclpntx, colrsclpnty;

    int colrinttmpval = 0;

    public Paint colrbitmppntobj;

    public Bitmap colrpcturbitmp;

    public colr_customview(Context context, int position) {

        super(context);

        this.colrgesrtdectr = new ScaleGestureDetector(context, new ScaleListener());

        this.colrfillpntobj = new Paint();

        this.colrfillpntobj.setAntiAlias(true);
        this.colrfillpntobj.setStyle(Paint.Style.STROKE);
        this.colrfillpntobj.setStrokeJoin(Paint.Join.ROUND);
        this.colrfillpntobj.setStrokeWidth(5);

        try {
            // get input stream
            InputStream ims = context.getAssets().open("colr_imagefoldr/"
                    + colr_choosecoloringimage.chosecolrimgarr[position]);

            // load image as a mutable Bitmap
            this.colrvwbitmpobj = BitmapFactory.decodeStream(ims).copy(Bitmap.Config.ARGB_8888, true);

            // Width and height are scaled from a 720x1280 reference with integer division.
            // Example: a 1080x1920 screen gives 1920*702/1280 = 1053 tall and 1080*698/720 = 1047
            // wide.
            colrflhight = 702;
            colrflwith = 698;

            DisplayMetrics dm = getResources().getDisplayMetrics();
            colrflhight = (dm.heightPixels * colrflhight) / 1280;
            colrflwith = (dm.widthPixels * colrflwith) / 720;

            // createScaledBitmap takes width then height, so the result is colrflwith wide and
            // colrflhight tall.
            colrvwbitmpobj = Bitmap.createScaledBitmap(colrvwbitmpobj, colrflwith, colrflhight, false);

            // All three fields refer to one bitmap object. The first snapshot in colrcutvwpthlist
            // is a copy of it, so fills drawn into it leave that snapshot blank.
            this.colrvwmainbitmp = this.colrvwbitmpobj;
            this.colrpcturbitmp = this.colrvwbitmpobj;

            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Both canvases draw straight into colrvwbitmpobj.
        this.colrpthcnvasobj = new Canvas(this.colrvwbitmpobj);
        this.colrvwcnvasobj = new Canvas(this.colrvwbitmpobj);

        colrcutvwpthlist.add(this.colrvwmainbitmp.copy(Bitmap.Config.ARGB_8888, true));

        this.colrbitmppntobj = new Paint(Paint.DITHER_FLAG);
    }

    public void resume() {
        if (this.colrvwbitmpobj == null)
            this.colrvwbitmpobj = Bitmap.createBitmap(this.colrvwbitmpobj.getWidth(),
                    this.colrvwbitmpobj.getHeight(), Bitmap.Config.ARGB_8888);
        this.colrpthcnvasobj = new Canvas(this.colrvwbitmpobj);
    }

    public void Reset(Bitmap bit) {
        // A copy is shown, so fills drawn into it leave the stored snapshot as it was.
        this.colrvwbitmpobj = bit.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears any transfer mode on the fill paint before drawing.
        this.colrfillpntobj.setXfermode(null);

        // Scaling about the focus, then translating, puts bitmap point p on screen at focus + s*(p
        // + offset - focus). Example: s=2, focus 100, offset 0 and p=150 give 200.
        canvas.scale(colrsclfctor, colrsclfctor, colrsclpntx, colrsclpnty);
        canvas.translate(colrflotxval, colrflotyval);

        canvas.drawBitmap(colrvwbitmpobj, 0, 0, this.colrbitmppntobj);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so a pinch updates the scale before the pan logic
        // below runs.
        colrgesrtdectr.onTouchEvent(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // Inverse of onDraw's mapping. Example: screen 200, focus 100, s=2 give x=50, and
                // colrflottx = 50 - 0 + 100 = 150, the bitmap point drawn there.
                float x = ((ev.getX() - colrsclpntx) / colrsclfctor);
                float y = ((ev.getY() - colrsclpnty) / colrsclfctor);

                colrflottx = x - colrflotxval + colrsclpntx;
                colrflotty = y - colrflotyval + colrsclpnty;

                if (colrbolflmodval && !colrersermodval) {
                    colrtuchxval = x;
                    colrtuchyval = y;
                    colrlonglsttuchdwn = System.currentTimeMillis();
                }
                break;

            case MotionEvent.ACTION_UP:

                // In fill mode, a quick release counts as a tap and a slower one only ends a pan.
                // In other modes, every release records a snapshot.
                if (colrbolflmodval && !colrersermodval) {
                    if (System.currentTimeMillis() - colrlonglsttuchdwn < colrintclkthrhld) {
                        performClick();
                    }
                } else {
                    setUndoRudoList();
                    invalidate();
                }

                invalidate();

                break;

            case MotionEvent.ACTION_MOVE:
                float x1 = ((ev.getX() - colrsclpntx) / colrsclfctor);
                float y1 = ((ev.getY() - colrsclpnty) / colrsclfctor);

                colrflottx = x1 - colrflotxval + colrsclpntx;
                colrflotty = y1 - colrflotyval + colrsclpnty;

                if (colrbolflmodval && !colrersermodval) {
                    // Panning pauses during a pinch. dx is in zoom-corrected units, and onDraw
                    // multiplies it back by the scale, so the image follows the finger.
                    if (!colrgesrtdectr.isInProgress()) {
                        float dx = x1 - colrtuchxval;
                        float dy = y1 - colrtuchyval;

                        colrflotxval += dx;
                        colrflotyval += dy;
                        invalidate();
                    }
                }
                // Updated in every mode so the next move measures from here and the image does not
                // jump after a pinch.
                colrtuchxval = x1;
                colrtuchyval = y1;
                invalidate();
                break;
        }
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies, then clamps. Example: 4.0 × 1.5 = 6.0, which is clamped to 5.0.
            colrsclfctor *= detector.getScaleFactor();
            colrsclpntx = detector.getFocusX();
            colrsclpnty = detector.getFocusY();
            colrsclfctor = Math.max(1.0f, Math.min(colrsclfctor, 5.0f));

            invalidate();
            return true;
        }
    }

    private long colrlonglsttuchdwn;

    /**
     * Renders the view at scale 1, with the pan offset still applied, into the drawing cache, then
     * restores the scale. An OutOfMemoryError skips the snapshot.
     */
    private void setUndoRudoList() {
        try {
            float scale = colrsclfctor;
            colrsclfctor = 1.0f;
            setDrawingCacheEnabled(true);
            buildDrawingCache(true);
            System.gc();
            Bitmap bitm = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            System.gc();
            colrcutvwpthlist.add(bitm);
            setDrawingCacheEnabled(false);
            colrsclfctor = scale;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }

    }

    public void clear() {
        invalidate();
    }

    @Override
    public void onClick(View v) {

        colrvwpontobj.x = (int) colrflottx;
        colrvwpontobj.y = (int) colrflotty;

        try {
            // Coordinates outside the bitmap make getPixel throw; the catch below then drops the
            // tap with no fill.
            int targetColor = colrvwbitmpobj.getPixel((int) colrflottx, (int) colrflotty);
            int replacementColor = colrfillpntobj.getColor();

            for (int i = 0; i < colr_editor.colrallstrnglist.size(); i++) {

                int r = Color.red(targetColor);
                int b = Color.blue(targetColor);
                int g = Color.green(targetColor);

                // Lowercase "#rrggbb". A fill starts only if this contains an entry of
                // colr_editor.colrallstrnglist or the pixel is transparent. With an empty list, no
                // fill runs.
                String hex = String.format("#%02x%02x%02x", r, g, b);
                if (hex.contains(colr_editor.colrallstrnglist.get(i)) || targetColor == Color.TRANSPARENT) {
                    // The first matching entry starts one fill, and the loop stops.
                    new FillTask(colrvwbitmpobj, colrvwpontobj, targetColor, replacementColor).execute();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    /**
     * Runs the fill on a background thread, changing the bitmap in place. Then, on the UI thread,
     * it records a snapshot and redraws.
     */
    class FillTask extends AsyncTask<Void, Integer, Void> {
        int replacementColor, targetColor;
        Point pt;
        Bitmap bmp;

        /**
         * sc is the colour being replaced and tc the new colour, matching the order onClick passes
         * them.
         */
        public FillTask(Bitmap bm, Point p, int sc, int tc) {
            this.bmp = bm;
            // Copied, so a later tap that moves colrvwpontobj does not move this fill.
            this.pt = new Point(p);
            this.replacementColor = tc;
            this.targetColor = sc;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            colr_colorfillalgorithm f = new colr_colorfillalgorithm();
            f.fillcolorinimage(this.bmp, this.pt, this.targetColor, this.replacementColor);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The snapshot is taken after the fill finishes, so the stored image includes it.
            setUndoRudoList();
            invalidate();
        }
    }
}
