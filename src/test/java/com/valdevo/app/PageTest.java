/*
 * Tests how a RustWebView page talks to the rest of the app: Ipc messages and script results
 * logged under app_lib, posted loads, native dialogs, camera permissions, file choosers and
 * console output. Setup builds the activity, idles the looper and takes the main view and its
 * chrome client. Each dialog is answered by pressing a button or cancelling, and answer turns
 * every settled JsResult into one word, so a whole sequence can be compared in one assertion.
 * Permission and chooser results are fed back through receiveResult, which reaches MainActivity's
 * result methods.
 */
package com.valdevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private MainActivity activity;
    private RustWebView page;
    private RustWebChromeClient chrome;
    /**
     * Records what the page side was given: grant and deny as booleans, and chooser picks as a URI
     * or none.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        page = (RustWebView) activity.mainWebView;
        chrome = (RustWebChromeClient) shadowOf(page).getWebChromeClient();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void pageMessagesReachTheNativeCoreWithTheUrl() {
        // Calling the client directly sets currentUrl, as a real page start would.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://tauri.localhost/chat", null);
        Ipc ipc = (Ipc) shadowOf(page).getJavascriptInterface("ipc");
        ipc.postMessage("{\"cmd\":\"ping\"}");
        // A null message must be dropped; the log holds exactly one entry.
        ipc.postMessage(null);
        assertEquals(List.of("ipc from http://tauri.localhost/chat: {\"cmd\":\"ping\"}"), log("app_lib"));
    }

    @Test
    public void nativeCoreLoadsAndEvaluates() {
        // Each load is posted, so nothing is loaded until idle runs the queue.
        page.loadUrlMainThread("http://tauri.localhost/settings");
        idle();
        assertEquals("http://tauri.localhost/settings", shadowOf(page).getLastLoadedUrl());
        page.loadHTMLMainThread("<p>hi</p>");
        idle();
        assertEquals("<p>hi</p>", shadowOf(page).getLastLoadData().data);
        page.evalScript(7, "1 + 1");
        idle();
        assertEquals("1 + 1", shadowOf(page).getLastEvaluatedJavascript());
        // Taking the WebView's part, the test gives the callback 2, and the result is logged with
        // id 7.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals(List.of("eval 7 result: 2"), log("app_lib"));
    }

    private static JsResult result() {
        // The receiver does nothing; the test reads only the result's own state.
        return new JsResult(r -> { });
    }

    private static Object answer(JsResult result) {
        // Checked first, because a cancelled result also reports getResult false and would
        // otherwise read as none.
        if (shadowOf(result).wasCancelled()) {
            return "cancel";
        }
        if (!result.getResult()) {
            return "none";
        }
        // A confirmed prompt answers with its text, and any other confirmed dialog answers with
        // ok.
        return result instanceof JsPromptResult ? ((JsPromptResult) result).getStringResult() : "ok";
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void back() {
        // Cancelling the dialog acts as the back key and runs its cancel listener.
        dialog().cancel();
        idle();
    }

    @Test
    public void alertAndConfirmAnswerThePage() {
        JsResult alertOk = result();
        chrome.onJsAlert(page, "", "Saved", alertOk);
        assertEquals("Saved", shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        JsResult alertBack = result();
        chrome.onJsAlert(page, "", "Saved", alertBack);
        back();
        JsResult confirmOk = result();
        chrome.onJsConfirm(page, "", "Delete?", confirmOk);
        press(DialogInterface.BUTTON_POSITIVE);
        JsResult confirmCancel = result();
        chrome.onJsConfirm(page, "", "Delete?", confirmCancel);
        press(DialogInterface.BUTTON_NEGATIVE);
        JsResult confirmBack = result();
        chrome.onJsConfirm(page, "", "Delete?", confirmBack);
        back();
        // Back on an alert, and both Cancel and back on a confirm, give cancel and never none.
        assertEquals(List.of("ok", "cancel", "ok", "cancel", "cancel"),
                List.of(answer(alertOk), answer(alertBack), answer(confirmOk), answer(confirmCancel), answer(confirmBack)));
    }

    @Test
    public void promptAnswersTrimmedOrCancels() {
        JsPromptResult typed = new JsPromptResult(r -> { });
        chrome.onJsPrompt(page, "", "Name?", "Ann", typed);
        EditText input = (EditText) shadowOf(dialog()).getView();
        assertEquals("Ann", input.getText().toString());
        // The spaces and trailing newline around the typed name are removed before the page gets
        // it.
        input.setText("  Bob \n");
        press(DialogInterface.BUTTON_POSITIVE);
        JsPromptResult cancelled = new JsPromptResult(r -> { });
        chrome.onJsPrompt(page, "", "Name?", "", cancelled);
        press(DialogInterface.BUTTON_NEGATIVE);
        JsPromptResult backed = new JsPromptResult(r -> { });
        chrome.onJsPrompt(page, "", "Name?", "", backed);
        back();
        // Cancel and back both cancel a prompt, even one with an empty default.
        assertEquals(List.of("Bob", "cancel", "cancel"), List.of(answer(typed), answer(cancelled), answer(backed)));
    }

    private PermissionRequest cameraRequest() {
        // A request for the camera only; grant and deny record true and false in answers.
        return new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("http://tauri.localhost/");
            }

            @Override
            public String[] getResources() {
                return new String[] {RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answers.add(true);
            }

            @Override
            public void deny() {
                answers.add(false);
            }
        };
    }

    private void answerPermission(int grant) {
        // The permission request shows up as an activity started for result, carrying the names
        // asked for.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Answering with matching name and result arrays reaches onRequestPermissionsResult, whose
        // map ends in the chrome client's listener.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant}));
    }

    @Test
    public void cameraRequestsGoThroughAndroidPermissions() {
        chrome.onPermissionRequest(cameraRequest());
        // Denied, then granted, give false, then true, and Android is asked each time.
        answerPermission(PackageManager.PERMISSION_DENIED);
        chrome.onPermissionRequest(cameraRequest());
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(false, true), answers);

        // Once the app holds CAMERA, the request is granted at once and no permission activity
        // starts.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chrome.onPermissionRequest(cameraRequest());
        assertEquals(List.of(false, true, true), answers);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void fileChooserHandsPickedFilesOrNull() {
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                // The chooser intent comes straight from the params, so the test can check its
                // action.
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
        Uri picked = Uri.parse("content://media/1");
        assertTrue(chrome.onShowFileChooser(page, uris -> answers.add(uris == null ? "none" : uris[0]), params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // A single file set as intent data, with no ClipData, reaches the callback as a
        // one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // A second chooser replaces the listener, so the cancelled result below goes only to this
        // callback.
        chrome.onShowFileChooser(page, uris -> answers.add(uris == null ? "none" : uris[0]), params);
        // Cancelled with no data gives null, recorded as none.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(picked, "none"), answers);
    }

    @Test
    public void consoleMessagesGoToTheLog() {
        assertTrue(chrome.onConsoleMessage(new ConsoleMessage("ready", "app.js", 12, ConsoleMessage.MessageLevel.LOG)));
        // The tag comes from Logger's buildTag, and the text follows the from-line-of-source
        // format.
        assertEquals(List.of("ready -- From line 12 of app.js"), log("Tauri/Console"));
    }
}
