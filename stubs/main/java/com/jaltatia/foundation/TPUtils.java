// Stand-in for the SDK maker's foundation library TPUtils: the orientation check the app calls.
package com.jaltatia.foundation;

import android.content.Context;
import android.content.res.Configuration;

public class TPUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
