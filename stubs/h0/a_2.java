package h0;

/** Stand-in for a proxy rule: the proxy address in a. */
public final class a_2 {
    public final String a;

    public a_2(String url) {
        this.a = url;
    }
}
