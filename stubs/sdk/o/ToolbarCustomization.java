// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/CustomizationSettings.java gives it (used by o/UiCustomizationHelper.java): the toolbar's customization:
// a text's, the background colour, the title and the button's text.
package o;

public class ToolbarCustomization extends Customization {
    public String backgroundColor;
    public String headerText;
    public String buttonText;
}
