/*
 * Drives a RecyclerView palette where each row shows an asset shape tinted with one color string.
 * Tapping a row reports its position to an optional colr_customclick listener, stores it as the
 * selected index and rebinds every row so only that row gets the highlight background.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class colr_coloradptr extends RecyclerView.Adapter<colr_coloradptr.ViewHolderList> {

    Activity actvtyadptobj;
    /**
     * Stays null until setonRecycleViewItemClickListnerFiles is called; taps still move the
     * selection without it.
     */
    colr_customclick colradptclklstnr = null;
    List<String> colrpalettelst = new ArrayList<>();
    /**
     * Selected position; starts at 0, so the first color is highlighted before any tap.
     */
    int colrindexvalu;

    //constuctor
    public colr_coloradptr(Activity activ, List<String> palettecolors) {
        actvtyadptobj = activ;
        colrpalettelst = palettecolors;
    }

    @Override
    public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.colr_colorsubitemlayout, parent, false);
        return new ViewHolderList(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolderList holder, final int position) {

        DisplayMetrics dispaldmetrobj = actvtyadptobj.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams layprm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One eighth of each screen dimension, e.g. 1080 by 1920 pixels gives 135 by 240 per
        // swatch; both image views share these params.
        layprm.width = dispaldmetrobj.widthPixels / 8;
        layprm.height = dispaldmetrobj.heightPixels / 8;
        holder.img_view.setLayoutParams(layprm);
        holder.img_trans.setLayoutParams(layprm);

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (colradptclklstnr != null) {
                    colradptclklstnr.onItemClick(position, "", v);
                }
                // Rebinding all rows is what clears the old highlight, since each bind sets the
                // background from this index.
                colrindexvalu = position;
                notifyDataSetChanged();
            }
        });

        if (colrindexvalu == position) {
            holder.img_view.setBackgroundColor(Color.parseColor("#ED1662"));
        } else {
            holder.img_view.setBackgroundColor(Color.TRANSPARENT);
        }

        try {

            // The shape is decoded on every bind; BitmapFactory returns an immutable bitmap by
            // default, so it is copied because the Canvas in colrreturntintimge needs a mutable
            // one.
            InputStream ins = actvtyadptobj.getAssets().open("colortrnsprntshape.png");
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            ins.close();
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The palette entry must be a string Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException, which this catch does not handle.
            holder.img_view.setImageBitmap(colrreturntintimge(mutableBitmap, Color.parseColor(colrpalettelst.get(position))));

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return colrpalettelst.size();
    }

    public void setonRecycleViewItemClickListnerFiles(colr_customclick recyclerViewItemClickListener) {
        this.colradptclklstnr = recyclerViewItemClickListener;
    }

    public class ViewHolderList extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_view, img_trans;


        public ViewHolderList(View itemview) {
            super(itemview);
            img_view = itemview.findViewById(R.id.colradptrimg);
            img_trans = itemview.findViewById(R.id.colrthumbimgtrns);
            itemview.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }


    }

    /**
     * Draws the bitmap onto itself through a LightingColorFilter that multiplies each channel by
     * the top-left pixel's channel over 255 and adds the given color's channel, capped at 255; a
     * top-left RGB of 0 draws the given RGB everywhere. The bitmap must be mutable and is altered
     * in place.
     */
    public static Bitmap colrreturntintimge(Bitmap bitmap, int color) {
        Paint p = new Paint();
        Canvas myCanvas = new Canvas(bitmap);
        int myColor = bitmap.getPixel(0, 0);
        ColorFilter filter = new LightingColorFilter(myColor, color);
        p.setColorFilter(filter);
        myCanvas.drawBitmap(bitmap, 0, 0, p);
        return bitmap;
    }
}
