/*
 * Fills the SDK's customization enums in the older configuration format. setup first loads the
 * strings for the chosen language and the drawables from the app's resources, then, if a JSON
 * string is given, sets colors, strings, animations and fonts from it. Each LEGACY_*_NAMES table
 * maps an old flat key to the enum constant it feeds, and every loop walks one of these tables, so
 * only constants that have a legacy key are touched. The values live in the enums themselves, so
 * this class keeps no state, and the JSON pass is applied after the resource pass.
 */
package it.ixritia.assistedSelfieSDK.customization;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is driven entirely through setup; the key tables below decide
 * which enum constants the older format can reach.
 */
@Deprecated
public class CustomizerLegacy {

    /**
     * Prefix put in front of the error and debug messages this class logs.
     */
    private static final String CLASS_NAME = "ConfigurationHandlerJson - ";

    /**
     * Asset folder that font file names are resolved against, so a JSON value of "Brand.ttf" is
     * loaded from "fonts/Brand.ttf".
     */
    private static final String CONFIG_FONTS_DIR_PATH = "fonts/";
    /**
     * Top-level key of the object that holds the "customize" flag and the nested strings object.
     */
    private static final String CONFIG_JSON_KEY_FOR_TEXT = "text";
    /**
     * Key of the object, nested inside the text object, whose entries are looked up under the
     * LEGACY_STRING_NAMES keys.
     */
    private static final String CONFIG_JSON_KEY_FOR_STRINGS = "strings";
    /**
     * Top-level key whose string value is given to every animation as its asset path; one path is
     * shared by all animations.
     */
    private static final String CONFIG_JSON_KEY_FOR_IMAGES_ASSET_PATH = "animation_images_path";

    /**
     * Keys are read from the top level of the config JSON, and each value must be a string that
     * Color.parseColor accepts. Keys missing from the JSON leave that color as it was.
     */
    private static final HashMap<String, CustomColor> LEGACY_COLOR_NAMES = new HashMap<String, CustomColor>() {{
        put("text_color", CustomColor.TEXT);

        put("start_button_background_color", CustomColor.START_BUTTON_BACKGROUND);

        put("title_text_color", CustomColor.START_TITLE);
        put("subtitle_text_color", CustomColor.START_SUBTITLE);
        put("assisted_selfie_buttons_back_exit", CustomColor.BUTTONS_BACK_EXIT);

        put("take_photo_title_ok", CustomColor.PHOTO_COUNTDOWN_TITLE);
        put("take_photo_subtitle_color", CustomColor.PHOTO_COUNTDOWN_COUNTER);
        put("take_photo_title_wait", CustomColor.PHOTO_ALIGNMENT_WARNINGS);

        put("assisted_selfie_internal_check_modal_background", CustomColor.INTERNAL_CHECK_VIEW_MODAL_BACKGROUND_COLOR);
        put("assisted_selfie_internal_check_background", CustomColor.INTERNAL_CHECK_VIEW_BACKGROUND_COLOR);
        put("assisted_selfie_internal_check_title_color", CustomColor.INTERNAL_CHECK_VIEW_TITLE_COLOR);
        put("assisted_selfie_internal_check_subtitle_color", CustomColor.INTERNAL_CHECK_VIEW_SUBTITLE_COLOR);
        put("assisted_selfie_internal_check_button_reject_background", CustomColor.INTERNAL_CHECK_VIEW_BUTTON_REJECT_BACKGROUND);
        put("assisted_selfie_internal_check_button_reject_text_color", CustomColor.INTERNAL_CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR);
        put("assisted_selfie_internal_check_buttons_back_exit", CustomColor.INTERNAL_CHECK_BUTTONS_BACK_EXIT);

        put("check_view_modal_background", CustomColor.CHECK_VIEW_MODAL_BACKGROUND_COLOR);
        put("check_view_background", CustomColor.CHECK_VIEW_BACKGROUND_COLOR);
        put("check_view_title_color", CustomColor.CHECK_VIEW_TITLE_COLOR);
        put("check_view_subtitle_color", CustomColor.CHECK_VIEW_SUBTITLE_COLOR);

        put("check_view_button_accept_background", CustomColor.CHECK_VIEW_BUTTON_ACCEPT_BACKGROUND);
        put("check_view_button_reject_background", CustomColor.CHECK_VIEW_BUTTON_REJECT_BACKGROUND);
        put("check_view_button_accept_text_color", CustomColor.CHECK_VIEW_BUTTON_ACCEPT_TEXT_COLOR);
        put("check_view_button_reject_text_color", CustomColor.CHECK_VIEW_BUTTON_REJECT_TEXT_COLOR);
        put("check_view_buttons_back_exit", CustomColor.CHECK_BUTTONS_BACK_EXIT);
        put("assisted_selfie_process_data_background", CustomColor.PROCESS_DATA_BACKGROUND);
        put("photozoom_background", CustomColor.PHOTO_ZOOM_BACKGROUND);
        put("photozoom_back_button", CustomColor.PHOTO_ZOOM_BACK_BUTTON);
    }};

