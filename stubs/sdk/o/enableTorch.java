// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the kinds of button that have a customization of their own.
package o;

public enum enableTorch {
    VERIFY,
    CANCEL
}
