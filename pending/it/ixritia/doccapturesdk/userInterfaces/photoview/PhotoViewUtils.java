/*
 * Static helpers for the photo view code: validating scale types and zoom levels, checking for a
 * drawable, and reading the pointer index out of a MotionEvent action.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

import android.view.MotionEvent;
import android.widget.ImageView;

import it.ixritia.doccapturesdk.utilities.LayoutUtilities;

class PhotoViewUtils {
    /**
     * Returns false for null, throws for MATRIX, and accepts every other scale type.
     */
    static boolean checkScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }

        switch (scaleType) {
            case MATRIX:
                throw new IllegalStateException(LayoutUtilities.decode(""));
            default:
                return true;
        }
    }

    /**
     * Levels must be strictly increasing, so min 1, mid 2, max 3 passes, while mid equal to max
     * throws.
     */
    static void checkMinMaxScale(float min, float mid, float max) {
        if (min >= mid) {
            throw new IllegalArgumentException(LayoutUtilities.decode(""));
        } else if (mid >= max) {
            throw new IllegalArgumentException(LayoutUtilities.decode(""));
        }
    }


    static boolean hasDrawable(ImageView imageView) {
        return null != imageView.getDrawable();
    }

    static int getPointerIndex(final int action) {
        // The pointer index sits in the masked bits of the action, and shifting them down gives
        // for example 1 when the pointer at index 1 goes up.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

}
