/*
 * Handles a button press on a JavaScript dialog by dismissing the dialog and then answering its
 * pending JsResult. Kinds 0 and 2 confirm it, and kind 1 and any other kind cancel it.
 */
package com.valdevo.app;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import kotlin.jvm.internal.Intrinsics;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsDialogClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Each branch throws if the captured result or the dialog is null, before anything
                // is dismissed.
                Intrinsics.checkNotNullParameter(this.result, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                this.result.confirm();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.result, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                this.result.cancel();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.result, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                this.result.confirm();
                return;
            default:
                // Other kinds cast to JsPromptResult and cancel it, so the prompt ends with no
                // value. No kind consults the which argument.
                JsPromptResult promptResult = (JsPromptResult) this.result;
                Intrinsics.checkNotNullParameter(promptResult, "$result");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                promptResult.cancel();
                return;
        }
    }
}