    /**
     * Font keys are read from the top level of the config JSON; each value is a file name under
     * the fonts folder, and an empty string selects Typeface.DEFAULT.
     */
    private static final HashMap<String, CustomFont> LEGACY_FONT_NAMES = new HashMap<String, CustomFont>() {{
        put("font", CustomFont.PRIMARY);
        put("font_title", CustomFont.TITLE);
        put("font_subtitle", CustomFont.SUBTITLE);
    }};

    /**
     * Each key serves twice: it is handed with the language resources to the enum during the
     * resource pass, and it is looked up again inside text.strings when custom text is enabled.
     */
    private static final HashMap<String, CustomString> LEGACY_STRING_NAMES = new HashMap<String, CustomString>() {{
        put("toast_message_vibrator_error", CustomString.TOAST_VIBRATOR_ERROR);
        put("main_exit_back_pressed_msg", CustomString.EXIT_DIALOG);
        put("main_exit_back_pressed_yes", CustomString.EXIT_DIALOG_OK);
        put("main_exit_back_pressed_no", CustomString.EXIT_DIALOG_CANCEL);
        put("loading_indicator_text", CustomString.START_PROCESSING_TEXT);
        put("start_flow_text", CustomString.START_TITLE);
        put("subtitle_text", CustomString.START_SUBTITLE);
        put("start_button_text", CustomString.START_BUTTON_TEXT);
        put("custom_dialog_take_photo_second", CustomString.PHOTO_COUNTDOWN_COUNTER_SINGULAR);
        put("custom_dialog_take_photo_seconds", CustomString.PHOTO_COUNTDOWN_COUNTER_PLURAL);
        put("custom_dialog_take_photo_shooted", CustomString.PHOTO_TAKEN);
        put("custom_dialog_take_photo_countdown_text", CustomString.PHOTO_COUNTDOWN_TITLE);
        put("face_not_aligned", CustomString.PHOTO_NOT_ALIGNED);
        put("too_far", CustomString.PHOTO_TOO_FAR);
        put("too_close", CustomString.PHOTO_TOO_CLOSE);
        put("alert_no_action_timer_title", CustomString.PHOTO_NO_ACTION_TIMER_TITLE);
        put("alert_no_action_timer_message", CustomString.PHOTO_NO_ACTION_TIMER_MSG);
        put("alert_no_action_timer_ok_button", CustomString.PHOTO_NO_ACTION_TIMER_OK);
        put("main_activity_custom_dialog_instructions_turn_left_title", CustomString.LIVENESS_TITLE_TURN_LEFT);
        put("main_activity_custom_dialog_instructions_turn_left", CustomString.LIVENESS_SUBTITLE_TURN_LEFT);
        put("main_activity_custom_dialog_instructions_turn_right_title", CustomString.LIVENESS_TITLE_TURN_RIGHT);
        put("main_activity_custom_dialog_instructions_turn_right", CustomString.LIVENESS_SUBTITLE_TURN_RIGHT);
        put("main_activity_custom_dialog_instructions_tilt_left_title", CustomString.LIVENESS_TITLE_TILT_LEFT);
        put("main_activity_custom_dialog_instructions_tilt_left", CustomString.LIVENESS_SUBTITLE_TILT_LEFT);
        put("main_activity_custom_dialog_instructions_tilt_right_title", CustomString.LIVENESS_TITLE_TILT_RIGHT);
        put("main_activity_custom_dialog_instructions_tilt_right", CustomString.LIVENESS_SUBTITLE_TILT_RIGHT);
        put("main_activity_custom_dialog_instructions_close_eyes_title", CustomString.LIVENESS_TITLE_CLOSE_EYES);
        put("main_activity_custom_dialog_instructions_close_eyes", CustomString.LIVENESS_SUBTITLE_CLOSE_EYES);
        put("main_activity_custom_dialog_instructions_smile_title", CustomString.LIVENESS_TITLE_SMILE);
        put("main_activity_custom_dialog_instructions_smile", CustomString.LIVENESS_SUBTITLE_SMILE);

        put("check_view_title_text", CustomString.CHECK_VIEW_TITLE);
        put("check_view_subtitle_text", CustomString.CHECK_VIEW_SUBTITLE);
        put("check_view_button_accept_text", CustomString.CHECK_VIEW_BUTTON_CONFIRM);
        put("check_view_button_reject_text", CustomString.CHECK_VIEW_BUTTON_RETAKE);

        put("assisted_selfie_internal_check_button_reject_text", CustomString.INTERNAL_CHECK_VIEW_BUTTON_RETAKE);
        put("assisted_selfie_internal_check_title_error_no_face", CustomString.TITLE_ERROR_NO_FACE_FOUND);
        put("assisted_selfie_internal_check_title_error_multiple_faces", CustomString.TITLE_ERROR_MULTIPLE_FACES);
        put("assisted_selfie_internal_check_title_error_face_not_aligned", CustomString.TITLE_ERROR_FACE_NOT_ALIGNED);
        put("assisted_selfie_internal_check_title_error_too_smiling_face", CustomString.TITLE_ERROR_TOO_SMILING);
        put("assisted_selfie_internal_check_title_error_eyes_zone_too_dark", CustomString.TITLE_ERROR_EYES_ZONE_TOO_DARK);
        put("assisted_selfie_internal_check_title_error_on_eyes", CustomString.TITLE_ERROR_ON_EYES);
        put("assisted_selfie_internal_check_title_error_on_face_landmark", CustomString.TITLE_ERROR_ON_FACE_LANDMARKS);
        put("assisted_selfie_internal_check_title_error_on_sunglasses_detection", CustomString.TITLE_ERROR_ON_SUNGLASSES_DETECTION);

        put("assisted_selfie_internal_check_subtitle_error_no_face", CustomString.SUBTITLE_ERROR_NO_FACE_FOUND);
        put("assisted_selfie_internal_check_subtitle_error_multiple_faces", CustomString.SUBTITLE_ERROR_MULTIPLE_FACES);
        put("assisted_selfie_internal_check_subtitle_error_face_not_aligned", CustomString.SUBTITLE_ERROR_FACE_NOT_ALIGNED);
        put("assisted_selfie_internal_check_subtitle_error_too_smiling_face", CustomString.SUBTITLE_ERROR_TOO_SMILING);
        put("assisted_selfie_internal_check_subtitle_error_eyes_zone_too_dark", CustomString.SUBTITLE_ERROR_EYES_ZONE_TOO_DARK);
        put("assisted_selfie_internal_check_subtitle_error_on_eyes", CustomString.SUBTITLE_ERROR_ON_EYES);
        put("assisted_selfie_internal_check_subtitle_error_on_face_landmark", CustomString.SUBTITLE_ERROR_ON_FACE_LANDMARKS);
        put("assisted_selfie_internal_check_subtitle_error_on_sunglasses_detection", CustomString.SUBTITLE_ERROR_ON_SUNGLASSES_DETECTION);
    }};

