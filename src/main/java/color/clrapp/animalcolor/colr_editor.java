package color.clrapp.animalcolor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class colr_editor extends Activity implements View.OnClickListener, colr_customclick {

    LinearLayout colrlinlaylst;
    colr_customview colrcustmvwobj;
    DisplayMetrics colrdsplymtrcs;
    int colrscrnhgt, colrscrnwdth;
    int colrinthgtval, colrintwdthval;
    private int colrintidval;
    private ImageView colrshowprvwimg, colrersermodimg, colrdrwmodimg;
    ImageView colredtrbackimg, colrsaveimgvw, colrresetdrwimg;
    private MaskFilter colrmskfltrobj;
    List<String> colrpalettelst;
    public static List<String> colrallstrnglist = new ArrayList<String>();
    public static LinearLayout colrlinlaymain, colrlincolrlay;
    ProgressDialog colrprogdigobj;
    InterstitialAd advInterstitialAd;
    colr_coloradptr colrvaleadptr;
    RecyclerView colrrecyclrcolr;
    ImageView colrpckrimgvw;
    ImageButton colrleftimgvw, colrrhgtimgvw;
    colr_comonmethods colrcomobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_editor);
        colrdsplymtrcs = new DisplayMetrics();

        //Make a object to get common methods of the class
        colrcomobj = new colr_comonmethods(this);
        colrcomobj.updateintegervalueinpref("index", 0);

        //get the height and width
        getWindowManager().getDefaultDisplay().getMetrics(colrdsplymtrcs);
        colrscrnhgt = colrdsplymtrcs.heightPixels;//get the height
        colrscrnwdth = colrdsplymtrcs.widthPixels;//get the width

        //create a height and width
        colrinthgtval = 702;//get the main height
        colrintwdthval = 702;//get the main width

        DisplayMetrics display = getResources().getDisplayMetrics();
        // Scales the 702 base size by screen size, using 1280 for height and 720 for width.
        // Example: a 1080x1920 screen gives 702*1920/1280 = 1053 and 702*1080/720 = 1053.
        // Multiplying before the integer division keeps the precision.
        colrinthgtval = colrinthgtval * display.heightPixels / 1280;
        colrintwdthval = colrintwdthval * display.widthPixels / 720;

        initallcontrols();
        findidcontrls();

        //read the chosen image index and add the drawing view
        adimgtolst();

        //set up the color list
        updatecolrlst();

        // colrallstrnglist is static, so it outlives this activity and is filled only on the first
        // launch. updatecolrlst must run before this, because colrpalettelst is still null until
        // then.
        if (colrallstrnglist.size() <= 0)
            adlcolrvalst();
    }

    //add the color values to the list
    private void adlcolrvalst() {
        colrallstrnglist.addAll(colrpalettelst);
        colrallstrnglist.add("#050505");
    }

    //load the colors and show them in the recycler view
    private void updatecolrlst() {

        if (colrpalettelst == null) {
            // Arrays.asList returns a fixed-size list, so add or remove on colrpalettelst throws
            // UnsupportedOperationException. New colors go into colrallstrnglist instead.
            colrpalettelst = Arrays.asList(getResources().getStringArray(R.array.totalcolorarray));
        }

        //update all thr color pixels to list in recycle view
        colrrecyclrcolr.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colrrecyclrcolr.setLayoutManager(mLayoutManager);

        colrvaleadptr = new colr_coloradptr(this, colrpalettelst);
        colrvaleadptr.setonRecycleViewItemClickListnerFiles(this);
        colrrecyclrcolr.setAdapter(colrvaleadptr);
    }

    private void adimgtolst() {
        // The extras must contain "item". Its value is used as an index into chosecolrimgarr when
        // the asset is opened.
        colrintidval = getIntent().getExtras().getInt("item");

        AddEditedView();
    }

    //set custom view to main layout
    private void AddEditedView() {
        // Removes the previous drawing view, so a reset replaces the view instead of stacking a
        // second one.
        if (colrcustmvwobj != null)
            colrlinlaymain.removeView(colrcustmvwobj);

        //layout params filling the parent
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //center the view
        params.gravity = Gravity.CENTER;

        //create object custom view
        colrcustmvwobj = new colr_customview(getApplicationContext(), colrintidval);
        colrcustmvwobj.setLayoutParams(params);//set the layout parameters
        colrcustmvwobj.setOnClickListener(colrcustmvwobj);
        colrcustmvwobj.colrbolflmodval = true;
        colrlinlaymain.addView(colrcustmvwobj);

        //load the chosen image from assets and set it as the first drawing state
        try {

            InputStream ims = getAssets().open("colr_imagefoldr/" + colr_choosecoloringimage.chosecolrimgarr[colrintidval]);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            // The decoded bitmap is copied into a mutable ARGB_8888 bitmap so it can be drawn on.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            colrcustmvwobj.colrcutvwpthlist.clear();
            colrcustmvwobj.colrundopthlst.clear();

            // The loaded base image, scaled as the view shows it, is always the first entry of
            // colrcutvwpthlist. This is why saving needs more than one entry before anything
            // counts as drawn.
            colrcustmvwobj.colrcutvwpthlist.add(Bitmap.createScaledBitmap(bitmap,
                    colrcustmvwobj.colrvwbitmpobj.getWidth(), colrcustmvwobj.colrvwbitmpobj.getHeight(), false));
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //Soft edges extruded
        colrmskfltrobj = new BlurMaskFilter(8.0F, BlurMaskFilter.Blur.INNER);
        colrcustmvwobj.colrfillpntobj.setAntiAlias(true);
        colrcustmvwobj.colrfillpntobj.setDither(true);
        colrcustmvwobj.colrfillpntobj.setColor(colrcustmvwobj.colrintselctedval);
        colrcustmvwobj.colrfillpntobj.setStyle(Paint.Style.STROKE);
        colrcustmvwobj.colrfillpntobj.setStrokeJoin(Paint.Join.ROUND);
        colrcustmvwobj.colrfillpntobj.setStrokeCap(Paint.Cap.ROUND);
        colrcustmvwobj.colrfillpntobj.setStrokeWidth(10);
        colrcustmvwobj.colrfillpntobj.setMaskFilter(colrmskfltrobj);
    }

    @Override
    protected void onResume() {

        // A new interstitial is created and loaded on every resume, so one is usually ready for
        // the save and back buttons.
        advInterstitialAd = new InterstitialAd(this);
        advInterstitialAd.setAdUnitId(getString(R.string.adv_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        advInterstitialAd.loadAd(adRequest);

        super.onResume();
        // colrcustmvwobj is created in onCreate, which always runs before onResume.
        colrcustmvwobj.resume();//call the main resume
    }

    //find all views by id
    private void findidcontrls() {
        colrsaveimgvw = findViewById(R.id.colrsavimg);//save image button
        colredtrbackimg = findViewById(R.id.colrscrnback);//screen back button
        colrleftimgvw = findViewById(R.id.colrundoimgvw);//left side button
        colrrhgtimgvw = findViewById(R.id.colrredoimgvw);//right side button

        //click listener
        colrsaveimgvw.setOnClickListener(this);//save image button click
        colredtrbackimg.setOnClickListener(this);//screen back button click
        colrleftimgvw.setOnClickListener(this);//left side button click
        colrrhgtimgvw.setOnClickListener(this);//right side button click
    }

    //initialize all controls
    private void initallcontrols() {
        colrlinlaymain = findViewById(R.id.colrrelatvmain);//show the drawing image and cartoon image
        colrlincolrlay = findViewById(R.id.corlinlaycolor);//show the color recycle view and color picker
        colrshowprvwimg = findViewById(R.id.colrrpreviwimgvw);//show the viewing of the image
        colrresetdrwimg = findViewById(R.id.colrresetimgvw);//reset the drawn image
        colrersermodimg = findViewById(R.id.colrrersermodidimgvw);//set the eraser to the image
        colrdrwmodimg = findViewById(R.id.colrerseridimgvw);//set the drawing to the image
        colrrecyclrcolr = findViewById(R.id.colrrecycolor);//get the color data to change the drawing pixels
        colrlinlaylst = findViewById(R.id.colrlinlaylst);//show the list of color values
        colrpckrimgvw = findViewById(R.id.colrchoosecolr);//Advance color picker for coloring

        colrresetdrwimg.setOnClickListener(this);//reset the drawn image
        colrdrwmodimg.setOnClickListener(this);//set the drawing to the image
        colrersermodimg.setOnClickListener(this);//set the eraser to the image
        colrpckrimgvw.setOnClickListener(this);//color picker view
        colrshowprvwimg.setOnClickListener(this);//show the viewing of the image

        // This runs the drawing-mode case of onClick before the listeners are used anywhere else.
        // It must stay after the setOnClickListener calls above. colrcustmvwobj does not exist
        // yet at this point, so that case leaves the paint colour alone while it is null.
        colrdrwmodimg.performClick();//start in drawing mode
    }

    //handle clicks of all editor buttons
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.colrchoosecolr:
                AmbilWarnaDialog.OnAmbilWarnaListener listener = new ColorSelectListener();
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.TRANSPARENT, listener);
                dialog.show();
                break;

            //click button to switch to drawing mode
            case R.id.colrerseridimgvw:
                colrdrwmodimg.setBackgroundResource(R.drawable.colr_drwcolorprs);
                colrersermodimg.setBackgroundResource(R.drawable.colr_erserimgunprs);
                colrshowprvwimg.setBackgroundResource(R.drawable.colr_showcolringunprs);
                colrlincolrlay.setVisibility(View.VISIBLE);
                colrlinlaylst.setVisibility(View.VISIBLE);
                // Paints with the selected colour again after the eraser's transparent one.
                if (colrcustmvwobj != null)
                    colrcustmvwobj.colrfillpntobj.setColor(colrcustmvwobj.colrintselctedval);
                break;

            //right side button
            case R.id.colrredoimgvw:
                // Redo moves the latest undone state back onto the drawing list and shows that new
                // top state.
                if (colrcustmvwobj.colrundopthlst.size() > 0) {

                    //on Redo
                    colrcustmvwobj.colrcutvwpthlist.add(colrcustmvwobj.colrundopthlst.remove(colrcustmvwobj.colrundopthlst.size() - 1));
                    colrcustmvwobj.Reset(colrcustmvwobj.colrcutvwpthlist.get(colrcustmvwobj.colrcutvwpthlist.size() - 1));
                } else {
                    //No more item in redo list
                    Toast.makeText(this, "No more item for redo", Toast.LENGTH_LONG).show();
                }
                break;

            //eraser open eraser of drawing
            case R.id.colrrersermodidimgvw:
                colrdrwmodimg.setBackgroundResource(R.drawable.colr_drwcolorunprs);
                colrersermodimg.setBackgroundResource(R.drawable.colr_erserimgprs);
                colrshowprvwimg.setBackgroundResource(R.drawable.colr_showcolringunprs);
                colrlincolrlay.setVisibility(View.GONE);
                colrlinlaylst.setVisibility(View.GONE);
                // The eraser paints with a transparent color. Picking a color from the list or the
                // dialog overrides it again.
                colrcustmvwobj.colrfillpntobj.setColor(Color.TRANSPARENT);
                break;

            //reset the drawing of the image
            case R.id.colrresetimgvw:
                colrcustmvwobj.colrcutvwpthlist.clear();
                colrcustmvwobj.colrundopthlst.clear();
                AddEditedView();

                break;

            //preview button to show the viewing of image
            case R.id.colrrpreviwimgvw:

                // Preview resets the zoom to 1 before opening the preview screen.
                colrcustmvwobj.colrsclfctor = 1f;


                colrdrwmodimg.setBackgroundResource(R.drawable.colr_drwcolorunprs);
                colrersermodimg.setBackgroundResource(R.drawable.colr_erserimgunprs);
                colrshowprvwimg.setBackgroundResource(R.drawable.colr_showpreviw);
                colrlincolrlay.setVisibility(View.GONE);
                colrlinlaylst.setVisibility(View.GONE);

                Intent intent = new Intent(colr_editor.this, colr_showcoloringimage.class);
                startActivity(intent);
                break;

            //save coloring image
            case R.id.colrsavimg:

                //check if list is greater than 1 then image is drawn
                if (colrcustmvwobj.colrcutvwpthlist.size() > 1) {

                    //create progress dialog
                    colrprogdigobj = new ProgressDialog(this);
                    colrprogdigobj.setMessage("Saving Coloring Image");
                    colrprogdigobj.setIndeterminate(true);
                    colrprogdigobj.setCancelable(false);
                    colrprogdigobj.setProgressNumberFormat(null);
                    colrprogdigobj.setProgressPercentFormat(null);
                    colrprogdigobj.show();

                    // The progress dialog is shown first. The save work runs 1.5 s later on the
                    // main thread: saveImageBitmap is evaluated here, and only the file writing
                    // moves to the background.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // From API 23, storage permission is granted at run time. Below that,
                            // it is granted at install, so the save goes straight ahead.
                            if (Build.VERSION.SDK_INT >= 23) {
                                boolean real = checkRunTimePermission();
                                if (real) {
                                    // saveImageBitmap clears both the drawing and undo lists.
                                    // After a save, the activity is finished in onPostExecute.
                                    new SaveImageAsyncTask().execute(saveImageBitmap());
                                } else {
                                    if (colrprogdigobj.isShowing()) {
                                        colrprogdigobj.dismiss();
                                    }
                                    permissionSettingsAlert();
                                }
                            } else {
                                new SaveImageAsyncTask().execute(saveImageBitmap());
                            }
                        }
                    }, 1500);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Draw Something!", Toast.LENGTH_SHORT).show();
                }

                // The ad is shown whether or not saving started.
                if (advInterstitialAd.isLoaded()) {
                    advInterstitialAd.show();
                }
                break;

            //screen back button
            case R.id.colrscrnback:
                Intent intent1 = new Intent(colr_editor.this, colr_choosecoloringimage.class);
                startActivity(intent1);
                finish();
                if (advInterstitialAd.isLoaded()) {
                    advInterstitialAd.show();
                }
                break;

            //left button
            case R.id.colrundoimgvw:

                // Undo moves the top state onto the undo list, so redo can bring it back. Undo can
                // also remove the base image, which empties the list.
                if (colrcustmvwobj.colrcutvwpthlist.size() > 0) {

                    //on UnDo
                    colrcustmvwobj.colrundopthlst.add(colrcustmvwobj.colrcutvwpthlist.remove(colrcustmvwobj.colrcutvwpthlist.size() - 1));
                    // Shows the state now on top of the drawing list; once the base image itself
                    // is undone, that base stays shown.
                    List<Bitmap> colrshownlst = colrcustmvwobj.colrcutvwpthlist.isEmpty() ? colrcustmvwobj.colrundopthlst : colrcustmvwobj.colrcutvwpthlist;
                    colrcustmvwobj.Reset(colrshownlst.get(colrshownlst.size() - 1));
                } else {
                    //No more item in undo
                    Toast.makeText(this, "No more item for undo", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //on selected color view to color view
    @Override
    public void onItemClick(int int_Position, String mode, View v) {
        // The position comes from the adapter, which holds colrpalettelst, but it is looked up in
        // colrallstrnglist. This works because adlcolrvalst copies colrpalettelst to the front of
        // that list in the same order.
        colrcustmvwobj.colrfillpntobj.setColor(Color.parseColor(colrallstrnglist.get(int_Position)));
        colrcustmvwobj.colrintselctedval = Color.parseColor(colrallstrnglist.get(int_Position));
        colrcustmvwobj.invalidate();
    }

    //method for saving image
    private Bitmap saveImageBitmap() {
        colrresetdrwimg.setVisibility(View.INVISIBLE);

        colrcustmvwobj.colrsclfctor = 1f;

        // Offsets the view by half the layout's position before the cache is captured.
        colrcustmvwobj.colrflotxval = colrlinlaymain.getX() / 2;
        colrcustmvwobj.colrflotyval = colrlinlaymain.getY() / 2;
        colrcustmvwobj.invalidate();

        colrcustmvwobj.colrcutvwpthlist.clear();
        colrcustmvwobj.colrundopthlst.clear();

        colrcustmvwobj.setDrawingCacheEnabled(true);
        colrcustmvwobj.buildDrawingCache();

        // The drawing cache is copied before the cache is disabled below, so the copy stays usable
        // afterwards.
        Bitmap bitmap = colr_comonmethods.funtrimbitmp(colrcustmvwobj.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true));//returns a trimmed bitmap
        // A blank transparent bitmap the same size as the drawing, used as the lower layer in
        // overlayBitmap.
        Bitmap background = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        colrcustmvwobj.setDrawingCacheEnabled(false);

        return overlayBitmap(background, bitmap, 0, false);
    }

    //overlay bitmaps of the images
    public Bitmap overlayBitmap(Bitmap bitmapBackground, Bitmap bitmapImage, final int pos, boolean
            bolfrm) {

        //scale both bitmaps to the width of the image
        int w1, h1;
        int w2 = bitmapImage.getWidth();
        // Picks the factor that fits the background's larger side into the image width. Example:
        // with a 600x800 background and a 600-wide image, s = min(1, 0.75) = 0.75, which gives
        // 450x600.
        float s = Math.min((float) w2 / bitmapBackground.getWidth(), (float) w2 / bitmapBackground.getHeight());
        w1 = Math.round(s * bitmapBackground.getWidth());
        h1 = Math.round(s * bitmapBackground.getHeight());

        Bitmap newframe = Bitmap.createScaledBitmap(bitmapImage, w1, h1, true);
        Bitmap newback = Bitmap.createScaledBitmap(bitmapBackground, w1, h1, true);

        bitmapBackground = Bitmap.createBitmap(w1, h1, bitmapImage.getConfig());
        Canvas canvas = new Canvas(bitmapBackground);
        // Drawing white first, then the background, then the image means transparent pixels come
        // out white in the saved file.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(newback, new Matrix(), null);
        canvas.drawBitmap(newframe, 0, 0, null);

        return bitmapBackground;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawing view and its bitmap lists are released when the activity is destroyed.
        colrlinlaymain.removeView(colrcustmvwobj);
        colrcustmvwobj.colrcutvwpthlist.clear();
        colrcustmvwobj.colrundopthlst.clear();
        colrcustmvwobj.clear();
    }

    @Override
    public void onBackPressed() {
        // Starts the chooser explicitly and finishes, instead of returning through the back stack.
        Intent intent1 = new Intent(colr_editor.this, colr_choosecoloringimage.class);
        startActivity(intent1);
        finish();
    }

    //save image asyntask
    private class SaveImageAsyncTask extends AsyncTask<Bitmap, String, String> {

        File fileString;

        @Override
        protected String doInBackground(Bitmap... result) {

            File myDir = new File(colr_utilsdata.colrappfoldr);
            myDir.mkdirs();

            Random generator = new Random();
            File file;
            // nextInt(10000) gives 0 to 9999, for example "ColorBook4821.png". A name already in
            // the folder is drawn again, so no saved colouring is overwritten.
            do {
                String fname = "ColorBook" + generator.nextInt(10000) + ".png";
                file = new File(myDir, fname);
            } while (file.exists());
            fileString = file;

            try {
                FileOutputStream out = new FileOutputStream(file);
                // The bitmap is written as PNG, which is lossless, so the quality value 90 has no
                // effect.
                result[0].compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                if (!file.getPath().equalsIgnoreCase("")) {
                    MediaScannerConnection.scanFile(colr_editor.this,
                            new String[]{file.getAbsolutePath()},
                            new String[]{"image/png"}, null);
                    colr_comonmethods.updategallryimges(colr_editor.this, file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was written, so there is no path to hand on.
                return null;
            }


            return fileString.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The share screen opens only if the dialog is still showing and the file was written.
            // The caller then finishes this activity.
            if (colrprogdigobj.isShowing()) {
                colrprogdigobj.dismiss();
                if (result == null) {
                    Toast.makeText(colr_editor.this, "Could not save the coloring image", Toast.LENGTH_SHORT).show();
                    return;
                }

                final Intent intent = new Intent(
                        colr_editor.this, colr_sharecoloringimage.class);
                intent.putExtra(colr_utilsdata.frmcntrl, "");
                intent.putExtra(colr_utilsdata.strngdatkey, result);

                colr_editor.this.startActivity(intent);

                finish();
            }
        }
    }

    class ColorSelectListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {
        }

        //Save the new created Color Code to list when click save button
        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            int red = Color.red(color);
            int blue = Color.blue(color);
            int green = Color.green(color);
            // Only RGB is kept, so alpha is dropped. Example: red 255, green 128, blue 0 gives
            // "#ff8000".
            String hexColor = String.format("#%02x%02x%02x", red, green, blue);
            // The custom color is appended after "#050505" in the static list, so it persists for
            // the rest of the process.
            colr_editor.colrallstrnglist.add(hexColor);
            colrcustmvwobj.colrfillpntobj.setColor(Color.parseColor(hexColor));
            colrcustmvwobj.colrintselctedval = Color.parseColor(hexColor);
            colrcustmvwobj.invalidate();
        }
    }

    @SuppressLint("NewApi")
    private boolean checkRunTimePermission() {
        boolean granted = false;
        // Only the read permission is checked, but both read and write are requested.
        if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    11111);
        } else {
            granted = true;
        }
        return granted;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int permssioncode, String[] permission,
                                           int[] grantedresult) {
        super.onRequestPermissionsResult(permssioncode, permission, grantedresult);
        // This code must match the request code passed in checkRunTimePermission.
        if (permssioncode == 11111) {
            for (int i = 0; i < grantedresult.length; i++) {
                String pers = permission[i];
                // Every branch returns, so only the first result decides the outcome.
                if (grantedresult[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showreason = shouldShowRequestPermissionRationale(pers);
                    // If no rationale should be shown, the request ends without any message.
                    if (!showreason) {
                        return;
                    } else {
                        alertView();
                        return;
                    }
                } else if (grantedresult[i] == PackageManager.PERMISSION_GRANTED) {
                    // A new dialog is created because the previous one was dismissed before the
                    // permission request.
                    colrprogdigobj = new ProgressDialog(this);
                    colrprogdigobj.setMessage("Saving Coloring Image");
                    colrprogdigobj.setIndeterminate(true);
                    colrprogdigobj.setCancelable(false);
                    colrprogdigobj.setProgressNumberFormat(null);
                    colrprogdigobj.setProgressPercentFormat(null);
                    colrprogdigobj.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SaveImageAsyncTask().execute(saveImageBitmap());
                        }
                    }, 1500);
                    return;
                }
            }
        }
    }

    //real time permission of the Android version for saving the image
    private void alertView() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage("Read all permission are necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkRunTimePermission();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private void permissionSettingsAlert() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage("Real Time permission are necessary Go to Setting > Apps > Color book > Permission and Enable all the permission");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
