package o;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

// The app's drawer click nested in the first commit's o/PairMatcher.java, whose interface is kotlin-reflect's
// (pending/); its SideDrawerLayout is androidx's DrawerLayout. Nothing creates it.
public final class DrawerToggleListener implements View.OnClickListener {
    private DrawerHostFragment fragment;
    private DrawerLayout drawer;

    public DrawerToggleListener(DrawerHostFragment fragment, DrawerLayout drawer) {
        this.fragment = fragment;
        this.drawer = drawer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DrawerHostFragment fragment = this.fragment;
        DrawerLayout drawer = this.drawer;
        if (fragment.getView() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
        }
        // 8388611 is Gravity.START. If no start drawer is found, it counts as closed, so openDrawer is called.
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        } else {
            drawer.openDrawer(8388611);
        }
    }
}
