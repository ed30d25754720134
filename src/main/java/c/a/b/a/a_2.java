package c.a.b.a;

import android.os.Bundle;

/**
 * String helpers that the compiler outlined from PurchaseLauncher.
 */
public final class a_2 {
    /**
     * a followed by b, built in a StringBuilder of the given capacity.
     */
    public static String A(int capacity, String a, String b) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static int b(String s, int n) {
        return s.length() + n;
    }

    /**
     * A Bundle holding the one string value under key.
     */
    public static Bundle m(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
