/*
 * Holds the SDK's UI color palette as enum constants. Each constant pairs a color resource name
 * with a starting ARGB int and a flag telling whether a value has been set. Callers fill in colors
 * through the setColor overloads, either with an explicit int or by looking up a "color" resource
 * by name in the host package; each successful call stores the value and raises the flag. Most
 * constants override getColor so that, until set, they return another constant's current color
 * (TEXT, BACKGROUND, BUTTON_BACKGROUND or PHOTO_COUNTDOWN_TITLE) or a fixed literal. None of those
 * targets overrides getColor, so each lookup goes at most one level deep, and values set on the
 * enum singletons are seen by every later caller in the process.
 */
package it.ixritia.assistedSelfieSDK.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Classe per definire i colori dell'UI.
 */
public enum CustomColor
{
    // Colore base per tutti i testi
    TEXT ("assisted_selfie_text", Color.parseColor("#FFFFFF")),
    /**
     * "#00000000" parses to fully transparent (alpha 0), so BACKGROUND and every constant falling
     * back to it stay transparent until a value is set.
     */
    BACKGROUND ("assisted_selfie_default_background", Color.parseColor("#00000000")),
    /**
     * Zero is the int for transparent black; START_BUTTON_BACKGROUND and the check-view button
     * backgrounds, internal ones included, return this constant's current color until they are set
     * themselves.
     */
    BUTTON_BACKGROUND ("assisted_selfie_button_background", 0),


