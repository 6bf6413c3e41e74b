package com.valdevo.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Button handler for JS dialogs. Kinds 0 and 2 confirm the result, while kind 1 and any other kind
 * cancel it. The dialog is always dismissed before the result is answered.
 */
public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, int i) {
        this.kind = i;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        JsResult jsResult = this.result;
        switch (this.kind) {
            case 0:
                int i2 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.confirm();
                return;
            case 1:
                int i3 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.cancel();
                return;
            case 2:
                int i4 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                jsResult.confirm();
                return;
            default:
                // Other kinds require result to be a JsPromptResult. Otherwise the cast throws
                // ClassCastException.
                JsResult promptResult = (JsPromptResult) jsResult;
                int i5 = RustWebChromeClient.counter;
                Intrinsics.checkNotNullParameter(promptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                promptResult.cancel();
                return;
        }
    }
}
