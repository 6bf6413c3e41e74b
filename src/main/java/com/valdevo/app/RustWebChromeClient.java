/*
 * Answers a page's alert, confirm and prompt with native dialogs, turns camera and microphone
 * requests into Android permissions, opens file choosers and sends console output to the log.
 * Permission and chooser answers arrive later: the client stores a listener, points the activity's
 * resultClient at itself and starts the request, and MainActivity then hands the result to that
 * listener. Only one request of each kind can be pending per client, since a new request replaces
 * the stored listener.
 */
package com.valdevo.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.result.ActivityResult;

/** Page dialogs, permission requests, file choosers and console messages of a RustWebView. */
public class RustWebChromeClient extends WebChromeClient {
    public static final int PERMISSION_REQUEST = 1;
    public static final int FILE_CHOOSER_REQUEST = 2;

    public interface PermissionListener {
        void onPermissionResult(boolean granted);
    }

    public interface ActivityResultListener {
        void onActivityResult(ActivityResult result);
    }

    public PermissionListener permissionListener;
    public ActivityResultListener activityResultListener;
    private final MainActivity activity;

    public RustWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts get only an OK button; pressing back cancels the result, which PageTest reads as
        // cancel.
        showDialog(message, null, new JsDialogClickListener(result, 0), null, new JsDialogCancelListener(result, 0));
        // Returning true tells the WebView that the client owns the dialog and will settle the
        // result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Per PageTest, OK confirms the result, while Cancel and back both cancel it.
        showDialog(message, null, new JsDialogClickListener(result, 2), new JsDialogClickListener(result, 1),
                new JsDialogCancelListener(result, 1));
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        EditText input = new EditText(activity);
        input.setText(defaultValue);
        // OK returns the typed text with its surrounding spaces and newline trimmed, as PageTest
        // shows with Bob.
        showDialog(message, input, new DialogClickHandler(input, result, 1), new JsDialogClickListener(result, 3),
                new JsDialogCancelListener(result, 2));
        return true;
    }

    private void showDialog(String message, View input, DialogInterface.OnClickListener ok,
            DialogInterface.OnClickListener cancel, DialogInterface.OnCancelListener back) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok);
        if (cancel != null) {
            builder.setNegativeButton(android.R.string.cancel, cancel);
        }
        AlertDialog dialog = builder.create();
        // The field is attached after create and before show, so only prompts carry an input view.
        if (input != null) {
            dialog.setView(input);
        }
        dialog.setOnCancelListener(back);
        dialog.show();
    }

    /** Camera and microphone: granted at once when the app holds them, else after Android asks the user. */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        List<String> permissions = new ArrayList<>();
        // Only video and audio capture are mapped; other resources add no Android permission, yet
        // grant still passes every requested resource.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.CAMERA);
            } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        String[] needed = permissions.toArray(new String[0]);
        if (PermissionHelper.hasPermissions(activity, needed)) {
            request.grant(request.getResources());
            return;
        }
        permissionListener = granted -> {
            if (granted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        };
        // resultClient must point here before asking, because MainActivity forwards the answer
        // only to that field.
        activity.resultClient = this;
        activity.requestPermissions(needed, PERMISSION_REQUEST);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // The callback must be called exactly once, with null on cancel, or the WebView will not
        // open another chooser.
        activityResultListener = result -> filePathCallback.onReceiveValue(pickedUris(result));
        activity.resultClient = this;
        activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);
        return true;
    }

    /** The files that the chooser picked, or null when it was cancelled. */
    private static Uri[] pickedUris(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        // A single pick comes back as the intent data, and several come back in ClipData, one
        // entry per item; for example, one file set with setData and no clip gives an array of
        // length one.
        if (clip == null) {
            return data.getData() == null ? null : new Uri[] {data.getData()};
        }
        Uri[] uris = new Uri[clip.getItemCount()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = clip.getItemAt(i).getUri();
        }
        return uris;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.i(Logger.Companion.buildTag("Console"),
                message.message() + " -- From line " + message.lineNumber() + " of " + message.sourceId());
        // Returning true marks the message as handled, so the WebView does not log it again.
        return true;
    }
}
