// Stand-in for the Flutter engine host: the splash screen an embedding may show while Dart starts.
// The app's splash/util helpers only name the type; the stand-in shows no splash.
package io.flutter.embedding.android;

public interface SplashScreen {}
