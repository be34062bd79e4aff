// Stand-in for the Flutter engine host: where plugins register their platform view factories.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when a factory is already registered for the view type. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
