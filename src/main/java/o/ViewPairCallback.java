/*
 * Serializable callback told of a reset, or of a view passed along with a second view.
 */
package o;

import android.view.View;

import java.io.Serializable;

public interface ViewPairCallback extends Serializable {
    void onReset();

    void onPair(View view, View edge);
}
