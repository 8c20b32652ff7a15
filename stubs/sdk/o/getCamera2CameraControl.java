// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a button's customization: a text's, and the background colour.
package o;

public class getCamera2CameraControl extends PreviewConfigProvider$1 {
    public String backgroundColor;
}
