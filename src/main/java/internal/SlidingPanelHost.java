package internal;

import android.view.View;

/** The screen whose panel {@link ClickHelper} slides away (declared in no first-commit file): its panel. */
public class SlidingPanelHost {
    public View panel;
}
