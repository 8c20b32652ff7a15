// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/CustomizationSettings.java gives it (used by o/UiCustomizationHelper.java): the text boxes' customization:
// a text's, and the border colour.
package o;

public class TextBoxCustomization extends Customization {
    public String borderColor;
}
