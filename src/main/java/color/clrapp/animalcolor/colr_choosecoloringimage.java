/*
 * Lists the file names in the colr_imagefoldr asset folder and shows them in a grid through
 * colr_imageadapter, with a banner ad and a back image that performs normal back navigation.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class colr_choosecoloringimage extends Activity {
    GridView colrimggridvw;
    colr_imageadapter colrchoseimgadptr;
    /**
     * Public and static, so the listed names outlive this activity and stay readable from other
     * classes.
     */
    public static String[] chosecolrimgarr;
    ImageView colrscrenback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_choosecoloringimage);

        // Requests and shows a banner ad before the grid is filled.
        AdView advAdView = findViewById(R.id.adView);   //calling ADD
        AdRequest adRequest1 = new AdRequest.Builder().build();
        advAdView.loadAd(adRequest1);

        colrimggridvw = findViewById(R.id.colrcolrimggridvw);
        colrscrenback = findViewById(R.id.colrscrnback);

        colrscrenback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AssetManager assetManager = getAssets();
        try {
            chosecolrimgarr = assetManager.list("colr_imagefoldr");
        } catch (IOException e) {
            // On failure the array keeps its earlier value, null on the first launch, and that
            // value still reaches the adapter below.
            Log.e("chosimgerr", e.getMessage() + "-");

        }
        colrchoseimgadptr = new colr_imageadapter(colr_choosecoloringimage.this, chosecolrimgarr);
        colrimggridvw.setAdapter(colrchoseimgadptr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