    /**
     * Drawable keys are used only in the resource pass; no JSON key can change a drawable here.
     */
    private static final HashMap<String, CustomDrawable> LEGACY_DRAWABLE_NAMES = new HashMap<String, CustomDrawable>() {{
        put("assisted_selfie_eye", CustomDrawable.LIVENESS_BLINK);
        put("assisted_selfie_left", CustomDrawable.LIVENESS_TURN_LEFT);
        put("assisted_selfie_right", CustomDrawable.LIVENESS_TURN_RIGHT);
        put("assisted_selfie_smile", CustomDrawable.LIVENESS_SMILE);
        put("assisted_selfie_tilt_left", CustomDrawable.LIVENESS_TILT_LEFT);
        put("assisted_selfie_tilt_right", CustomDrawable.LIVENESS_TILT_RIGHT);
        put("assisted_selfie_top_button_exit", CustomDrawable.EXIT_BUTTON);
        put("assisted_selfie_top_button_back", CustomDrawable.BACK_BUTTON);
    }};

    /**
     * Animation keys are read from the top level of the config JSON, and each string value is
     * passed to the enum together with the app's AssetManager.
     */
    private static final HashMap<String, CustomAnimation> LEGACY_ANIMATION_NAMES = new HashMap<String, CustomAnimation>() {{
        put("processing_animation", CustomAnimation.LIVENESS_PROCESSING);
        put("close_eyes_animation", CustomAnimation.LIVENESS_BLINK);
        put("turn_left_animation", CustomAnimation.LIVENESS_TURN_LEFT);
        put("turn_right_animation", CustomAnimation.LIVENESS_TURN_RIGHT);
        put("smile_animation", CustomAnimation.LIVENESS_SMILE);
        put("tilt_left_animation", CustomAnimation.LIVENESS_TILT_LEFT);
        put("tilt_right_animation", CustomAnimation.LIVENESS_TILT_RIGHT);
    }};

