// Stand-in for the Flutter engine's plug-in API (the engine is a host program, not served here).
// It passes MethodCall objects from Dart's side to the channel's handler directly, with no codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes calls sent to a channel name to the handler set there.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends a call from Dart's side. A channel with no handler answers notImplemented, as the engine
     * does when no plug-in listens.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
