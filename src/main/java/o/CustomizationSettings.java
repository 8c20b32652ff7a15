/*
 * Holds toolbar, label and text box customizations plus a map of button customizations keyed by
 * button type name, as one serializable settings object.
 */
package o;

import com.cardinalcommerce.shared.models.exceptions.InvalidInputException;

import java.io.Serializable;
import java.util.HashMap;

public class CustomizationSettings implements Serializable {
    private final HashMap<String, ButtonCustomization> cache = new HashMap<>();
    public ToolbarCustomization toolbarCustomization;
    public LabelCustomization labelCustomization;
    public TextBoxCustomization textBoxCustomization;

    public final ButtonCustomization find(ButtonType type) {
        Throwable throwable = new Throwable("Caught in ButtonCustomization.setButtonCustomization");

        // A null type throws InvalidInputException, while a type with no entry yields null from
        // the map lookup.
        if (type == null) {
            throw new InvalidInputException("InvalidInputException", throwable);
        }
        try {
            return cache.get(type.name());
        } catch (Exception ignored) {
            return null;
        }
    }
}
