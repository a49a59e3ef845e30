package color.clrapp.animalcolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.List;

/**
 * Preview of the current colouring: the newest snapshot of the editor's drawing list.
 */
public class colr_showcoloringimage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colr_showcoloringimage);
        List<Bitmap> colrsnapshots = colr_customview.colrcutvwpthlist;
        // Undo can empty the list, and then there is nothing to show.
        if (!colrsnapshots.isEmpty()) {
            ((ImageView) findViewById(R.id.colrpreviwimgvw)).setImageBitmap(colrsnapshots.get(colrsnapshots.size() - 1));
        }
    }
}
