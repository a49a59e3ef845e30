/*
 * Draws a loading spinner: a stroked arc of 270 degrees whose start angle a repeating, one-second,
 * linear animator sweeps from 0 to 360. On each animator tick the angle is stored and the callback
 * given to setCallback is asked to invalidate, so the host redraws and draw paints the arc at the
 * new angle. setBounds must run before draw shows anything, because the arc rectangle starts
 * empty. start, stop and isRunning only drive or query the animator.
 */
package color.clrapp.animalcolor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading renderer behind colr_loaddrwbl: an arc that turns once a second inside the bounds.
 */
public class colr_loadcustom {

    /**
     * Intrinsic size in pixels, 48 dp each way.
     */
    float wdthvalue, heightvalue;

    private final Paint colrarcpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF colrarcrect = new RectF();
    /**
     * Values run from 0 to 360 and are used unchanged as the arc's start angle in degrees.
     */
    private final ValueAnimator colranimator = ValueAnimator.ofFloat(0f, 360f);
    private Drawable.Callback colrcallback;
    private float colrangle;

    public colr_loadcustom(Context context) {
        wdthvalue = heightvalue = 48 * context.getResources().getDisplayMetrics().density;
        colrarcpaint.setStyle(Paint.Style.STROKE);
        // The stroke is one eighth of the size, for example 6 px when the density is 1 (48 / 8).
        colrarcpaint.setStrokeWidth(wdthvalue / 8);
        colrarcpaint.setColor(Color.parseColor("#ED1662"));
        colranimator.setDuration(1000);
        colranimator.setRepeatCount(ValueAnimator.INFINITE);
        colranimator.setInterpolator(new LinearInterpolator());
        colranimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle is kept for the next draw. If no callback is set, no redraw is
                // requested and the arc stays where it is.
                colrangle = (float) animation.getAnimatedValue();
                if (colrcallback != null) {
                    colrcallback.invalidateDrawable(null);
                }
            }
        });
    }

    public void setCallback(Drawable.Callback callback) {
        colrcallback = callback;
    }

    public void setBounds(Rect bounds) {
        // Half of a stroke lies outside its path, so insetting by half the stroke keeps the whole
        // stroke inside the bounds. With a 6 px stroke and bounds of 0..100, the arc rectangle
        // becomes 3..97.
        float inset = colrarcpaint.getStrokeWidth() / 2;
        colrarcrect.set(bounds);
        colrarcrect.inset(inset, inset);
    }

    public void draw(Canvas canvas) {
        // The arc sweeps 270 degrees from the animated angle, and the 90-degree gap that is left
        // is what shows the turning.
        canvas.drawArc(colrarcrect, colrangle, 270f, false, colrarcpaint);
    }

    public void setAlpha(int alpha) {
        colrarcpaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        colrarcpaint.setColorFilter(colorFilter);
    }

    public void start() {
        colranimator.start();
    }

    public void stop() {
        // Cancel stops the animator where it is, so isRunning turns false and no more
        // invalidations arrive.
        colranimator.cancel();
    }

    public boolean isRunning() {
        return colranimator.isRunning();
    }
}
