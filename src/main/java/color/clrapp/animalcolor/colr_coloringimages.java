/*
 * Shows the drawings saved in the app's folder as a grid, with a text message in place of the grid
 * when there are none. The path list is loaded once in onCreate and again after the opened image
 * screen returns RESULT_OK. Tapping a cell opens colr_sharecoloringimage with that cell's path.
 * Banner and interstitial ads load when the screen opens, and the interstitial is shown on a back
 * tap or a grid tap only if it has finished loading. A popup offers share, more-apps and privacy
 * links, and leaving the screen restarts colr_start as a fresh task.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class colr_coloringimages extends Activity
{


    ImageView colrscrnprv;
    GridView colrstordimgesgridvw;
    /**
     * Removes from the static colr_comonmethods.listImages, not from colrstordimaglist that feeds
     * this grid; a position outside that list throws IndexOutOfBoundsException.
     */
    public static void updatecolrimglstfun(int position) {
        colr_comonmethods.listImages.remove(position);

    }

    TextView coloremptyimgmsg;

    //privacy n share popup
    PopupWindow colorprivacywinpop;
    //admob full screen variable
    InterstitialAd advInterstitialAd;

    /**
     * Absolute paths in grid order, so grid index i maps to get(i). Loading only appends, so the
     * list must be cleared before each reload.
     */
    ArrayList<String> colrstordimaglist=new ArrayList<>();

    File[] colrstorflstarr;

    colr_mycoloringadapter colrstorgimgadptr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_coloringimages);


        // Loading starts here so the ad may be ready by the first tap; the show calls never wait
        // for it.
        advInterstitialAd = new InterstitialAd(colr_coloringimages.this);
        advInterstitialAd.setAdUnitId(getString(R.string.adv_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        advInterstitialAd.loadAd(adRequest);

        //banner adds
        AdView advAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        advAdView.loadAd(adRequest1);

        colrstordimgesgridvw =findViewById(R.id.colrmycolrgridviw);

        coloremptyimgmsg=findViewById(R.id.colrmycolrtext);

        colrscrnprv=findViewById(R.id.colrscrnback);

        colrscrnprv.setVisibility(View.VISIBLE);

        colrscrnprv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (advInterstitialAd.isLoaded()) {
                    advInterstitialAd.show();
                }

                // Runs whether or not the ad was shown, so a back tap always leaves the screen.
                onBackPressed();
            }
        });

        // The click listener reads colrstordimaglist at tap time, so any later reload is seen
        // without setting it again.
        returnallcolrstorageimages();
        listclickfunctn();

        findViewById(R.id.openglowdrprvcy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and the field points at the newest one, which
                // is the one the three handlers below dismiss.
                colorprivacywinpop=new PopupWindow(colr_coloringimages.this);
                // A background drawable lets the outside-touch setting below dismiss the popup on
                // older platform versions.
                colorprivacywinpop.setBackgroundDrawable(new BitmapDrawable());
                View customView=getLayoutInflater().inflate(R.layout.colr_customprivacypop,null);
                colorprivacywinpop.setContentView(customView);
                LinearLayout colrShareApp=customView.findViewById(R.id.colrShareApp);
                LinearLayout colrMoreApps=customView.findViewById(R.id.colrMoreApps);
                LinearLayout colrprivacypolicy=customView.findViewById(R.id.colrprivacypolicy);
                colrShareApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorprivacywinpop.dismiss();
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The shared text is built from the app's name resource and
                        // getPackageName().
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,"Try this awesome application "+ getResources().getString(R.string.app_name)+" .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }
                });
                colrMoreApps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorprivacywinpop.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
                    }
                });
                colrprivacypolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorprivacywinpop.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.studio.example")));
                    }
                });
                colorprivacywinpop.setFocusable(true);
                colorprivacywinpop.setOutsideTouchable(true);
                // Opens below the tapped view, shifted 20 px down.
                colorprivacywinpop.showAsDropDown(v,0,20);
            }
        });
    }

    private void listclickfunctn() {
        colrstordimgesgridvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes a mode flag and the tapped path; the request code is checked in
                // onActivityResult.
                Intent intent = new Intent(colr_coloringimages.this,colr_sharecoloringimage.class);
                intent.putExtra(colr_utilsdata.frmcntrl, colr_utilsdata.frmmycolrval);
                intent.putExtra(colr_utilsdata.strngdatkey, colrstordimaglist.get(i));
                startActivityForResult(intent, colr_utilsdata.colrreqcode);

                //show add
                if (advInterstitialAd.isLoaded()) {
                    advInterstitialAd.show();
                }


            }
        });
    }

    private void returnallcolrstorageimages()
    {
        File colrstordsputh=new File(colr_utilsdata.colrappfoldr);

        // A missing folder, or a path that is not a directory, leaves the list empty, so the empty
        // message is shown.
        if (colrstordsputh.isDirectory())
        {
            colrstorflstarr=colrstordsputh.listFiles();

            for (int i=0;i<colrstorflstarr.length;i++)
            {
                colrstordimaglist.add(colrstorflstarr[i].getAbsolutePath());
            }
        }
        // Reverses whatever order listFiles returned, which the platform does not guarantee.
        Collections.reverse(colrstordimaglist);

        // Example: an empty folder gives size 0, so the text is shown and the grid is removed from
        // layout (GONE).
        if (colrstordimaglist.size()==0)
        {
            coloremptyimgmsg.setVisibility(View.VISIBLE);

            colrstordimgesgridvw.setVisibility(View.GONE);
        }
        else
        {
            coloremptyimgmsg.setVisibility(View.GONE);

            colrstordimgesgridvw.setVisibility(View.VISIBLE);
            // A new adapter is built on each load, so a reload replaces the previous one.
            colrstorgimgadptr=new colr_mycoloringadapter(this,colrstordimaglist);
            colrstordimgesgridvw.setAdapter(colrstorgimgadptr);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other results leave the grid unchanged. Clearing first matters because loading appends;
        // without it, every path would appear twice.
        if (resultCode==RESULT_OK && requestCode==colr_utilsdata.colrreqcode) {
            colrstordimaglist.clear();
            returnallcolrstorageimages();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent it=new Intent(this,colr_start.class);
        // CLEAR_TASK with NEW_TASK replaces the whole task with colr_start, so back from there
        // does not return here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
        finish();

    }
}
