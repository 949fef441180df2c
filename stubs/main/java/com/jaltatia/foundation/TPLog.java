// Stand-in for the SDK maker's foundation library TPLog: logging through android.util.Log.
package com.jaltatia.foundation;

import android.util.Log;

public class TPLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
