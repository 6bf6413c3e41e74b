package com.valdevo.app;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

/**
 * Mode 1 applies the proxy override and mode 2 clears it. Mode 0 and any other value are the
 * callbacks that only log once apply or clear has finished.
 */
public final class ProxyOverrideTask implements Runnable {

    public final int mode;

    public ProxyOverrideTask(int i2) {
        this.mode = i2;
    }

    @Override
    public final void run() {
        A.i_2 proxyControllerImpl = h0.b_2.a;
        switch (this.mode) {
            case 0:
                // setProxyOverride 回调
                int i = MainActivity.INIT_MARKER;
                Log.i("ProxyOverride", "SOCKS5 Proxy applied");
                break;
            case 1:
                int i2 = MainActivity.INIT_MARKER;
                if (!h0.b_2.a("PROXY_OVERRIDE")) {
                    Log.e("ProxyOverride", "PROXY_OVERRIDE not supported");
                    return;
                }
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();

                // 添加 SOCKS5 代理
                h0.a_2 socks5Rule = new h0.a_2("socks5://127.0.0.1:1055");
                arrayList.add(socks5Rule);

                // 添加反向绕过
                boolean reverseBypassSupported = false;
                if (h0.b_2.a("PROXY_OVERRIDE_REVERSE_BYPASS")) {
                    // 允许 Tailscale CGNAT 段和 .ts.net 域名
                    for (int j = 64; j < 128; j++) {
                        arrayList2.add("100." + j + ".*");
                    }
                    arrayList2.add("*.ts.net");
                    Log.i("ProxyOverride", "Reverse Bypass configured for 100.64.0.0/10 and *.ts.net");
                    reverseBypassSupported = true;
                } else {
                    // The bypass list stays empty here, so every host goes through the proxy
                    // rules.
                    Log.w("ProxyOverride", "REVERSE_BYPASS not supported, full proxy mode");
                }

                // 添加直连作为备用
                h0.a_2 directRule = new h0.a_2("direct://");
                arrayList.add(directRule);

                if (!h0.b_2.a("PROXY_OVERRIDE")) {
                    throw new UnsupportedOperationException("Proxy override not supported");
                }
                Y.d_2 executor = new Y.d_2(1);
                // Passed as the completion callback; mode 0 only logs that the proxy was applied.
                ProxyOverrideTask proxyOverrideTask = new ProxyOverrideTask(0); // 回调
                i0.c_2 supportFeature = i0.i_2.a;
                i0.c_2 supportFeature2 = i0.i_2.d;
                Class<String> elementType = String.class;
                List list = Collections.unmodifiableList(arrayList);
                // Builds a String[rules][2] array. Each row holds "*" and the rule's address, in
                // the same order as the rule list.
                String[][] cls = (String[][]) Array.newInstance((Class<?>) elementType, list.size(), 2);
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    h0.a_2 proxyRule = (h0.a_2) list.get(i3);
                    proxyRule.getClass();
                    cls[i3][0] = "*";
                    cls[i3][1] = ((h0.a_2) list.get(i3)).a;
                }
                String[] strArr = (String[]) Collections.unmodifiableList(arrayList2).toArray(new String[0]);
                // Without reverse bypass, the four-argument call is enough. The five-argument call
                // carries the flag and needs both support checks to pass.
                if (supportFeature.b() && !reverseBypassSupported) {
                    // The controller is fetched once and cached in e; later runs reuse it.
                    if ((ProxyControllerBoundaryInterface) proxyControllerImpl.e == null) {
                        proxyControllerImpl.e = i0.j_2.a.getProxyController();
                    }
                    ((ProxyControllerBoundaryInterface) proxyControllerImpl.e).setProxyOverride(cls, strArr, proxyOverrideTask, executor);
                    return;
                } else if (!(supportFeature.b() && supportFeature2.b())) {
                    throw new UnsupportedOperationException(
                            "This method is not supported by the current version of the framework and the current WebView APK");
                } else {
                    if ((ProxyControllerBoundaryInterface) proxyControllerImpl.e == null) {
                        proxyControllerImpl.e = i0.j_2.a.getProxyController();
                    }
                    ((ProxyControllerBoundaryInterface) proxyControllerImpl.e).setProxyOverride(cls, strArr, proxyOverrideTask, executor, reverseBypassSupported);
                    return;
                }
            case 2:
                // 清除代理覆盖
                int i4 = MainActivity.INIT_MARKER;
                if (!h0.b_2.a("PROXY_OVERRIDE")) {
                    Log.e("ProxyOverride", "PROXY_OVERRIDE not supported");
                    return;
                }
                if (!h0.b_2.a("PROXY_OVERRIDE")) {
                    throw new UnsupportedOperationException("Proxy override not supported");
                }
                Y.d_2 executor2 = new Y.d_2(2);
                // Mode 3 falls into the default branch, which logs that the override was cleared.
                ProxyOverrideTask proxyOverrideTask2 = new ProxyOverrideTask(3); // 回调
                if (!i0.i_2.a.b()) {
                    throw new UnsupportedOperationException(
                            "This method is not supported by the current version of the framework and the current WebView APK");
                }
                if ((ProxyControllerBoundaryInterface) proxyControllerImpl.e == null) {
                    proxyControllerImpl.e = i0.j_2.a.getProxyController();
                }
                ((ProxyControllerBoundaryInterface) proxyControllerImpl.e).clearProxyOverride(proxyOverrideTask2, executor2);
                break;
            default:
                // clearProxyOverride 回调
                int i5 = MainActivity.INIT_MARKER;
                Log.i("ProxyOverride", "Proxy Override cleared");
                break;
        }
    }
}