    /**
     * Resource defaults are loaded before the JSON is parsed, so any value the JSON supplies is
     * set after the default for the same constant. A null jsonString still runs both resource
     * passes. Only a malformed JSON document or a badly typed text section makes this throw;
     * errors on a single key are logged and skipped.
     */
    public static void setup(Context applicationContext, AssistedSelfieLanguage selectedLanguage, String jsonString) throws AssistedSelfieException {
        Log.d("INIT_LOG", "Strings initialization");
        initTextStrings(applicationContext, selectedLanguage);

        Log.d("INIT_LOG", "Drawables initialization");
        initDrawables(applicationContext);

        Log.d("INIT_LOG", "JSON parsing");
        parseJson(applicationContext, jsonString);
    }

    /**
     * Uses the Resources that CustomizerUtils returns for the chosen language, not the context's
     * default ones. If none are returned, it logs and sets no string, leaving each one as it was
     * before.
     */
    private static void initTextStrings(Context applicationContext, AssistedSelfieLanguage selectedLanguage) {
        Resources resources = CustomizerUtils.getResourcesForString(applicationContext, selectedLanguage);
        Log.i("INIT_LOG", "initTextStrings");
        if (resources != null) {
            // HashMap iteration order is unspecified, but each entry sets a different constant, so
            // the order does not change the result.
            for (Map.Entry<String, CustomString> entry : LEGACY_STRING_NAMES.entrySet()) {
                entry.getValue().setString(applicationContext, resources, entry.getKey());
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initText - " + "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * Uses the context's own Resources, since drawables do not depend on the language. Each enum
     * receives its legacy key alongside them.
     */
    private static void initDrawables(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        Log.i("INIT_LOG", "initDrawables");
        if (resources != null) {
            for (Map.Entry<String, CustomDrawable> entry : LEGACY_DRAWABLE_NAMES.entrySet()) {
                entry.getValue().setDrawableId(applicationContext, resources, entry.getKey());
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initDrawables - " + "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * Converts every JSONException that reaches this level into an AssistedSelfieException with
     * ERROR_INVALID_JSON_OBJECT. That happens when the string is not a JSON object, or when the
     * text section has the wrong type. Per-key failures are caught further down and never reach
     * here.
     */
    private static void parseJson(Context applicationContext, String jsonString) throws AssistedSelfieException {
        String methodName = CLASS_NAME + "parseJsonParameters - ";
        try {
            if (jsonString == null) {
                Log.d("INIT_LOG", methodName + "Config file not provided. Using default Icons, Text and FontType");
            } else {
                Log.d("INIT_LOG", methodName + "Config file provided. Replacing default Icons, Text and FontType");
                JSONObject parameters = new JSONObject(jsonString);
                // Colors need no opt-in flag and are read from the top-level object itself.
                parseColorConfiguration(parameters);
                // Custom strings are applied only when text.customize is true. For example,
                // {"text":{"customize":false,"strings":{...}}} skips the strings. getJSONObject
                // throws if "text" is not an object and getBoolean throws if "customize" is not a
                // boolean, and either one aborts the whole parse through the catch below.
                if (parameters.has(CONFIG_JSON_KEY_FOR_TEXT) &&
                        parameters.getJSONObject(CONFIG_JSON_KEY_FOR_TEXT).has("customize") &&
                        parameters.getJSONObject(CONFIG_JSON_KEY_FOR_TEXT).getBoolean("customize")) {
                    parseTextConfiguration(parameters.getJSONObject(CONFIG_JSON_KEY_FOR_TEXT));
                }
                // Animations and fonts are read from the top-level object, like colors, whatever
                // the text flag says.
                setAnimations(applicationContext, parameters);
                setFonts(applicationContext, parameters);
            }
        } catch (JSONException e) {
            Log.e("INIT_LOG", methodName + "Invalid config json in input: jsonString is: " + jsonString);
            // The message carries the full input string, so the caller can see what failed to
            // parse.
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_JSON_OBJECT, "Invalid config json in input: jsonString is: " + jsonString);
        }
    }

    /**
     * A text object without a strings object sets no string.
     */
    private static void parseTextConfiguration(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(CONFIG_JSON_KEY_FOR_STRINGS)) {
            setStrings(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_STRINGS));
        }
    }

    /**
     * Any key the strings object lacks leaves its string as the resource pass set it.
     */
    private static void setStrings(JSONObject jsonObject) {
        for (Map.Entry<String, CustomString> entry : LEGACY_STRING_NAMES.entrySet()) {
            setCustomStrings(jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * The try sits around each key, so a value that cannot be read is logged and the remaining
     * keys are still applied.
     */
    private static void setCustomStrings(JSONObject jsonObject, String key, CustomString customString) {
        if (jsonObject.has(key)) {
            try {
                customString.setString(jsonObject.getString(key));
            } catch (JSONException e) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + key);
            }
        }
    }

    private static void parseColorConfiguration(JSONObject jsonObject) {
        setColors(jsonObject);
    }

    /**
     * Each mapped color is checked on its own, and absent keys are skipped.
     */
    private static void setColors(JSONObject jsonObject) {
        for (Map.Entry<String, CustomColor> entry : LEGACY_COLOR_NAMES.entrySet()) {
            setCustomColor(jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * "#FF336699" parses to an ARGB int that is then set. An unparsable value such as "#12345"
     * makes Color.parseColor throw IllegalArgumentException, which is logged, and setColor is
     * never called, so the earlier color stays.
     */
    private static void setCustomColor(JSONObject jsonObject, String key, CustomColor customColor) {
        if (jsonObject.has(key)) {
            try {
                customColor.setColor(Color.parseColor(jsonObject.getString(key)));
            } catch (IllegalArgumentException e) {
                Log.d("INIT_LOG", "Unknown color for key: " + key);
            } catch (JSONException e) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + key);
            }
        }
    }

    /**
     * Animations need the AssetManager because setJsonObject receives it along with the configured
     * value. If it is null, no animation is set.
     */
    private static void setAnimations(Context applicationContext, JSONObject jsonObject) {
        AssetManager assetManager = applicationContext.getAssets();
        Log.i("INIT_LOG", "setAnimations");
        if (assetManager != null) {
            for (Map.Entry<String, CustomAnimation> entry : LEGACY_ANIMATION_NAMES.entrySet()) {
                setCustomAnimation(assetManager, jsonObject, entry.getKey(), entry.getValue());
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "setAnimations - " + "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * The asset path is set only after setJsonObject has returned. If that call throws
     * IllegalArgumentException, this animation keeps its previous asset path as well. An animation
     * that is not configured gets no path, even when animation_images_path is present.
     */
    private static void setCustomAnimation(AssetManager assetManager, JSONObject jsonObject, String key, CustomAnimation customAnimation) {
        if (jsonObject.has(key)) {
            try {
                customAnimation.setJsonObject(assetManager, jsonObject.getString(key));
                if (jsonObject.has(CONFIG_JSON_KEY_FOR_IMAGES_ASSET_PATH)) {
                    customAnimation.setAssetPath(jsonObject.getString(CONFIG_JSON_KEY_FOR_IMAGES_ASSET_PATH));
                }
            } catch (IllegalArgumentException e) {
                Log.d("INIT_LOG", "Unknown animation for key: " + key);
            } catch (JSONException e) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + key);
            }
        }
    }

    /**
     * Only the three fonts in LEGACY_FONT_NAMES can be set, and each one independently.
     */
    private static void setFonts(Context applicationContext, JSONObject jsonObject) {
        for (Map.Entry<String, CustomFont> entry : LEGACY_FONT_NAMES.entrySet()) {
            setCustomFont(applicationContext, jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Typeface.createFromAsset throws a RuntimeException when the font asset cannot be loaded, and
     * the second catch logs it. The typeface then stays unchanged, so one missing font file does
     * not stop the other fonts.
     */
    private static void setCustomFont(Context applicationContext, JSONObject jsonObject, String key, CustomFont customFont) {
        if (jsonObject.has(key)) {
            try {
                customFont.setTypeface(getTypeFaceIfIsPresent(applicationContext, jsonObject.getString(key)));
            } catch (JSONException e) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + key);
            } catch (RuntimeException e) {
                Log.d("INIT_LOG", "Unable to load font for key: " + key);
            }
        }
    }

    /**
     * An empty value gives Typeface.DEFAULT, which lets the config ask for the default font
     * explicitly. Any other value is loaded from the fonts asset folder, so "Title.otf" reads
     * "fonts/Title.otf".
     */
    private static Typeface getTypeFaceIfIsPresent(Context applicationContext, String key) {
        String methodName = CLASS_NAME + "getTypeFaceIfIsPresent - ";
        Typeface result;

        if (key.equals("")) {
            Log.i("CONFIG_UTILS_LOG", methodName + "No custom font provided. Using default!");
            result = Typeface.DEFAULT;
        } else {
            if (key != null) {
                result = Typeface.createFromAsset(applicationContext.getAssets(), CONFIG_FONTS_DIR_PATH + key);
            } else {
                Log.e("CONFIG_UTILS_LOG", methodName + "Error on load custom font. Key " + key + " not found!");
                result = null;
            }
        }
        return result;
    }
}
