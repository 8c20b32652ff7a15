/*
 * Marker interface adding nothing beyond Android's Menu contract.
 */
package o;

import android.view.Menu;

@SuppressWarnings("unused")
public interface AppMenu extends Menu {
}
