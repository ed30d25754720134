// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.g.b.b.f.e;

import android.os.Bundle;
import android.util.Log;

/**
 * Billing stand-in: reads the store's answer bundle and writes the billing log lines.
 */
public final class b_2 {
    /** The response code, 6 (ERROR) without a bundle and 0 (OK) when the bundle has none. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            g(tag, "No answer bundle.");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The debug message, empty when there is none. */
    public static String f(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void d(String tag, String message) {
        Log.v(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
