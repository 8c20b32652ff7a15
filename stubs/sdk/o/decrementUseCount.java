// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the toolbar's customization: a text's, the background colour, the title and
// the button's text.
package o;

public class decrementUseCount extends PreviewConfigProvider$1 {
    public String backgroundColor;
    public String headerText;
    public String buttonText;
}
