// Stand-in for the Flutter engine's plug-in API (the engine is a host program, not served here).
package io.flutter.embedding.engine.plugins.activity;

/**
 * A plug-in that the engine also attaches to its host activity.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
