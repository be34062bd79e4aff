/*
 * Contract for handing a request's response or error back; postResponseThen also receives a
 * Runnable alongside the response.
 */
package app.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);

    void postResponseThen(Request<?> request, Response<?> response, Runnable runnable);

    void postError(Request<?> request, VolleyError error);
}
