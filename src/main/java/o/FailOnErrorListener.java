/*
 * A Volley error listener that reports a failed request to RequestController.fail.
 */
package o;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FailOnErrorListener implements Response.ErrorListener {
    private RequestController control;
    private PendingAction.Callback action;

    public FailOnErrorListener(RequestController requestController, PendingAction.Callback callback) {
        this.control = requestController;
        this.action = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The VolleyError is not passed on, only the controller and callback stored at
        // construction.
        RequestController.fail(this.control, this.action);
    }
}
