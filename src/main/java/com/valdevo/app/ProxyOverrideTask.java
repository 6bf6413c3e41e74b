/*
 * Sets or clears a WebView-wide proxy override, with mode choosing the step. Mode 1 builds the
 * rules (a local SOCKS5 proxy, then a direct connection) and an optional bypass list, and passes
 * them to the proxy controller; mode 2 clears the override. Each hands the controller a new
 * ProxyOverrideTask as its completion callback: mode 0 after setting and mode 3 after clearing,
 * and both only log. Every controller call goes through the shared WebViewFeature.proxyController
 * holder.
 */
package com.valdevo.app;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

import support.DirectExecutor;
import support.Holder;

import webkit.ApiFeature;
import webkit.ProxyRule;
import webkit.WebViewFeature;
import webkit.WebViewFeatureInternal;
import webkit.WebViewProviderFactory;

public final class ProxyOverrideTask implements Runnable {

    public final int mode;

    public ProxyOverrideTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        Holder<ProxyControllerBoundaryInterface> proxyControllerImpl = WebViewFeature.proxyController;
        switch (this.mode) {
            case 0:
                // setProxyOverride 回调
                Log.i("ProxyOverride", "SOCKS5 Proxy applied");
                break;
            case 1:
                // When override is unsupported, this is logged and the run ends without throwing,
                // so the app runs without a proxy.
                if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                    Log.e("ProxyOverride", "PROXY_OVERRIDE not supported");
                    return;
                }
                ArrayList<ProxyRule> proxyRules = new ArrayList<>();
                ArrayList<String> bypassRules = new ArrayList<>();

                // 添加 SOCKS5 代理
                ProxyRule socks5Rule = new ProxyRule("socks5://127.0.0.1:1055");
                proxyRules.add(socks5Rule);

                // 添加反向绕过
                boolean reverseBypassSupported = false;
                if (WebViewFeature.isFeatureSupported("PROXY_OVERRIDE_REVERSE_BYPASS")) {
                    // 允许 Tailscale CGNAT 段和 .ts.net 域名
                    for (int j = 64; j < 128; j++) {
                        bypassRules.add("100." + j + ".*");
                    }
                    bypassRules.add("*.ts.net");
                    Log.i("ProxyOverride", "Reverse Bypass configured for 100.64.0.0/10 and *.ts.net");
                    reverseBypassSupported = true;
                } else {
                    // Without reverse bypass the bypass list stays empty, so every URL goes
                    // through the rule list.
                    Log.w("ProxyOverride", "REVERSE_BYPASS not supported, full proxy mode");
                }

                // 添加直连作为备用
                ProxyRule directRule = new ProxyRule("direct://");
                proxyRules.add(directRule);

                if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                    throw new UnsupportedOperationException("Proxy override not supported");
                }
                DirectExecutor executor = new DirectExecutor(1);
                ProxyOverrideTask proxyOverrideTask = new ProxyOverrideTask(0); // 回调
                ApiFeature supportFeature = WebViewFeatureInternal.PROXY_OVERRIDE;
                ApiFeature supportFeature2 = WebViewFeatureInternal.PROXY_OVERRIDE_REVERSE_BYPASS;
                List<ProxyRule> list = Collections.unmodifiableList(proxyRules);
                String[][] rules = (String[][]) Array.newInstance(String.class, list.size(), 2);
                for (int i = 0; i < proxyRules.size(); i++) {
                    rules[i][0] = "*";
                    rules[i][1] = list.get(i).url;
                }
                String[] bypassList = Collections.unmodifiableList(bypassRules).toArray(new String[0]);
                // The reverse-bypass flag is passed as a fifth argument only on the last path;
                // when reverse bypass was not configured, the four-argument call is used. If the
                // WebView-level check for proxy override fails, or reverse bypass was configured
                // but either WebView-level check fails, UnsupportedOperationException is thrown
                // out of run().
                if (supportFeature.isSupportedByWebView() && !reverseBypassSupported) {
                    // The controller is fetched once and cached in the holder; later runs reuse it.
                    if (proxyControllerImpl.value == null) {
                        proxyControllerImpl.value = WebViewProviderFactory.INSTANCE.getProxyController();
                    }
                    proxyControllerImpl.value.setProxyOverride(rules, bypassList, proxyOverrideTask, executor);
                    return;
                } else if (!(supportFeature.isSupportedByWebView() && supportFeature2.isSupportedByWebView())) {
                    throw new UnsupportedOperationException(
                            "This method is not supported by the current version of the framework and the current WebView APK");
                } else {
                    if (proxyControllerImpl.value == null) {
                        proxyControllerImpl.value = WebViewProviderFactory.INSTANCE.getProxyController();
                    }
                    // With the flag set, the bypass patterns become the hosts that are sent
                    // through the proxy rules, while all other hosts connect directly.
                    proxyControllerImpl.value.setProxyOverride(rules, bypassList, proxyOverrideTask, executor, reverseBypassSupported);
                    return;
                }
            case 2:
                // 清除代理覆盖
                if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                    Log.e("ProxyOverride", "PROXY_OVERRIDE not supported");
                    return;
                }
                if (!WebViewFeature.isFeatureSupported("PROXY_OVERRIDE")) {
                    throw new UnsupportedOperationException("Proxy override not supported");
                }
                DirectExecutor executor2 = new DirectExecutor(2);
                ProxyOverrideTask proxyOverrideTask2 = new ProxyOverrideTask(3); // 回调
                // Clearing needs only PROXY_OVERRIDE, checked at both the feature and the WebView
                // level. Its callback is mode 3, which falls to the default branch and logs the
                // clear.
                if (!WebViewFeatureInternal.PROXY_OVERRIDE.isSupportedByWebView()) {
                    throw new UnsupportedOperationException(
                            "This method is not supported by the current version of the framework and the current WebView APK");
                }
                if (proxyControllerImpl.value == null) {
                    proxyControllerImpl.value = WebViewProviderFactory.INSTANCE.getProxyController();
                }
                proxyControllerImpl.value.clearProxyOverride(proxyOverrideTask2, executor2);
                break;
            // Mode 3 and any other unlisted mode land here.
            default:
                // clearProxyOverride 回调
                Log.i("ProxyOverride", "Proxy Override cleared");
                break;
        }
    }
}
