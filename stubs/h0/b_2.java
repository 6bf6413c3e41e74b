package h0;

import A.i_2;

/** Stand-in for the WebView feature check; a caches the proxy controller. */
public final class b_2 {
    public static final i_2 a = new i_2();

    public static boolean a(String feature) {
        return i0.j_2.a.features.contains(feature);
    }
}
