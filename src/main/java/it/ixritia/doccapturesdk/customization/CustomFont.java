/*
 * Keeps the typeface for primary, title and subtitle text, each tied to a font resource name and
 * starting at Typeface.DEFAULT. TITLE and SUBTITLE return PRIMARY's current typeface until they
 * are set themselves, so loading only the primary font restyles all three. Setters mark a constant
 * as user defined, and the resource-based setter looks the name up in the host app's package.
 */
package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

public enum CustomFont {
    PRIMARY("doc_capture_font", Typeface.DEFAULT),
    TITLE("doc_capture_font_title", Typeface.DEFAULT) {
        @Override
        public Typeface getTypeface() {
            if (!super.isUserDefined()) {
                return PRIMARY.getTypeface();
            }
            return super.getTypeface();
        }
    },
    SUBTITLE("doc_capture_font_subtitle", Typeface.DEFAULT) {
        @Override
        public Typeface getTypeface() {
            if (!super.isUserDefined()) {
                return PRIMARY.getTypeface();
            }
            return super.getTypeface();
        }
    };

    private Typeface typeface;
    private String resourceName;
    private boolean userDefined;

    CustomFont(String resourceName, Typeface defaultFront) {
        this.resourceName = resourceName;
        this.typeface = defaultFront;
        userDefined = false;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    /*
    Protected
     */

    protected void setTypeface(Typeface newValue) {
        synchronized (this) {
            typeface = newValue;
            userDefined = true;
        }
    }

    protected void setTypeface(Context context, Resources res) {
        synchronized (this) {
            final String methodName = "setValue";
            // A zero id means there is no font resource with that name, and the only result is a
            // log entry. No exception is caught around getFont, so failures there reach the
            // caller.
            int id = res.getIdentifier(resourceName, "font", context.getPackageName());
            if (id != 0) {
                // valid resource id
                final Typeface typeface = ResourcesCompat.getFont(context, id);
                // Re-enters this constant's monitor, which Java allows because intrinsic locks are
                // reentrant. This call also sets userDefined.
                setTypeface(typeface);
            } else {
                Log.e("INIT_LOG", CLASS_NAME + methodName + " - Key not found! - " + resourceName);
            }
        }
    }

    private static final String CLASS_NAME = "CustomFont - ";
}
