package com.valdevo.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a dialog closed without pressing a button. Every kind dismisses the dialog and cancels
 * the JS result, so the script call still receives an answer.
 */
public final class JsDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public JsDialogCancelListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        JsResult jsResult = this.result;
        switch (this.kind) {
            case 0:
                int i = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.cancel();
                return;
            case 1:
                int i2 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.cancel();
                return;
            default:
                // The default kind requires a JsPromptResult. Any other JsResult type fails the
                // cast.
                JsResult promptResult = (JsPromptResult) jsResult;
                int i3 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(promptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                promptResult.cancel();
                return;
        }
    }
}
