// Stand-in for the Flutter engine's plug-in API (the engine is a host program, not served here).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * The engine's host activity, as handed to an ActivityAware plug-in.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
