/*
 * Shows saved images, given as file paths, as square tiles half the screen wide. Every getView
 * call decodes the file at that position with BitmapFactory and puts the bitmap into the tile's
 * ImageView. The constructor keeps the caller's list by reference, so later changes to that list
 * are what getCount and getView see. initImageLoader sets up the shared Universal Image Loader
 * instance with memory and disc caching.
 */
package color.clrapp.animalcolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class colr_mycoloringadapter extends BaseAdapter {

    Context contexadptrobj;
    ImageLoader imageLoader;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list object.
     */
    ArrayList<String>adptrimglist = new ArrayList<>();
    public colr_mycoloringadapter(Context mycontext, ArrayList<String>mylist) {
        this.adptrimglist=mylist;
        contexadptrobj = mycontext;

    }

    @Override
    public int getCount() {
        // The count follows the live size of the shared list.
        return adptrimglist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh tile is inflated on every call; the recycled convertView is not reused.
        final View lytview = ((LayoutInflater) contexadptrobj.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.colr_adptrcolringimges, null);
        ImageView img_bg = lytview.findViewById(R.id.colrthumbimgvw);
        DisplayMetrics display = contexadptrobj.getResources().getDisplayMetrics();
        int width = display.widthPixels / 2;
        RelativeLayout layout_main = lytview.findViewById(R.id.colrrelatvmain);
        // The whole file is decoded at full resolution. decodeFile returns null when the file is
        // missing or cannot be decoded, and the ImageView is then left empty.
        Bitmap bmp =BitmapFactory.decodeFile(adptrimglist.get(position));
        img_bg.setImageBitmap(bmp);
        // On a 720 px wide screen, width is 360, giving a 360×360 tile. RelativeLayout params are
        // used because the tile root's parent is expected to be a RelativeLayout.
        RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(width, width);
        layout_main.setLayoutParams(layparams);
        return lytview;
    }
    /**
     * Sets up the process-wide ImageLoader singleton. Images are cached in memory and on disc, and
     * the target view is cleared before each load.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(contexadptrobj)
                .defaultDisplayImageOptions(displayOptions)
                .build();

        // init configures the singleton; the loader's display methods need this to have run first.
        imageLoader.init(config);
    }
}
