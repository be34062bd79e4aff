// Stand-in for the Flutter engine host: an error envelope decoded on the caller's side.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;

    /**
     * Keeps no details, unlike Flutter's exception, which holds them too.
     */
    FlutterException(String code, String message) {
        super(message);
        this.code = code;
    }
}
