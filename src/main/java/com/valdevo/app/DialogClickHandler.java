/*
 * Handles a button press on one of two dialogs, and mode picks the behaviour. Mode 0 is the exit
 * button of the dialog built by WebViewSetupTask: it hides the secondary web view's root and puts
 * the activity's main web view back on screen with focus. Any other mode confirms a JavaScript
 * prompt with the EditText's text, trimmed of leading and trailing characters at or below a space.
 * In both cases the dialog is dismissed.
 */
package com.valdevo.app;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. With 0, target is the MainActivity and data is the secondary
     * WebView; with anything else, target is an EditText and data is a JsPromptResult.
     */
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object data;

    public DialogClickHandler(KeyEvent.Callback target, Object data, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                final MainActivity mainActivity = (MainActivity) this.target;
                WebView webView = (WebView) this.data;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(webView, "$secondary");
                // 副页的 root
                View currentRoot = mainActivity.findRootUnderContent(webView);
                // 1) 副页 root 移出屏
                currentRoot.setVisibility(View.GONE);
                // GONE alone would hide the root; the large negative offset also keeps it off
                // screen if it is made visible again, and ImmersiveWebviewTask resets the offset
                // to 0 when it restores it.
                currentRoot.setTranslationY(-10_000f);
                // 2) 主页 root 上屏
                View mainRoot = mainActivity.mainWebView;
                if (mainRoot != null) {
                    ViewGroup content = mainActivity.findViewById(android.R.id.content);
                    // The main web view must end up a direct child of android.R.id.content. If it
                    // is detached, it is added; if it is under another parent, it is first removed
                    // there, because addView rejects a view that already has a parent. If it is
                    // already in content, it is left where it is.
                    if (mainRoot.getParent() == null) {
                        content.addView(mainRoot);
                    } else if (mainRoot.getParent() != content) {
                        ViewParent p = mainRoot.getParent();
                        ViewGroup vg = p instanceof ViewGroup ? (ViewGroup) p : null;
                        if (vg != null) vg.removeView(mainRoot);
                        content.addView(mainRoot);
                    }
                    View mainRootView = mainActivity.findRootUnderContent(mainRoot);
                    mainRootView.setVisibility(View.VISIBLE);
                    mainRootView.bringToFront();
                    mainRoot.setVisibility(View.VISIBLE);
                    mainRoot.requestFocus();
                }
                // When mainWebView is null, only the secondary is hidden before the dialog is
                // dismissed.
                Log.i("MainActivity", "ACTION: secondary moved off-screen via Dialog");
                dialog.dismiss();
                return;
            default:
                // 去除首尾空白后确认 prompt
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                EditText et = (EditText) this.target;
                String input = et.getText().toString();
                int end = input.length() - 1;
                int start = 0;
                boolean startFound = false;
                // The scan has two phases: start first advances past leading characters at or
                // below a space, then end moves back past trailing ones. For example, with two
                // spaces, "ab", a space and a newline (length 6), start stops at 2 and end drops
                // from 5 to 3, so "ab" is confirmed. Empty or all-blank input leaves start greater
                // than end and yields "".
                while (start <= end) {
                    char c = input.charAt(!startFound ? start : end);
                    boolean isSpace = c <= ' ';
                    if (!startFound) {
                        if (!isSpace) {
                            startFound = true;
                            continue;
                        }
                        start += 1;
                        continue;
                    }
                    if (!isSpace) {
                        break;
                    }
                    end -= 1;
                }
                String trimmed = input.subSequence(start, end + 1).toString();
                JsPromptResult result = (JsPromptResult) this.data;
                result.confirm(trimmed);
                return;
        }
    }
}
