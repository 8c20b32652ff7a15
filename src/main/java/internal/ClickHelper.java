package internal;

import android.view.View;
import android.view.animation.TranslateAnimation;

// The click that sends a screen's sliding panel away.
public final class ClickHelper implements View.OnClickListener {
    private SlidingPanelHost panelHost;

    public ClickHelper(SlidingPanelHost panelHost) {
        this.panelHost = panelHost;
    }

    // Slides the panel down out of sight, then hides it.
    @Override
    public final void onClick(View view) {
        SlidingPanelHost host = this.panelHost;
        // The float constructor takes absolute pixel deltas, so the panel moves 5000 px down
        // from where it is.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 5000.0f);
        translateAnimation.setDuration(1500);
        host.panel.startAnimation(translateAnimation);
        // It is set right after the animation starts, not when it ends.
        host.panel.setVisibility(View.GONE);
    }
}
