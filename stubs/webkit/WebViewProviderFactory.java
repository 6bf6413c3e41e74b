package webkit;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

/**
 * Plain stand-in for the WebView engine's provider (a host these machines lack): it supports the
 * proxy override features and its proxy controller keeps the override it is given.
 */
public final class WebViewProviderFactory {
    public static final WebViewProviderFactory INSTANCE = new WebViewProviderFactory();

    /**
     * Fixed to the two proxy features, whereas a real provider reports what the installed WebView
     * supports.
     */
    public final Set<String> features = new HashSet<>(Set.of("PROXY_OVERRIDE", "PROXY_OVERRIDE_REVERSE_BYPASS"));
    public final Controller controller = new Controller();

    public ProxyControllerBoundaryInterface getProxyController() {
        return controller;
    }

    /** The proxy override in force: rules as {scheme filter, address} pairs, bypass list, reverse flag. */
    public static final class Controller implements ProxyControllerBoundaryInterface {
        public String[][] rules;
        public String[] bypassRules;
        public boolean reverseBypass;

        @Override
        public void setProxyOverride(String[][] rules, String[] bypassRules, Runnable listener, Executor executor) {
            setProxyOverride(rules, bypassRules, listener, executor, false);
        }

        @Override
        public void setProxyOverride(String[][] rules, String[] bypassRules, Runnable listener, Executor executor,
                boolean reverseBypass) {
            this.rules = rules;
            this.bypassRules = bypassRules;
            this.reverseBypass = reverseBypass;
            executor.execute(listener);
        }

        @Override
        public void clearProxyOverride(Runnable listener, Executor executor) {
            rules = null;
            bypassRules = null;
            reverseBypass = false;
            executor.execute(listener);
        }
    }
}
