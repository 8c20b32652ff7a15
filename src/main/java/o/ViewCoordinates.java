/*
 * Maps a descendant view's bounds into the coordinate space of an ancestor ViewGroup, taking
 * layout offsets, scrolling and each view's own transform into account. getDescendantRect seeds
 * the rectangle with the descendant's size, builds the combined matrix through the recursive
 * accumulateMatrix, and reuses one Matrix and one RectF per thread.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewCoordinates {
    private static final ThreadLocal<Matrix> MATRIX = new ThreadLocal<>();
    private static final ThreadLocal<RectF> RECT_F = new ThreadLocal<>();

    /**
     * Example: descendant D is 30 by 40 at (10,20) inside child C, C is at (5,5) in parent, and C
     * is scrolled down by 8. The matrix then becomes a translation of (15,17), and out ends as
     * (15,17,45,57).
     */
    public static void getDescendantRect(ViewGroup parent, View descendant,
            Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        final ThreadLocal<Matrix> matrixThreadLocal = MATRIX;
        Matrix matrix = matrixThreadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixThreadLocal.set(matrix);
        } else {
            // A reused matrix still holds the previous call's transform, so it must be reset
            // before accumulating.
            matrix.reset();
        }
        accumulateMatrix(parent, descendant, matrix);
        final ThreadLocal<RectF> rectFThreadLocal = RECT_F;
        RectF rectF = rectFThreadLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectFThreadLocal.set(rectF);
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    private static void accumulateMatrix(ViewParent parent, View view,
            Matrix matrix) {
        // Recursion climbs until it reaches parent or a parent that is not a View, so outer
        // ancestors' offsets and scrolls are applied before inner ones.
        ViewParent parent2 = view.getParent();
        if ((parent2 instanceof View) && parent2 != parent) {
            final View parentView = (View) parent2;
            accumulateMatrix(parent, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        final Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }
}
