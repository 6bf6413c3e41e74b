package webkit;

/** Stand-in for the WebView feature list: the two proxy override features. */
public final class WebViewFeatureInternal {
    public static final ApiFeature PROXY_OVERRIDE = new ApiFeature("PROXY_OVERRIDE");
    public static final ApiFeature PROXY_OVERRIDE_REVERSE_BYPASS = new ApiFeature("PROXY_OVERRIDE_REVERSE_BYPASS");
}
