package webkit;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

import support.Holder;

/** Stand-in for the WebView feature check; proxyController caches the proxy controller. */
public final class WebViewFeature {
    public static final Holder<ProxyControllerBoundaryInterface> proxyController = new Holder<>();

    public static boolean isFeatureSupported(String feature) {
        return WebViewProviderFactory.INSTANCE.features.contains(feature);
    }
}
