// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/CustomizationSettings.java gives it (used by o/UiCustomizationHelper.java): the kinds of button
// that have a customization of their own.
package o;

public enum ButtonType {
    VERIFY,
    CONTINUE,
    NEXT,
    CANCEL,
    RESEND
}
