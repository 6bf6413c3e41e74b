package i0;

/** Stand-in for the WebView feature list: the two proxy override features. */
public final class i_2 {
    public static final c_2 a = new c_2("PROXY_OVERRIDE");
    public static final c_2 d = new c_2("PROXY_OVERRIDE_REVERSE_BYPASS");
}
