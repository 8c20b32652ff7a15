// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the toolbar's customization: a text's, the background colour (write), the title (read) and
// the button's text (IconCompatParcelizer).
package o;

public class decrementUseCount extends PreviewConfigProvider$1 {
    public String write;
    public String read;
    public String IconCompatParcelizer;
}
