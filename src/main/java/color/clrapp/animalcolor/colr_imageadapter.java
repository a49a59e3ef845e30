/*
 * Shows a grid of tiles, one per image name in the asset folder colr_imagefoldr, and opens the
 * editor when a tile is tapped. getView builds each tile as a square half the screen wide and
 * loads its picture from assets with Glide. A tap shows two overlay icons, starts colr_editor with
 * the tapped position and finishes the hosting activity. The context passed in must be a
 * colr_choosecoloringimage, because the tap handler casts it to that type.
 */
package color.clrapp.animalcolor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class colr_imageadapter extends BaseAdapter {

    Context conteximgadptr;
    String[] strngimgarr;

    public colr_imageadapter(Context c, String[] img) {
        this.strngimgarr = img;
        this.conteximgadptr = c;
    }

    @Override
    public int getCount() {
        // The tile count is the length of the name array, so the array must be non-null before the
        // adapter is attached.
        return strngimgarr.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the boxed position rather than the image name; callers must index
        // strngimgarr themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new tile view is inflated on every call; the recycled convertView is not used.
        View imagglobalview = ((LayoutInflater) conteximgadptr.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.colr_choseimgsubitem, null);
        final ImageView img_seleted = imagglobalview.findViewById(R.id.colrimgseltd);
        final ImageView img_sticker = imagglobalview.findViewById(R.id.colrimageviw);
        final ImageView img_tick = imagglobalview.findViewById(R.id.colrimgdone);
        RelativeLayout layout_bg = imagglobalview.findViewById(R.id.colrrelatvbkg);
        DisplayMetrics display = conteximgadptr.getResources().getDisplayMetrics();
        // Each tile is a square half the screen width: on a 1080 px wide display, width is 540,
        // giving a 540×540 tile.
        int width = display.widthPixels / 2;
        String path = "file:///android_asset/colr_imagefoldr/" + strngimgarr[position];
        // DiskCacheStrategy.NONE stops Glide from writing copies of these asset images to its disk
        // cache.
        Glide.with(conteximgadptr).load(Uri.parse(path)).crossFade(100).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(img_sticker);
        // The params type has to match the tile root's parent layout, because setLayoutParams
        // expects the parent's params class.
        LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(width, width);
        layout_bg.setLayoutParams(layparams);
        layout_bg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                img_seleted.setVisibility(View.VISIBLE);
                img_tick.setVisibility(View.VISIBLE);
                // The editor receives a fixed id of 1 and the tapped grid position as "item".
                Intent newtasks=new Intent(conteximgadptr, colr_editor.class);
                newtasks.putExtra("id",1);
                newtasks.putExtra("item",position);
                // The chooser is finished right after the editor starts, so going back from the
                // editor skips the chooser. The cast fails if the context is any other activity.
                conteximgadptr.startActivity(newtasks);
                ((colr_choosecoloringimage)conteximgadptr).finish();
            }
        });
        return imagglobalview;
    }
}
