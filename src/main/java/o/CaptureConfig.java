/*
 * Serializable holder for a title, subtitle, description and a MeteringRepeatingSession, all of
 * which start out null.
 */
package o;

import java.io.Serializable;

public final class CaptureConfig implements Serializable {
    public String subtitle;
    public String title;
    public String description;
    public MeteringRepeatingSession meteringSession;
    public CaptureConfig(){
        this.title = null;
        this.subtitle = null;
        this.description = null;
    }

}
