package color.clrapp.animalcolor;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayDeque;

/**
 * Scan-line flood fill: sets the 4-connected region of targetColor pixels around pt to
 * replacementColor, in place.
 */
public class colr_colorfillalgorithm {

    public void fillcolorinimage(Bitmap bmp, Point pt, int targetColor, int replacementColor) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (pt.x < 0 || pt.y < 0 || pt.x >= width || pt.y >= height || targetColor == replacementColor) {
            return;
        }
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        if (pixels[pt.y * width + pt.x] != targetColor) {
            return;
        }
        ArrayDeque<Point> queue = new ArrayDeque<>();
        queue.add(new Point(pt.x, pt.y));
        while (!queue.isEmpty()) {
            Point p = queue.poll();
            int row = p.y * width;
            if (pixels[row + p.x] != targetColor) {
                continue;
            }
            // Widens to the whole run of target pixels on this row, then seeds the rows above and
            // below wherever a new run starts.
            int left = p.x;
            while (left > 0 && pixels[row + left - 1] == targetColor) left--;
            int right = p.x;
            while (right < width - 1 && pixels[row + right + 1] == targetColor) right++;
            for (int x = left; x <= right; x++) {
                pixels[row + x] = replacementColor;
            }
            for (int ny = p.y - 1; ny <= p.y + 1; ny += 2) {
                if (ny < 0 || ny >= height) continue;
                boolean inrun = false;
                for (int x = left; x <= right; x++) {
                    boolean target = pixels[ny * width + x] == targetColor;
                    if (target && !inrun) queue.add(new Point(x, ny));
                    inrun = target;
                }
            }
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
