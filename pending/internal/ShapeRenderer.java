/*
 * Declares the two calls a drawable shape element provides: measuring its bounds under a matrix
 * and drawing with an alpha.
 */
package internal;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeRenderer extends RenderElement {

    void getBounds(RectF rectF, Matrix matrix, boolean includeParents);

    void draw(Canvas canvas, Matrix matrix, int alpha);
}
