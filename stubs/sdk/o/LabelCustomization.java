// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/CustomizationSettings.java gives it (used by o/UiCustomizationHelper.java): the labels' customization:
// a text's, and the heading's colour and font.
package o;

public class LabelCustomization extends Customization {
    public String headingTextColor;
    public String headingTextFontName;
}
