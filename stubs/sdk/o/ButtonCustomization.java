// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/CustomizationSettings.java gives it (used by o/UiCustomizationHelper.java): a button's customization:
// a text's, and the background colour.
package o;

public class ButtonCustomization extends Customization {
    public String backgroundColor;
}
