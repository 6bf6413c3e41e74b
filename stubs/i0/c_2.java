package i0;

/** Stand-in for a WebView feature: b() tells whether the WebView provider supports it. */
public final class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }

    public boolean b() {
        return j_2.a.features.contains(a);
    }
}
