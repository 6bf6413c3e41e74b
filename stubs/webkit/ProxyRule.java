package webkit;

/** Stand-in for a proxy rule: the proxy address. */
public final class ProxyRule {
    /**
     * Only the address; the library's rule also carries a scheme filter.
     */
    public final String url;

    public ProxyRule(String url) {
        this.url = url;
    }
}
