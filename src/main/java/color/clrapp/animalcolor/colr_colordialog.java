package color.clrapp.animalcolor;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker dialog of the editor: the picker of yuku.ambilwarna, reporting to a listener that
 * is handed this dialog.
 */
public class colr_colordialog extends AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(colr_colordialog dialog);

        void onOk(colr_colordialog dialog, int color);
    }

    public colr_colordialog(Context context, int color, final OnAmbilWarnaListener listener) {
        super(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                listener.onCancel((colr_colordialog) dialog);
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.onOk((colr_colordialog) dialog, color);
            }
        });
    }
}
