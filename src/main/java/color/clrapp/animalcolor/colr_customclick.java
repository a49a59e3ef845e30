/*
 * Callback that takes an item position, a mode string and its view.
 */
package color.clrapp.animalcolor;

import android.view.View;

public interface colr_customclick {

    void onItemClick(int position, String mode, View customView);

}
