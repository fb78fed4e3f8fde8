// Stand-in for the helper library's logger: writes through android.util.Log.
package wj.utils;

import android.util.Log;

public class WJLog {

    public static void LOGD(String msg) {
        Log.d("WJLog", msg);
    }
}
