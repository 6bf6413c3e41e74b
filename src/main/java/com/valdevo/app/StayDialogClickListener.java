/*
 * Negative button of WebViewSetupTask's exit-or-stay dialog: it logs the choice and dismisses the
 * dialog, leaving the secondary web view as it is.
 */
package com.valdevo.app;

import android.content.DialogInterface;
import android.util.Log;

public final class StayDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.i("MainActivity", "ACTION: stay on secondary page via Dialog");
        dialog.dismiss();
    }
}
