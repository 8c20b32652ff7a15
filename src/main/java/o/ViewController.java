/*
 * Controller contract built on ControllerBase and CardElevationLimit that hands out its
 * collaborating objects through getters, while the nested ClickDelegate adapts a ClickTarget to
 * Android click events.
 */
package o;

import android.view.View;

public interface ViewController extends ControllerBase, CardElevationLimit
{
    SelectionKeys getSelectionKeys();
    
    IdResolver getIdResolver();
    
    ScaleHandler getScaleHandler();
    
    PreviewState getPreviewState();
    
    public enum Compatibility
    {
        COMPATIBLE, 
        NEEDS_WRAPPER, 
        INCOMPATIBLE;
    }
    
    public static final class ClickDelegate implements View.OnClickListener
    {
        private ClickTarget target;
        
        public ClickDelegate(final ClickTarget target) {
            this.target = target;
        }
        
        @Override
        public final void onClick(final View view) {
            // The clicked view is ignored; a null target passed to the constructor makes this
            // throw NullPointerException.
            this.target.execute();
        }
    }
}
