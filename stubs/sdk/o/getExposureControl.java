// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the screens' customization: the toolbar, the text boxes, the labels
// and a customization by kind of button.
package o;

import java.util.EnumMap;
import java.util.Map;

public class getExposureControl {
    public decrementUseCount toolbarCustomization;
    public clearInteropConfig textBoxCustomization;
    public enableTorchInternal labelCustomization;
    public final Map<enableTorch, getCamera2CameraControl> buttons = new EnumMap<>(enableTorch.class);

    /** The customization of the buttons of [type], or null when it has none. */
    public getCamera2CameraControl getButtonCustomization(enableTorch type) {
        return buttons.get(type);
    }
}
