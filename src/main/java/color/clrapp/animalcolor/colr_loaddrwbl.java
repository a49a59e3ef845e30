/*
 * Wraps a colr_loadcustom renderer as a Drawable that can be animated. Bounds, alpha, colour
 * filter and start/stop/isRunning are all passed on to the renderer. The renderer's redraw and
 * scheduling requests are routed through callbacobj to this drawable's own callback, so whatever
 * view hosts this drawable redraws when the renderer asks.
 */
package color.clrapp.animalcolor;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class colr_loaddrwbl extends Drawable implements Animatable {

    private final colr_loadcustom rendrobj;

    /**
     * Forwards the renderer's invalidate and schedule calls to this drawable. The host view only
     * listens to this drawable, not to the renderer inside it.
     */
    private final Drawable.Callback callbacobj = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public colr_loaddrwbl(colr_loadcustom loadingRender) {
        rendrobj = loadingRender;
        // The callback is attached in the constructor, so redraw requests reach the host from the
        // first animation frame.
        rendrobj.setCallback(callbacobj);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // This keeps the renderer's bounds in step with this drawable's bounds; otherwise it would
        // draw at stale coordinates.
        rendrobj.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvaobj) {
        // Drawing is skipped while the bounds are empty, for example zero width or height before
        // layout.
        if (!getBounds().isEmpty()) rendrobj.draw(canvaobj);
    }

    @Override
    public void setAlpha(int vartalph) {
        rendrobj.setAlpha(vartalph);
    }

    @Override
    public void setColorFilter(ColorFilter colrfiltval) {
        rendrobj.setColorFilter(colrfiltval);
    }

    @Override
    public int getOpacity() {
        // The drawable always reports TRANSLUCENT, whatever alpha has been set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        rendrobj.start();
    }

    @Override
    public void stop() {
        rendrobj.stop();
    }

    @Override
    public boolean isRunning() {
        return rendrobj.isRunning();
    }

    @Override
    public int getIntrinsicHeight() {
        // The float size is truncated, so 48.9 becomes 48.
        return (int) rendrobj.heightvalue;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) rendrobj.wdthvalue;
    }
}
