/*
 * Holds one changeable ARGB colour for each themable screen element, tied to a color resource name
 * and starting from a built-in default. Package code fills values either directly or by looking up
 * the resource name in the host app's package, and any successful write marks the constant as user
 * defined. Many constants override getColor so that, while unset, they return the current colour
 * of TEXT or BACKGROUND, or a darkened check background. Setting one base colour therefore
 * recolours every unset element that follows it. The values live in the enum constants, so every
 * caller shares them.
 */
package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

public enum CustomColor {
    //General
    TEXT("doc_capture_text", Color.parseColor("#000000")),
    /**
     * "#00000000" parses as AARRGGBB with alpha 0, so an unset background is fully transparent,
     * and every background constant that follows BACKGROUND inherits that.
     */
    BACKGROUND("doc_capture_background", Color.parseColor("#00000000")),
    //Selection
    SELECTION_BACKGROUND("doc_capture_selection_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return BACKGROUND.getColor();
            }
            return super.getColor();
        }
    },
    /**
     * Plain constants such as this one have no override, so they report the constructor default
     * until set and never follow TEXT or BACKGROUND.
     */
    SELECTION_BUTTON_ACCEPT("doc_capture_selection_button_accept", Color.parseColor("#ff0000")),
    SELECTION_BUTTON_ACCEPT_TEXT("doc_capture_selection_button_accept_text", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    // Instructions
    INSTRUCTIONS_BACKGROUND("doc_capture_instructions_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return BACKGROUND.getColor();
            }
            return super.getColor();
        }
    },
    INSTRUCTIONS_BUTTON_ACCEPT("doc_capture_instructions_button_accept", Color.parseColor("#898388")),
    INSTRUCTIONS_BUTTON_ACCEPT_TEXT("doc_capture_instructions_button_accept_text", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    INSTRUCTIONS_BUTTONS_BACK_EXIT("doc_capture_instructions_buttons_back_exit", Color.parseColor("#ffffff")),
    // Capture
    CAMERA_TITLE("doc_capture_camera_title", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CAMERA_SUBTITLE("doc_capture_camera_subtitle", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    /**
     * A default of 0 is transparent black in ARGB, and these constants have no fallback override,
     * so they stay 0 until a setter runs.
     */
    CAMERA_BUTTON_SHUTTER("doc_capture_camera_button_shutter", 0),
    CAMERA_BUTTONS_BACK_EXIT("doc_capture_camera_buttons_back_exit", Color.parseColor("#ffffff")),
    // Check
    CHECK_BACKGROUND("doc_capture_check_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return BACKGROUND.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_BUTTON_ACCEPT("doc_capture_check_button_accept", 0),
    CHECK_BUTTON_REJECT("doc_capture_check_button_reject", 0),
    CHECK_BUTTON_ROTATE_YES("doc_capture_check_button_rotate", 0),
    CHECK_BUTTON_ROTATE_NO("doc_capture_check_button_accept_rotate", 0),
    CHECK_MODAL_BACKGROUND("doc_capture_check_modal_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                // Reads CHECK_BACKGROUND through its getColor(), so an unset check background
                // darkens the live BACKGROUND colour.
                return getDarkerColor(CHECK_BACKGROUND.getColor());
            }
            return super.getColor();
        }
    },
    CHECK_MODAL_TITLE("doc_capture_check_title", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_MODAL_SUBTITLE("doc_capture_check_subtitle", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_MODAL_ROTATE_TITLE("doc_capture_check_rotate_title", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_MODAL_ROTATE_SUBTITLE("doc_capture_check_rotate_subtitle", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_BUTTONS_BACK_EXIT("doc_capture_check_buttons_back_exit", Color.parseColor("#ffffff")),
    CHECK_BUTTON_ACCEPT_TEXT("doc_capture_check_button_accept_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_BUTTON_REJECT_TEXT("doc_capture_check_button_reject_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_BUTTON_ROTATE_TEXT_YES("doc_capture_check_button_rotate_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    CHECK_BUTTON_ROTATE_TEXT_NO("doc_capture_check_button_accept_rotate_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return TEXT.getColor();
            }
            return super.getColor();
        }
    },
    //Photo Zoom
    PHOTO_ZOOM_BACKGROUND("doc_capture_photozoom_background", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            // While unset, this returns a fixed literal rather than following TEXT or BACKGROUND,
            // so changes to the base colours do not reach the photo-zoom and dialog constants.
            if (!super.isUserDefined()) {
                return Color.parseColor("#000000");
            }
            return super.getColor();
        }
    },
    PHOTO_ZOOM_BACK_BUTTON("doc_capture_photozoom_back_button", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return Color.parseColor("#ffffff");
            }
            return super.getColor();
        }
    },
    // Dialog
    DIALOG_BACKGROUND("doc_capture_dialog_background", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return Color.parseColor("#ffffff");
            }
            return super.getColor();
        }
    },
    DIALOG_BUTTON_TEXT_COLOR("doc_capture_dialog_button_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return Color.parseColor("#ffffff");
            }
            return super.getColor();
        }
    },
    DIALOG_TITLE_TEXT_COLOR("doc_capture_dialog_title_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return Color.parseColor("#000000");
            }
            return super.getColor();
        }
    },
    DIALOG_MESSAGE_TEXT_COLOR("doc_capture_dialog_message_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (!super.isUserDefined()) {
                return Color.parseColor("#000000");
            }
            return super.getColor();
        }
    };

    /**
     * Each constant keeps its own state. color starts as the constructor default, and userDefined
     * records whether any setColor overload has succeeded. The fallback overrides branch on that
     * flag, not on the colour value.
     */
    private int color;
    private String resourceName;
    private boolean userDefined;

    CustomColor(String resourceName, int defaultValue) {
        this.resourceName = resourceName;
        this.color = defaultValue;
        userDefined = false;
    }

    /**
     * Returns the stored value, whether it is the default or a set one. Constants with an override
     * reach this only after their value has been set.
     */
    public int getColor() {
        return color;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    /*
        Protected
     */

    protected void setColor(int newValue) {
        // Locks on the constant itself so that the colour and the flag change together for other
        // synchronized writers. After this call the fallback overrides stop delegating, and
        // nothing here resets the flag to unset.
        synchronized (this) {
            color = newValue;
            userDefined = true;
        }
    }

    protected void setColor(Context context, Resources res) {
        synchronized (this) {
            final String methodName = "setValue";
            // getIdentifier returns 0 when the host package has no color resource with this name.
            // In that case, and when getColor throws NotFoundException, the previous colour and
            // flag are kept and only an error is logged.
            int id = res.getIdentifier(resourceName, "color", context.getPackageName());
            if (id != 0) {
                try {
                    // A null theme means no theme is applied when the colour is resolved.
                    final int colorValue = ResourcesCompat.getColor(res, id, null);
                    color = colorValue;
                    userDefined = true;
                } catch (Resources.NotFoundException e) {
                    Log.e("INIT_LOG", CLASS_NAME + methodName + " - Value not valid for key - " + resourceName);
                }
            } else {
                Log.e("INIT_LOG", CLASS_NAME + methodName + " - Key not found! - " + resourceName);
            }
        }
    }

    protected void setColor(Context context, Resources res, String key) {
        synchronized (this) {
            final String methodName = "setValue";
            // Does the same lookup as the overload above but by a caller-supplied name, leaving
            // resourceName unchanged, so a constant can be loaded from a differently named
            // resource.
            int id = res.getIdentifier(key, "color", context.getPackageName());
            if (id != 0) {
                try {
                    final int colorValue = ResourcesCompat.getColor(res, id, null);
                    color = colorValue;
                    userDefined = true;
                } catch (Resources.NotFoundException e) {
                    Log.e("INIT_LOG", CLASS_NAME + methodName + " - Value not valid for key - " + key);
                }
            } else {
                Log.e("INIT_LOG", CLASS_NAME + methodName + " - Key not found! - " + key);
            }
        }
    }

    /*
        Private
     */

    private static final String CLASS_NAME = "CustomColor - ";

    private static int getDarkerColor(int color) {
        // Blends 20% toward opaque black, then the 0xFFFFFF mask and the six-digit format drop
        // alpha, so the parsed result is always opaque. For example, 0xFF808080 blends to
        // 0xFF666666 (128 × 0.8 = 102). Transparent 0x00000000 blends to alpha 51 with RGB 0,
        // which formats as "#000000" and parses to opaque black.
        final String formatted = String.format("#%06X", (0xFFFFFF & ColorUtils.blendARGB(color, Color.BLACK, 0.2f)));
        return Color.parseColor(formatted);
    }

    private static int getContrastColor(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, 255 - r, 255 - g, 255 - b);
    }

    // Validation

    private static boolean isRgbColor(String colorString) {
        final String pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}|[A-Fa-f0-9]{3})$";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(colorString);
        if (!matcher.matches()) {
            Log.e("CONFIG_UTILS_LOG", CLASS_NAME + "isRgbColor - " + "Error, invalid color! Expected pattern: " + pattern);
        }
        return matcher.matches();
    }
}
