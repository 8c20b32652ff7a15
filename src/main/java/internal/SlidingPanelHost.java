package internal;

import android.view.View;

/** The screen whose panel {@link ClickHelper} slides away, with that panel. */
public class SlidingPanelHost {
    public View panel;
}
