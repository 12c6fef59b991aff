/*
 * Drives both plug-ins through one Engine and prints what each call got: the reply, any toast, and
 * for the card-OCR plug-in, what its screen did. Each card-OCR session runs startOcr, builds the
 * screen from the intent startOcr left on the host, and pumps the main looper until the SDK has
 * logged, refused or finished the screen. It then denies the camera or pauses the screen. Log
 * lines and toasts are cleared between calls, so each printed block shows only its own.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.flutter_senseid_ocr_plugin.FlutterSenseidOcrPlugin;
import com.example.flutter_senseid_ocr_plugin.OcrDetectActivity;
import com.example.flutter_senseid_ocr_plugin.R;
import com.example.flutter_tencent_ocr_plugin.FlutterTencentOcrPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the Flutter engine's part for both plug-ins (see the tests' Engine), and Android's part
 * where they start a screen or ask for the camera, and prints what each method call got back.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsExample {
    private static final String SENSEID = "flutter_senseid_ocr_plugin";
    private static final String TENCENT = "flutter_tencent_ocr_plugin";
    /**
     * Both plug-ins are attached to this one Engine, so they share its messenger and host
     * activity.
     */
    private final Engine engine = new Engine();

    @Test
    public void run() throws InterruptedException {
        engine.attach(new FlutterSenseidOcrPlugin());
        engine.attach(new FlutterTencentOcrPlugin());

        System.out.println("== " + SENSEID);
        senseidOcr("type 1", "token-1", 1);
        senseidOcr("type 3", "token-3", 3);
        // An empty token; for this case the tests expect an init-failure toast and a finished
        // screen.
        senseidOcr("empty biz_token", "", 1);
        // Type 9, for which the tests expect no camera request, so the else branch below pauses
        // the screen instead.
        senseidOcr("type 9", "token-9", 9);
        call(SENSEID, "getVersion", "unknown method", null);

        System.out.println("== " + TENCENT);
        // Type "9" comes before any successful sign-in; for it the tests expect a toast and a
        // code-1 reply.
        call(TENCENT, "startOcr", "type \"9\" before any mode", tencentArgs("9", "sign-9"));
        call(TENCENT, "startOcr", "type \"1\"", tencentArgs("1", "sign-1"));
        call(TENCENT, "startOcr", "type \"3\"", tencentArgs("3", "sign-3"));
        // WbCloudOcrSDK.init clears its saved mode and input before it checks the fields, so this
        // failing call also drops the sign-in made for type "3".
        call(TENCENT, "startOcr", "empty sign", tencentArgs("1", ""));
        call(TENCENT, "getVersion", "unknown method", null);
    }

    /**
     * startOcr, then the screen launched from the intent that it started; the permission dialog
     * pauses it and the camera is denied, or else the screen is left. There is no camera device to
     * grant.
     */
    private void senseidOcr(String label, String bizToken, int type) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("biz_token", bizToken);
        args.put("session_id", "session-" + type);
        args.put("type", type);
        // Clears captured log lines so sdkLog below shows only this session's SDK lines.
        ShadowLog.clear();
        call(SENSEID, "startOcr", label, args);
        // getNextStartedActivity also removes the intent from the host, so the next session reads
        // its own.
        Intent started = shadowOf(engine.host).getNextStartedActivity();
        // setup runs create, start and resume, which is when the screen builds its views and may
        // ask for the camera.
        ActivityController<OcrDetectActivity> controller = Robolectric.buildActivity(OcrDetectActivity.class, started).setup();
        OcrDetectActivity screen = controller.get();
        System.out.println("   screen " + started.getComponent().getShortClassName() + " with "
                + screen.getSupportFragmentManager().findFragmentById(R.id.ocr_detect_fragment).getClass().getSimpleName()
                + ": " + name(screen, R.id.view_finder) + ", " + name(screen, R.id.overlay) + ", " + name(screen, R.id.tips));
        // The SDK starts on its own thread and answers on the main one.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Stops at the first of three outcomes: no camera request, the screen finishing, or the
        // SDK's "start" log line. After 500 rounds of 10 ms it returns anyway, and the prints show
        // the state as it is.
        Engine.waitFor(() -> asked == null || screen.isFinishing() || sdkLog().contains("start"));
        System.out.println("   SDK log: " + sdkLog());
        System.out.println("   camera permission asked: " + (asked == null ? "no" : String.join(", ", asked.requestedPermissions)));
        // The screen is paused first, as the dialog would pause it; the tests expect the pause
        // alone not to finish it, and the denial to finish it.
        if (asked != null && !screen.isFinishing()) {
            controller.pause();
            System.out.println("   permission dialog up, screen paused; screen finished: " + screen.isFinishing());
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            System.out.println("   camera denied");
        } else if (!screen.isFinishing()) {
            controller.pause();
            System.out.println("   screen left");
        }
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast() + "; screen finished: " + screen.isFinishing());
        // Cleared so the next call does not print this toast again.
        ShadowToast.reset();
    }

    private void call(String channel, String method, String label, Map<String, ?> args) {
        System.out.println("-> " + method + " (" + label + ")");
        List<Object> answers = engine.call(channel, method, args);
        // Empty means no reply came while the looper ran; the tests expect the card-OCR plug-in to
        // reply only once its screen completes.
        System.out.println("   " + (answers.isEmpty() ? "no answer yet" : "answer: " + answers.get(0)));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static String name(Activity screen, int id) {
        return screen.findViewById(id).getClass().getSimpleName();
    }

    private static String sdkLog() {
        StringBuilder log = new StringBuilder();
        // Keeps only lines under this tag, joined with ";" in the order Robolectric captured them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("*****sensetime*****")) {
            log.append(log.length() == 0 ? "" : ";").append(item.msg);
        }
        return log.toString();
    }

    /**
     * Type goes as a string here, unlike the card-OCR plug-in's int. Every other field is filled,
     * so sign-in fails only when sign is empty.
     */
    private static Map<String, Object> tencentArgs(String type, String sign) {
        Map<String, Object> args = new HashMap<>();
        args.put("sign", sign);
        args.put("appId", "IDA0000001");
        args.put("orderNo", "order-" + type);
        args.put("nonce", "52014832029547845621032584562012");
        args.put("userId", "user-1");
        args.put("type", type);
        args.put("isCheckWarnings", Boolean.TRUE);
        return args;
    }
}
