// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the screens' customization: the toolbar (read), the text boxes (write), the labels
// (RemoteActionCompatParcelizer) and a customization by kind of button.
package o;

import java.util.EnumMap;
import java.util.Map;

public class getExposureControl {
    public decrementUseCount read;
    public clearInteropConfig write;
    public enableTorchInternal RemoteActionCompatParcelizer;
    public final Map<enableTorch, getCamera2CameraControl> buttons = new EnumMap<>(enableTorch.class);

    /** The customization of the buttons of [type], or null when it has none. */
    public getCamera2CameraControl RemoteActionCompatParcelizer(enableTorch type) {
        return buttons.get(type);
    }
}
