// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), used by
// o/UiCustomizationHelper.java: the customization of a text: its colour and its font (an asset's name).
package o;

public class Customization implements java.io.Serializable {
    public String textColor;
    public String textFontName;
}
