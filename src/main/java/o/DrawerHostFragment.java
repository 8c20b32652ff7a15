package o;

import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/** The screen whose drawer {@link DrawerToggleListener} opens, with its keyboard's manager. */
public class DrawerHostFragment extends Fragment {
    public InputMethodManager inputMethodManager;
}
