// Stand-in for the LayaAir game engine's Java-to-JavaScript bridge (layaair.game.browser, not
// served): no JavaScript runs here, so it keeps each callback it is asked to send (target, method
// name, value).
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    private static final List<String> callbacks = new ArrayList<>();

    public static synchronized void CallBackToJS(Object target, String method, Object value) {
        callbacks.add(target + " " + method + " " + value);
    }

    /** Test only: the callbacks sent so far. */
    public static synchronized List<String> getCallbacksForTest() {
        return new ArrayList<>(callbacks);
    }
}
