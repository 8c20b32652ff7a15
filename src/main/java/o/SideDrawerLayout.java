package o;

import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A screen's side drawer, over androidx's DrawerLayout: the drawer view at a gravity, whether a
 * drawer view is open, and opening or closing the drawer at a gravity. (It holds the layout rather
 * than extending it: its static isDrawerOpen(View) can't hide DrawerLayout's instance one.)
 */
public final class SideDrawerLayout {
    private final DrawerLayout layout;

    public SideDrawerLayout(DrawerLayout layout) {
        this.layout = layout;
    }

    /** The child laid out as the drawer on the side of this gravity (START and END follow the layout direction), or null. */
    public View findDrawer(int gravity) {
        int direction = ViewCompat.getLayoutDirection(layout);
        int side = GravityCompat.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((GravityCompat.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    /** Whether this drawer view, a child of a DrawerLayout, is open. */
    public static boolean isDrawerOpen(View drawerView) {
        return ((DrawerLayout) drawerView.getParent()).isDrawerOpen(drawerView);
    }

    public void openDrawer(int gravity) {
        layout.openDrawer(gravity);
    }

    public void closeDrawer(int gravity) {
        layout.closeDrawer(gravity);
    }
}
