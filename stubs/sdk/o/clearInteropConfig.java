// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the text boxes' customization: a text's, and the border colour.
package o;

public class clearInteropConfig extends PreviewConfigProvider$1 {
    public String borderColor;
}
