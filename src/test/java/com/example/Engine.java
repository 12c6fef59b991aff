package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's part for the tests: a messenger, a host activity, and a plug-in attached to both.
 */
public class Engine {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    public final FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger);

    public <T extends FlutterPlugin & ActivityAware> T attach(T plugin) {
        plugin.onAttachedToEngine(binding);
        plugin.onAttachedToActivity(() -> host);
        return plugin;
    }

    /**
     * Sends a call as Dart does; the answers it gets are recorded, "notImplemented" for that one.
     */
    public List<Object> call(String channel, String method, Map<String, ?> arguments) {
        List<Object> answers = new ArrayList<>();
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    /**
     * Runs the main looper until done holds, for work that other threads post to it.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
