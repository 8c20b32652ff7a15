/*
 * A Volley error listener that, on a failed request, continues through RequestController.resume
 * instead of failing.
 */
package o;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResumeOnErrorListener implements Response.ErrorListener {
    private RequestController control;
    private PendingAction.Callback action;

    public ResumeOnErrorListener(RequestController requestController, PendingAction.Callback callback) {
        this.control = requestController;
        this.action = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The VolleyError is dropped, and only the stored controller and callback are passed on.
        RequestController.resume(this.control, this.action);
    }
}
