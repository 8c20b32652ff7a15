/*
 * Installs a LayoutInflater.Factory2 on an inflater, and on releases before Lollipop also writes
 * the inflater's mFactory2 field through reflection. The reflected Field and whether the lookup
 * has run are cached in static fields shared by all calls. If the field is not found or cannot be
 * set, the reflective step does nothing and the exception is swallowed.
 */
package app;

import android.os.Build;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

public final class InflaterFactoryCompat {
    private static Field factory2Field;
    private static boolean fieldFetched;

    // Writes the inflater's private mFactory2 field directly; the lookup is attempted only once.
    private static void setFactory2Reflective(LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        if (!fieldFetched) {
            try {
                factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            fieldFetched = true;
        }
        Field field = factory2Field;
        if (field != null) {
            try {
                field.set(layoutInflater, factory2);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public static void install(LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // After setFactory2, getFactory is read back; if it is a Factory2, that object is
            // written to mFactory2 instead of the one passed in.
            LayoutInflater.Factory factory = layoutInflater.getFactory();
            if (factory instanceof LayoutInflater.Factory2) {
                setFactory2Reflective(layoutInflater, (LayoutInflater.Factory2) factory);
            } else {
                setFactory2Reflective(layoutInflater, factory2);
            }
        }
    }
}
