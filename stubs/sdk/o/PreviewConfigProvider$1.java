// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the customization of a text: its colour and its font (an asset's name).
package o;

public class PreviewConfigProvider$1 {
    public String textColor;
    public String textFontName;
}
