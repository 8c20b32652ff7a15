// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the labels' customization: a text's, and the heading's colour and font.
package o;

public class enableTorchInternal extends PreviewConfigProvider$1 {
    public String headingTextColor;
    public String headingTextFontName;
}
