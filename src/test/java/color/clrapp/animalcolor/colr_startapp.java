/*
 * Launches the colr_start activity under Robolectric, renders its full window into a PNG under
 * target, then prints every text shown on that screen.
 */
package color.clrapp.animalcolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app in its host here: launches colr_start, draws its screen to
 * target/colr_start.png and prints its texts. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class colr_startapp {

    @Test
    public void start() throws Exception {
        View root = Robolectric.setupActivity(colr_start.class).getWindow().getDecorView();
        // The size comes from the decor view after setupActivity has laid it out, and createBitmap
        // throws if either side is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target directory must already exist, or FileOutputStream throws; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/colr_start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printtexts(root);
    }

    /**
     * Walks the view tree depth-first in child order, printing one line per TextView, which also
     * covers subclasses such as Button.
     */
    private static void printtexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printtexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
