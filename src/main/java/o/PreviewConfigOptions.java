/*
 * PreviewConfigBase subclass that adds one public text field, label.
 */
package o;

public final class PreviewConfigOptions extends PreviewConfigBase {

    public String label;
}
