/*
 * Handles the cancelling of a JavaScript dialog by dismissing it and then cancelling its pending
 * JsResult, which releases the page's waiting dialog call.
 */
package com.valdevo.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsDialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public JsDialogCancelListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 take identical steps; each throws if the result or the dialog is
                // null.
                Intrinsics.checkNotNullParameter(this.result, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                this.result.cancel();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.result, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                this.result.cancel();
                return;
            default:
                // Any other kind expects a JsPromptResult, and the cast throws ClassCastException
                // when given a plain JsResult.
                JsPromptResult promptResult = (JsPromptResult) this.result;
                Intrinsics.checkNotNullParameter(promptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                promptResult.cancel();
                return;
        }
    }
}
