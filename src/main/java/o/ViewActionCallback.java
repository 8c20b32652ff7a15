/*
 * Callback that receives a view, a captured flag and a BindCallback on bind.
 */
package o;

import android.view.View;

public interface ViewActionCallback {
    void onBind(View view, boolean captured, BindCallback callback);
}
