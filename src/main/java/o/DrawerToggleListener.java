package o;

import android.view.Gravity;
import android.view.View;

// The menu button's click: hides the screen's keyboard, then closes the start drawer when it is
// open and opens it otherwise.
public final class DrawerToggleListener implements View.OnClickListener {
    private DrawerHostFragment fragment;
    private SideDrawerLayout drawer;

    public DrawerToggleListener(DrawerHostFragment fragment, SideDrawerLayout drawer) {
        this.fragment = fragment;
        this.drawer = drawer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DrawerHostFragment fragment = this.fragment;
        SideDrawerLayout drawer = this.drawer;
        if (fragment.getView() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
        }
        View drawerView = drawer.findDrawer(Gravity.START);
        // If no start drawer is found, it counts as closed, so openDrawer is called.
        if (drawerView != null ? SideDrawerLayout.isDrawerOpen(drawerView) : false) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }
}
