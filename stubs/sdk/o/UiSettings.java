// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// pending/o/SecureWebViewFragment.2.java gives it (used by o/UiCustomizationHelper.java): the screens' customization:
// the toolbar, the text boxes, the labels and a customization by kind of button.
package o;

import java.util.EnumMap;
import java.util.Map;

public class UiSettings {
    public ToolbarCustomization toolbarCustomization;
    public TextBoxCustomization textBoxCustomization;
    public LabelCustomization labelCustomization;
    public final Map<ButtonType, ButtonCustomization> buttons = new EnumMap<>(ButtonType.class);

    /** The customization of the buttons of [type], or null when it has none. */
    public ButtonCustomization getButtonCustomization(ButtonType type) {
        return buttons.get(type);
    }
}
