/*
 * Holds three public string slots on top of the preview config base.
 */
package o;

public final class ConfigStrings extends PreviewConfigBase {
    public String first;
    public String second;
    public String third;
}
