/*
 * Tests the cloud-OCR plug-in over its channel: an unknown method, detach, reattach after a config
 * change, a failed sign-in and an unknown type. WbCloudOcrSDK answers sign-in and scan on the
 * calling thread, so each reply is already in the list Engine.call returns.
 */
package com.example.flutter_tencent_ocr_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.Engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlutterTencentOcrPluginTest {
    private static final String CHANNEL = "flutter_tencent_ocr_plugin";
    private final Engine engine = new Engine();
    private final FlutterTencentOcrPlugin plugin = engine.attach(new FlutterTencentOcrPlugin());

    /**
     * Every field but sign and type is fixed and non-empty; type is passed as a string.
     */
    private static Map<String, Object> startOcr(String type, String sign) {
        Map<String, Object> args = new HashMap<>();
        args.put("sign", sign);
        args.put("appId", "app");
        args.put("orderNo", "order");
        args.put("nonce", "nonce");
        args.put("userId", "user");
        args.put("type", type);
        args.put("isCheckWarnings", true);
        return args;
    }

    @Test
    public void unknownMethodIsNotImplementedAndDetachUnregisters() {
        assertEquals(List.of("notImplemented"), engine.call(CHANNEL, "scan", null));
        plugin.onDetachedFromEngine(engine.binding);
        // After detach, the test expects startOcr to get notImplemented as well, just as an
        // unknown method does.
        assertEquals(List.of("notImplemented"), engine.call(CHANNEL, "startOcr", startOcr("1", "sign")));
    }

    @Test
    public void scanAfterLoginRepliesCodeZeroThroughTheReattachedActivity() {
        // After detaching and reattaching for a config change, the scan must still run through the
        // reattached host.
        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(() -> engine.host);
        assertEquals(List.of("{\"code\":0}"), engine.call(CHANNEL, "startOcr", startOcr("1", "sign")));
    }

    @Test
    public void failedLoginRepliesCodeOneWithMessage() throws JSONException {
        // WbCloudOcrSDK.init checks its fields in order, and the plug-in fills every field checked
        // before openApiSign, so the first empty one it reports is openApiSign.
        List<Object> answers = engine.call(CHANNEL, "startOcr", startOcr("3", ""));
        assertEquals(1, answers.size());
        JSONObject reply = new JSONObject((String) answers.get(0));
        assertEquals(1, reply.getInt("code"));
        assertTrue(reply.getString("message"), reply.getString("message").contains("openApiSign"));
    }

    @Test
    public void unknownTypeToastsAndRepliesCodeOne() {
        // Compared as a whole string, so the reply's key order, message before code, is part of
        // what is tested.
        assertEquals(List.of("{\"message\":\"请选择识别模式\",\"code\":1}"), engine.call(CHANNEL, "startOcr", startOcr("9", "sign")));
        assertEquals("请选择识别模式", ShadowToast.getTextOfLatestToast());
    }
}
