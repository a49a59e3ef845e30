/*
 * Shows one finished coloring image, whose file path arrives in the launching intent, alongside a
 * banner ad and a preloaded interstitial. The share button sends that file to other apps through a
 * FileProvider content Uri. The delete button asks for confirmation, deletes the file and its
 * content-resolver entry, and restarts colr_coloringimages as a fresh task. The path and Uri are
 * set at the end of onCreate and read later by the click handlers, so they are filled in before
 * any tap can happen. The back key runs the same handler as the on-screen back button.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;

public class colr_sharecoloringimage extends Activity {

    Context colrcontexval;
    /**
     * Stays empty until onCreate reads the path extra; share and delete both use it.
     */
    String colrfinlstrngpth = "";
    ImageView colrdeletimgvw, colrshractback, colrfinalimgvw, colrshreimgvw;
    colr_comonmethods colrcomobj;
    boolean colfrommycolrimg, colrboldeletval = false;
    /**
     * Never changes in this class, so the list update after a delete is always attempted.
     */
    String colrstrngval = "1";
    InterstitialAd advInterstitialAd;
    Uri colruriobj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_sharecoloringimage);
        //Interstitial Ad Implementation
        advInterstitialAd = new InterstitialAd(this);
        advInterstitialAd.setAdUnitId(getString(R.string.adv_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once; the interstitial is fetched in the background.
        advInterstitialAd.loadAd(adRequest);

        //Top Smart Banner

        AdView advAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // A separate request loads the banner at the top of the screen.
        advAdView.loadAd(adRequest1);
        colrcomobj = new colr_comonmethods(this);
        colrcontexval = this;
        colrfinalimgvw = findViewById(R.id.colrgertedimgviw);
        colrshractback = findViewById(R.id.colrscrnback);
        colrshractback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches finish, so whether the image came from the user's collection makes
                // no difference to going back.
                if (colfrommycolrimg) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        colrshreimgvw = findViewById(R.id.colrshareimgviw);
        colrshreimgvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("image/*");
                // A content:// Uri from the manifest's FileProvider, readable by the receiving app.
                shareintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(colrcontexval,
                        getPackageName() + ".fileprovider", new File(colrfinlstrngpth)));
                // Without this flag the receiving app cannot open the content Uri.
                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareintent, "Share via"));
            }
        });
        colrdeletimgvw = findViewById(R.id.colrdeletimgviw);
        colrdeletimgvw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(colrcontexval);
                alert.setMessage(colrcontexval.getResources().getString(R.string.dialogmessage));
                alert.setPositiveButton(colrcontexval.getResources().getString(R.string.dialogyesoption), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If the file is already gone, nothing is deleted, but the list screen is
                        // still reopened.
                        File file = new File(colrfinlstrngpth);
                        if (file.exists()) {
                            Log.e("abc","*******path*******"+colrfinlstrngpth);
                            file.delete();
                            try {
                                // Any exception from the resolver delete or the list update is
                                // caught and ignored, so navigation goes ahead either way.
                                getContentResolver().delete(colruriobj, null, null);
                                if (colrstrngval.equals("1")) {
                                    colr_coloringimages.updatecolrimglstfun(Integer.parseInt(colrfinlstrngpth));
                                }
                            } catch (Exception e) {
                            }
                        }
                        Intent colrrntent=new Intent(colr_sharecoloringimage.this,colr_coloringimages.class);
                        // NEW_TASK with CLEAR_TASK removes the current back stack, this screen
                        // included, so colr_coloringimages starts as the only activity.
                        colrrntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(colrrntent);
                        dialogInterface.dismiss();

                    }
                });
                alert.setNegativeButton(colrcontexval.getResources().getString(R.string.dialognooption), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });
        Intent colrimgrecva = getIntent();
        if (colrimgrecva != null) {
            // The launching intent must carry this extra; getStringExtra returns null when it is
            // missing, and the next line would then throw.
            String colrrptaval = colrimgrecva.getStringExtra(colr_utilsdata.frmcntrl);
            if (colrrptaval.equalsIgnoreCase(colr_utilsdata.frmmycolrval)) {
                colfrommycolrimg = true;
            } else {
                colfrommycolrimg = false;
            }
            colrfinlstrngpth = colrimgrecva.getStringExtra(colr_utilsdata.strngdatkey);
            // The bitmap is decoded only to read its pixel size. The path must point to a
            // decodable image, or getWidth below fails on null.
            Bitmap colrbmp = BitmapFactory.decodeFile(colrfinlstrngpth);
            colruriobj = Uri.parse("file://" + colrfinlstrngpth);
            // Picasso is told to resize to the file's own dimensions, so the image is shown at its
            // stored size.
            Picasso.with(this).load(colruriobj).resize(colrbmp.getWidth(), colrbmp.getHeight()).into(colrfinalimgvw);
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the back key through the button keeps both ways of leaving in one handler.
        colrshractback.performClick();
    }
}
