// Stand-in for the Flutter engine's plug-in API (the engine is a host program, not served here).
package io.flutter.plugin.common;

import java.util.Map;

/**
 * A method call from Dart: its name and its arguments, decoded as the engine decodes them (Dart
 * ints as Integer, booleans as Boolean, strings as String).
 */
public final class MethodCall {
    public final String method;
    private final Map<String, ?> arguments;

    public MethodCall(String method, Map<String, ?> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The argument under key, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }
}
