/*
 * Turns layout-change animations on a ViewGroup off and back on. Suppressing installs one shared
 * LayoutTransition whose five animator slots are all null and keeps any earlier transition in a
 * view tag. Unsuppressing removes the transition, clears the ViewGroup's private mLayoutSuppressed
 * flag by reflection, requests layout if that flag was set, and puts the kept transition back.
 * Reflective lookups of that field and of LayoutTransition.cancel run at most once, are cached in
 * static fields, and leave them null when the lookup fails.
 */
package o;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

import androidx.transition.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TransitionHelper
{
    private static Method cancelMethod;
    private static Field layoutSuppressedField;
    /**
     * Set after the first cancel lookup, so a failed lookup is not retried and cancelMethod simply
     * stays null.
     */
    private static boolean methodInitialized;
    /**
     * Shared by every ViewGroup passed in; created lazily on the first call of either mode.
     */
    private static LayoutTransition emptyTransition;
    /**
     * Set after the first field lookup, so a missing field is looked up only once.
     */
    private static boolean fieldInitialized;
    
    /**
     * When b is true animations are suppressed, when false they are restored; the transition kept
     * in between lives in the transition_layout_save tag of the same ViewGroup.
     */
    public static void setTransitionEnabled(final ViewGroup viewGroup, final boolean b) {
        if (TransitionHelper.emptyTransition == null) {
            (TransitionHelper.emptyTransition = new LayoutTransition() {
                @Override
                public final boolean isChangingLayout() {
                    return true;
                }
            }).setAnimator(2, null);
            TransitionHelper.emptyTransition.setAnimator(0, null);
            TransitionHelper.emptyTransition.setAnimator(1, null);
            TransitionHelper.emptyTransition.setAnimator(3, null);
            TransitionHelper.emptyTransition.setAnimator(4, null);
        }
        if (b) {
            final LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null) {
                // A running transition is cancelled before it is swapped out so it does not keep
                // animating.
                if (layoutTransition.isRunning()) {
                    cancelTransition(layoutTransition);
                }
                // Skipping the shared empty transition stops a second suppress call from
                // overwriting the kept original with it.
                if (layoutTransition != TransitionHelper.emptyTransition) {
                    viewGroup.setTag(R.id.transition_layout_save, layoutTransition);
                }
            }
            viewGroup.setLayoutTransition(TransitionHelper.emptyTransition);
        }
        else {
            viewGroup.setLayoutTransition((LayoutTransition)null);
            if (!TransitionHelper.fieldInitialized) {
                try {
                    TransitionHelper.layoutSuppressedField = ViewGroup.class.getDeclaredField("mLayoutSuppressed");
                    TransitionHelper.layoutSuppressedField.setAccessible(true);
                }
                catch (NoSuchFieldException ex) {}
                TransitionHelper.fieldInitialized = true;
            }
            // Stays false when the field is missing or unreadable, in which case no flag is
            // cleared and no layout is requested.
            boolean b2 = false;
            if (TransitionHelper.layoutSuppressedField != null) {
                try {
                    b2 = TransitionHelper.layoutSuppressedField.getBoolean(viewGroup);
                }
                catch (IllegalAccessException ex2) {}
                if (b2) {
                    try {
                        TransitionHelper.layoutSuppressedField.setBoolean(viewGroup, false);
                    }
                    catch (IllegalAccessException ex3) {}
                }
            }
            // Layout is requested only when the suppressed flag was actually found set.
            if (b2) {
                viewGroup.requestLayout();
            }
            // With nothing kept, for example when suppression was never applied, the ViewGroup
            // ends with no transition at all.
            final LayoutTransition layoutTransition2 = (LayoutTransition)viewGroup.getTag(R.id.transition_layout_save);
            if (layoutTransition2 != null) {
                viewGroup.setTag(R.id.transition_layout_save, null);
                viewGroup.setLayoutTransition(layoutTransition2);
            }
        }
    }
    
    /**
     * Invokes LayoutTransition's declared cancel method reflectively; if it cannot be found or the
     * call fails, nothing happens.
     */
    private static void cancelTransition(final LayoutTransition layoutTransition) {
        if (!TransitionHelper.methodInitialized) {
            try {
                (TransitionHelper.cancelMethod = LayoutTransition.class.getDeclaredMethod("cancel")).setAccessible(true);
            }
            catch (NoSuchMethodException ex) {}
            TransitionHelper.methodInitialized = true;
        }
        if (TransitionHelper.cancelMethod != null) {
            try {
                TransitionHelper.cancelMethod.invoke(layoutTransition);
            }
            catch (IllegalAccessException ex2) {}
            catch (InvocationTargetException ex3) {}
        }
    }
}
