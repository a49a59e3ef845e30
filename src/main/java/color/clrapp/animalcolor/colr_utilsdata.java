package color.clrapp.animalcolor;

import android.os.Environment;

/**
 * Constants shared by the screens: the folder saved colourings go to, and the intent keys and
 * request code that pass a saved file between screens.
 */
public class colr_utilsdata {

    public static final String colrappfoldr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorBook";

    public static final String frmcntrl = "colrfrmcntrl";

    public static final String frmmycolrval = "colrfrmmycoloring";

    public static final String strngdatkey = "colrstrngdata";

    public static final int colrreqcode = 1001;
}
