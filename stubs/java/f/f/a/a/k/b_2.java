// Stands in for the video player manager library's logger (not served).
package f.f.a.a.k;

import android.util.Log;

public class b_2 {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