    /**
     * Pattern shared by the overriding constants below: while no setter has succeeded on this
     * constant, getColor returns TEXT's current color, so setting TEXT recolors it; once set, it
     * returns its own field. The white passed here is only the field's starting value, and
     * getColor does not return it before a setter runs.
     */
    START_TITLE ("assisted_selfie_start_title", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            // The else branch reads the private field through CustomColor.START_TITLE rather than
            // this because a constant body is an anonymous subclass, and the enum's private fields
            // are reachable only through an expression of the enum's own type; both name this same
            // constant.
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.START_TITLE.color;
            }
        }
    },
    START_SUBTITLE ("assisted_selfie_start_subtitle", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.START_SUBTITLE.color;
            }
        }
    },

    START_BUTTON_TEXT ("assisted_selfie_start_button_text", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.START_BUTTON_TEXT.color;
            }
        }
    },
    START_BUTTON_BACKGROUND ("assisted_selfie_start_button_background", 0) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BUTTON_BACKGROUND.getColor();
            } else {
                return CustomColor.START_BUTTON_BACKGROUND.color;
            }
        }
    },

    /**
     * BACKGROUND is already constructed when this initializer runs, so the field starts as
     * transparent; getColor still delegates to BACKGROUND until this constant is set.
     */
    BUTTONS_BACK_EXIT ("assisted_selfie_buttons_back_exit", BACKGROUND.color) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.BUTTONS_BACK_EXIT.color;
            }
        }
    },



    // Parametri per countdown e warning durante la fase di scatto della fotografia
    PHOTO_COUNTDOWN_TITLE ("assisted_selfie_photo_countdown_title", Color.GREEN),
    /**
     * Falls back to PHOTO_COUNTDOWN_TITLE rather than TEXT, so the counter follows the countdown
     * title's color, green by default, until it is set.
     */
    PHOTO_COUNTDOWN_COUNTER ("assisted_selfie_photo_countdown_counter", Color.GREEN) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.PHOTO_COUNTDOWN_TITLE.getColor();
            } else {
                return CustomColor.PHOTO_COUNTDOWN_COUNTER.color;
            }
        }
    },
    /**
     * Also falls back to PHOTO_COUNTDOWN_TITLE, so until set, warnings are drawn in the title's
     * color (green by default), not the red passed here.
     */
    PHOTO_ALIGNMENT_WARNINGS ("assisted_selfie_photo_warnings", Color.RED) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.PHOTO_COUNTDOWN_TITLE.getColor();
            } else {
                return CustomColor.PHOTO_ALIGNMENT_WARNINGS.color;
            }
        }
    },
    LIVENESS_TITLE ("assisted_selfie_liveness_title", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.LIVENESS_TITLE.color;
            }
        }
    },
    LIVENESS_SUBTITLE ("assisted_selfie_liveness_subtitle", Color.parseColor("#FFFFFF")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.LIVENESS_SUBTITLE.color;
            }
        }
    },

    PROCESS_DATA_BACKGROUND ("assisted_selfie_process_data_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.PROCESS_DATA_BACKGROUND.color;
            }
        }
    },

    CHECK_VIEW_BACKGROUND_COLOR ("assisted_selfie_check_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.CHECK_VIEW_BACKGROUND_COLOR.color;
            }
        }
    },

    /**
     * Until set, the modal background follows BACKGROUND, transparent by default, not the white
     * passed here; CHECK_BUTTONS_BACK_EXIT and the internal modal and back-exit constants behave
     * the same way.
     */
    CHECK_VIEW_MODAL_BACKGROUND_COLOR ("assisted_selfie_check_modal_background", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.CHECK_VIEW_MODAL_BACKGROUND_COLOR.color;
            }
        }
    },


    CHECK_VIEW_TITLE_COLOR ("assisted_selfie_check_title", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.CHECK_VIEW_TITLE_COLOR.color;
            }
        }
    },

    CHECK_VIEW_SUBTITLE_COLOR ("assisted_selfie_check_subtitle", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.CHECK_VIEW_SUBTITLE_COLOR.color;
            }
        }
    },

    CHECK_VIEW_BUTTON_ACCEPT_TEXT_COLOR ("assisted_selfie_check_button_accept_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.CHECK_VIEW_BUTTON_ACCEPT_TEXT_COLOR.color;
            }
        }
    },

    CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR ("assisted_selfie_check_button_reject_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR.color;
            }
        }
    },

    /**
     * BUTTON_BACKGROUND.color is 0 when read here at initialization; getColor returns
     * BUTTON_BACKGROUND's current color until this constant is set.
     */
    CHECK_VIEW_BUTTON_ACCEPT_BACKGROUND ("assisted_selfie_check_button_accept", BUTTON_BACKGROUND.color) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BUTTON_BACKGROUND.getColor();
            } else {
                return CustomColor.CHECK_VIEW_BUTTON_ACCEPT_BACKGROUND.color;
            }
        }
    },

    CHECK_VIEW_BUTTON_REJECT_BACKGROUND ("assisted_selfie_check_button_reject", BUTTON_BACKGROUND.color) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BUTTON_BACKGROUND.getColor();
            } else {
                return CustomColor.CHECK_VIEW_BUTTON_REJECT_BACKGROUND.color;
            }
        }
    },

    CHECK_BUTTONS_BACK_EXIT ("assisted_selfie_check_buttons_back_exit", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.CHECK_BUTTONS_BACK_EXIT.color;
            }
        }
    },

    INTERNAL_CHECK_VIEW_BUTTON_REJECT_BACKGROUND ("assisted_selfie_internal_check_button_reject", BUTTON_BACKGROUND.color) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BUTTON_BACKGROUND.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_BUTTON_REJECT_BACKGROUND.color;
            }
        }
    },

    INTERNAL_CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR ("assisted_selfie_internal_check_button_reject_text", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR.color;
            }
        }
    },

    INTERNAL_CHECK_BUTTONS_BACK_EXIT ("assisted_selfie_internal_check_buttons_back_exit", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_BUTTONS_BACK_EXIT.color;
            }
        }
    },


    INTERNAL_CHECK_VIEW_TITLE_COLOR ("assisted_selfie_internal_check_title", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_TITLE_COLOR.color;
            }
        }
    },
    INTERNAL_CHECK_VIEW_SUBTITLE_COLOR ("assisted_selfie_internal_check_subtitle", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.TEXT.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_SUBTITLE_COLOR.color;
            }
        }
    },

    INTERNAL_CHECK_VIEW_BACKGROUND_COLOR ("assisted_selfie_internal_check_background", Color.parseColor("#00000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_BACKGROUND_COLOR.color;
            }
        }
    },

    INTERNAL_CHECK_VIEW_MODAL_BACKGROUND_COLOR ("assisted_selfie_internal_check_modal_background", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.INTERNAL_CHECK_VIEW_MODAL_BACKGROUND_COLOR.color;
            }
        }
    },



    PHOTO_ZOOM_BACK_BUTTON ("assisted_selfie_photozoom_back_button", BACKGROUND.color) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return CustomColor.BACKGROUND.getColor();
            } else {
                return CustomColor.PHOTO_ZOOM_BACK_BUTTON.color;
            }
        }
    },


    /**
     * The fallback is a fixed opaque black rather than another constant, so setting BACKGROUND
     * does not change the zoom background.
     */
    PHOTO_ZOOM_BACKGROUND ("assisted_selfie_photozoom_background", Color.parseColor("#000000")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return Color.parseColor("#000000");
            } else {
                return CustomColor.PHOTO_ZOOM_BACKGROUND.color;
            }
        }
    },

    /**
     * Dialog background and button text fall back to fixed white, title and message text to fixed
     * black, independent of TEXT and BACKGROUND.
     */
    DIALOG_BACKGROUND ("assisted_selfie_dialog_background", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return Color.parseColor("#ffffff");
            } else {
                return CustomColor.DIALOG_BACKGROUND.color;
            }
        }
    },

    /**
     * Until set, button text and dialog background both resolve to white, so one of them has to be
     * set for the text to show against the background.
     */
    DIALOG_BUTTON_TEXT_COLOR ("assisted_selfie_dialog_button_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return Color.parseColor("#ffffff");
            } else {
                return CustomColor.DIALOG_BUTTON_TEXT_COLOR.color;
            }
        }
    },

    DIALOG_TITLE_TEXT_COLOR ("assisted_selfie_dialog_title_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return Color.parseColor("#000000");
            } else {
                return CustomColor.DIALOG_TITLE_TEXT_COLOR.color;
            }
        }
    },

    DIALOG_MESSAGE_TEXT_COLOR ("assisted_selfie_dialog_message_text", Color.parseColor("#ffffff")) {
        @Override
        public int getColor() {
            if (this.isUserDefined() != true) {
                return Color.parseColor("#000000");
            } else {
                return CustomColor.DIALOG_MESSAGE_TEXT_COLOR.color;
            }
        }
    };


    /**
     * Prefix for log messages so entries from this enum can be told apart under the INIT_LOG and
     * CONFIG_UTILS_LOG tags.
     */
    private static final String CLASS_NAME = "CustomColor - ";

    /*
      chiave per recuperare la risorsa col colore (color res)
     */
    private String resourceName;

    /*
      colore definito per la chiave (se presente)
     */
    private int color;

    /*
      indica se l'utente ha definito un colore specifico.
     */
    private boolean userDefined;

    /**
     * Runs once per constant during class initialization; every constant starts with userDefined
     * false, which routes the overriding getColor methods to their fallbacks until a setter runs.
     */
    CustomColor(String resourceName, int color)
    {
        this.resourceName = resourceName;
        this.color = color;
        this.userDefined = false;
    }

    /**
     * TEXT, BACKGROUND, BUTTON_BACKGROUND and PHOTO_COUNTDOWN_TITLE use this version directly, so
     * they return their stored value whether or not it was set, and the overriding constants reach
     * it when they delegate to them.
     */
    public int getColor()
    {
        return color;
    }

    /**
     * Becomes true only after a setter stores a value; no code shown here sets it back to false.
     */
    public boolean isUserDefined()
    {
        return userDefined;
    }

    /**
     * Imposta un colore specifico.
     * @param color Colore.
     */
    protected void setColor(int color)
    {
        // Locks on this constant so that setters running at the same time on one constant do not
        // interleave their writes to color and userDefined; the getters read without taking this
        // lock.
        synchronized (this)
        {
            this.color = color;
            this.userDefined = true;
        }
    }


    /**
     * Imposta il colore utilizzando il valore definito nelle risorse.
     * @param context contesto applicativo.
     * @param resources risorse.
     */
    protected void setColor(Context context, Resources resources)
    {
        synchronized (this)
        {
            // getIdentifier looks up resourceName as a color resource in the package of the given
            // context and returns 0 when none exists, so a host app overrides a color by defining
            // a color resource with this name.
            int colorId = resources.getIdentifier(resourceName, "color", context.getPackageName());

            // On 0, the stored color and flag are left as they were and only an error is logged,
            // so a missing resource keeps the fallback behaviour.
            if (colorId != 0)
            {
                try
                {
                    // A null theme resolves the color without theme attributes. The flag is set
                    // only after getColor returns, so a thrown NotFoundException leaves both
                    // fields unchanged.
                    this.color = ResourcesCompat.getColor(resources, colorId, null);
                    this.userDefined = true;
                }
                catch (Resources.NotFoundException e)
                {
                    Log.e("INIT_LOG", CLASS_NAME + "setColor - Value not valid for key - " + resourceName);
                }
            }
            else
            {
                Log.e("INIT_LOG", CLASS_NAME + "setColor - Key not found! - " + resourceName);
            }


        }
    }

    /**
     * Same lookup as the overload above, but with a caller-chosen resource name, letting one
     * constant take a color defined under another name; on success it marks the constant as set
     * just the same.
     */
    protected void setColor(Context context, Resources resources, String resource_name)
    {
        synchronized (this)
        {
            int colorId = resources.getIdentifier(resource_name, "color", context.getPackageName());

            if (colorId != 0)
            {
                try
                {
                    this.color = ResourcesCompat.getColor(resources, colorId, null);
                    this.userDefined = true;
                }
                catch (Resources.NotFoundException e)
                {
                    Log.e("INIT_LOG", CLASS_NAME + "setColor - Value not valid for key - " + resource_name);
                }
            }
            else
            {
                Log.e("INIT_LOG", CLASS_NAME + "setColor - Key not found! - " + resource_name);
            }


        }
    }



    /**
     * Darkens by blending 20% toward opaque black, then rebuilds the value from a #RRGGBB string,
     * so the result always has alpha 0xFF whatever the input alpha. Example: 0xFFFFFFFF gives
     * 255*0.8 = 204 per channel, formatted as "#CCCCCC" and returned as 0xFFCCCCCC; 0xFF808080
     * gives 102.4, truncated to 102, so "#666666".
     */
    private static int getDarkerColor(int color)
    {
        return Color.parseColor(String.format("#%06X", (0xFFFFFF & ColorUtils.blendARGB(color, 0xFF000000, 0.2f))));
    }

    /**
     * Inverts each RGB channel and keeps alpha: 0x80FF0000, half-transparent red, becomes
     * 0x8000FFFF. A mid grey such as 0x80 per channel maps to 0x7F, so grey inputs give an almost
     * identical grey.
     */
    private static int getContrastColor(int color)
    {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        return Color.argb(a,255 - r,255 - g,255 - b);
    }

    // Expected format: #RRGGBB o #AARRGGBB o #RGB
    private static boolean isRgbColor(String value)
    {
        // Anchored at both ends, the alternation accepts exactly 3, 6 or 8 hex digits after '#',
        // in either case: "#1a2B3c" matches, while "#12345" and "FFFFFF" do not. The pattern is
        // compiled again on every call.
        final String pattern = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}|[A-Fa-f0-9]{3})$";
        Pattern colorPattern = Pattern.compile(pattern);
        Matcher matcher = colorPattern.matcher(value);
        // A value that does not match is logged together with the expected pattern; matches() is
        // then called again on the same input, so the returned boolean agrees with this test.
        if (matcher.matches() == false)
        {
            Log.e("CONFIG_UTILS_LOG", CLASS_NAME + "isRgbColor - " + "Error, invalid color! Expected pattern: " + pattern);
        }
        return matcher.matches();
    }
}
