/*
 * Combines the platform SubMenu contract with ExtendedMenu in one interface.
 */
package o;

import android.view.SubMenu;

public interface SubMenuHolder extends SubMenu, ExtendedMenu {
}
