/*
 * Tests the card-OCR plug-in from its method channel to its screen. It covers startOcr's intent,
 * the fragment and views the screen hosts, the camera request, SDK init failure, denial or leaving
 * finishing the screen, and the reply once detection completes. Screens are built from the intent
 * startOcr left on the host. The fragment's private view model is reached by reflection, so frames
 * can be fed in and its live data read. SDK work runs on another thread, so results are awaited
 * with Engine.waitFor.
 */
package com.example.flutter_senseid_ocr_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.example.Engine;
import com.google.android.material.textview.MaterialTextView;
import com.sensetime.senseid.Area2d;
import com.sensetime.senseid.Frame;
import com.sensetime.senseid.Orientation;
import com.sensetime.senseid.VideoFormat;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlutterSenseidOcrPluginTest {
    private static final String CHANNEL = "flutter_senseid_ocr_plugin";
    /**
     * JUnit makes a new instance for each test, so each test gets its own Engine, host and freshly
     * attached plug-in.
     */
    private final Engine engine = new Engine();
    private final FlutterSenseidOcrPlugin plugin = engine.attach(new FlutterSenseidOcrPlugin());
    /**
     * The list Engine.call returned for the last startOcr. A reply is added to it whenever it
     * arrives, so later asserts see replies sent after the call returned.
     */
    private List<Object> answers;

    /**
     * startOcr through the plug-in, then the screen launched from the intent that it started.
     */
    private ActivityController<OcrDetectActivity> startOcr(String bizToken, int type) {
        Map<String, Object> args = new HashMap<>();
        args.put("biz_token", bizToken);
        args.put("session_id", "session");
        args.put("type", type);
        answers = engine.call(CHANNEL, "startOcr", args);
        Intent started = shadowOf(engine.host).getNextStartedActivity();
        return Robolectric.buildActivity(OcrDetectActivity.class, started).setup();
    }

    private static SenseidIdsViewModel viewModel(OcrDetectActivity screen) throws ReflectiveOperationException {
        // Reads the fragment's private field by the name "viewModel"; renaming that field makes
        // these helpers throw NoSuchFieldException.
        Field field = OcrDetectFragment.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        return (SenseidIdsViewModel) field.get(screen.getSupportFragmentManager().findFragmentById(R.id.ocr_detect_fragment));
    }

    private static SenseidIdsViewModel initialized(OcrDetectActivity screen) throws Exception {
        SenseidIdsViewModel viewModel = viewModel(screen);
        // initialResult gets the SDK's init code once init finishes off the main thread; this
        // waits up to about five seconds.
        Engine.waitFor(() -> viewModel.initialResult.getValue() != null);
        return viewModel;
    }

    private static Frame frame() {
        // A 2x2 NV21 frame takes 2*2 luma bytes plus 2*2/2 chroma bytes, 6 in all; the restrict
        // area covers the whole frame.
        return new Frame.Builder(VideoFormat.NV21, new byte[6], 2, 2)
                .setOrientation(Orientation.CLOCKWISE_90)
                .setTargetRestrictArea(new Area2d(0, 0, 2, 2))
                .build();
    }

    @Test
    public void unknownMethodIsNotImplementedAndDetachUnregisters() {
        assertEquals(List.of("notImplemented"), engine.call(CHANNEL, "scan", null));
        plugin.onDetachedFromEngine(engine.binding);
        engine.call(CHANNEL, "startOcr", Map.of("type", 1));
        // After detach, startOcr must start no screen, which shows the channel handler was
        // removed.
        assertNull(shadowOf(engine.host).getNextStartedActivity());
    }

    @Test
    public void startOcrStartsTheScreenWithItsArgumentsAndAnswersLater() {
        Map<String, Object> args = Map.of("biz_token", "token", "session_id", "session", "type", 2);
        // An empty list: startOcr gives no reply while the call runs.
        assertEquals(List.of(), engine.call(CHANNEL, "startOcr", args));
        Intent started = shadowOf(engine.host).getNextStartedActivity();
        assertEquals(OcrDetectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("token", started.getStringExtra("biz_token"));
        assertEquals("session", started.getStringExtra("session_id"));
        assertEquals(2, started.getIntExtra("type", 0));
    }

    @Test
    public void screenHostsTheFragmentAndAsksForTheCameraForCardTypesOnly() throws Exception {
        OcrDetectActivity screen = startOcr("token", 1).get();
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.ocr_detect_fragment);
        assertEquals(1, fragment.requireArguments().getInt("type"));
        assertTrue(screen.findViewById(R.id.view_finder) instanceof PreviewView);
        assertTrue(screen.findViewById(R.id.overlay) instanceof Overlay);
        assertTrue(screen.findViewById(R.id.tips) instanceof MaterialTextView);
        assertEquals(Integer.valueOf(0), initialized(screen).initialResult.getValue());
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        OcrDetectActivity other = startOcr("token", 9).get();
        // Type 9 gets no camera request. The null is read without waiting, so it only shows init
        // had not reported by then.
        assertNull(shadowOf(other).getLastRequestedPermission());
        assertNull(viewModel(other).initialResult.getValue());
    }

    @Test
    public void failedSdkInitToastsAndFinishes() throws Exception {
        OcrDetectActivity screen = startOcr("", 3).get();
        Engine.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The pattern accepts any nonzero code, negative or positive, so the test does not fix
        // which code the SDK returns.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("BeltIdsApi初始化失败 \\{code:-?[1-9]\\d*}"));
    }

    @Test
    public void deniedCameraOrLeavingFinishes() {
        ActivityController<OcrDetectActivity> controller = startOcr("token", 1);
        OcrDetectActivity screen = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The permission dialog pauses the screen while it is up.
        controller.pause();
        // Pausing alone must not finish the screen, or the permission dialog would end it.
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        // Type 9 asks for no camera, so a pause means the user left, and the screen must finish.
        ActivityController<OcrDetectActivity> left = startOcr("token", 9);
        left.pause();
        assertTrue(left.get().isFinishing());
    }

    @Test
    public void updatesShowTipsAndCompletionRepliesAndFinishes() throws Exception {
        OcrDetectActivity screen = startOcr("token", 1).get();
        SenseidIdsViewModel viewModel = initialized(screen);
        MaterialTextView tips = screen.findViewById(R.id.tips);
        viewModel.input(frame());
        // The SenseidApi shown answers a session's first two frames with an align update and
        // completes on the third; this first frame brings the tip.
        Engine.waitFor(() -> "请将身份证边缘与检测框对齐".contentEquals(tips.getText()));
        assertEquals("请将身份证边缘与检测框对齐", tips.getText().toString());
        assertEquals(List.of(), answers);

        // Frames two and three: the third completes, the plug-in's code-0 reply lands in answers,
        // and the screen finishes.
        viewModel.input(frame());
        viewModel.input(frame());
        Engine.waitFor(screen::isFinishing);
        assertEquals(List.of("{\"code\":0}"), answers);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void destroyedScreenReleasesTheSdk() throws Exception {
        ActivityController<OcrDetectActivity> screen = startOcr("token", 3);
        SenseidIdsViewModel viewModel = initialized(screen.get());
        viewModel.input(frame());
        // Destroyed after one frame. The SenseidApi shown clears its callback and session on
        // release, so the next two frames, the third of which would have completed, are dropped.
        screen.pause().stop().destroy();
        viewModel.input(frame());
        viewModel.input(frame());
        // Gives the SDK thread time to post anything, then runs it, so a late completion would
        // show up below.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The update from the first frame stays; no completion must have arrived.
        assertNotNull(viewModel.detectMessage.getValue());
        assertNull(viewModel.completeMessage.getValue());
    }
}
