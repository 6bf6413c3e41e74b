package webkit;

/** Stand-in for a WebView feature: isSupportedByWebView() tells whether the WebView provider supports it. */
public final class ApiFeature {
    public final String name;

    public ApiFeature(String name) {
        this.name = name;
    }

    public boolean isSupportedByWebView() {
        return WebViewProviderFactory.INSTANCE.features.contains(name);
    }
}
