// Stand-in for the LayaAir game engine's Java-to-JavaScript bridge (layaair.game.browser, not
// served): no JavaScript runs here, so a callback sent to it reaches nothing.
package layaair.game.browser;

public class ExportJavaFunction {
    public static void CallBackToJS(Object target, String method, Object value) {
    }
}
