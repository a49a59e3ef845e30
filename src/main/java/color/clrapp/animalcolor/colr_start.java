/*
 * Launcher screen whose two buttons share one click handler. The handler opens the page chooser
 * for the colouring button and the saved-colourings list for any other view.
 */
package color.clrapp.animalcolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: opens the page chooser or the list of saved colourings.
 */
public class colr_start extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_start);
        findViewById(R.id.colrstartcolrng).setOnClickListener(this);
        findViewById(R.id.colrstartmycolrng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.colrstartcolrng) {
            startActivity(new Intent(this, colr_choosecoloringimage.class));
        } else {
            // Every click that is not on the colouring button lands here, so any view that later
            // gets this listener will also open the saved list.
            startActivity(new Intent(this, colr_coloringimages.class));
        }
    }
}
