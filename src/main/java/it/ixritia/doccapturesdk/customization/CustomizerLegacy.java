package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;
import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains static methods for initialize colors, fonts, drawables and strings
 * from a JSON String.
 */
@Deprecated
public class CustomizerLegacy {

    /**
     * This header will add before every logs for identify the class where the error occurred.
     */
    private static final String CLASS_NAME = "ConfigurationHandlerJson - ";

    /**
     * Keys of the JSON configuration. The "colors" object may contain the groups "text",
     * "buttons_text", "activity" and "activity_elements", each one holding color keys.
     * The "text" object may contain a "strings" object holding string keys. Font keys
     * are read from the root object.
     * <p>
     * <pre class="prettyprint">
     *    {
     *       "colors": {
     *           "text": {
     *              "doc_capture_text_color": "#030303",
     *              ...
     *           },
     *           ...
     *       },
     *       "text": {
     *           "strings": {
     *              "doc_capture_doc_choose_title": "...",
     *              ...
     *           }
     *       },
     *       "font": "font.ttf"
     *     }
     *     </pre>
     *
     * <p>Every color group is checked against all color keys, so a color key may be put
     * in any of the color groups.
     */
    private static final String CONFIG_JSON_KEY_FOR_COLORS = "colors";
    private static final String CONFIG_JSON_KEY_FOR_COLORS_TEXT = "text";
    private static final String CONFIG_JSON_KEY_FOR_COLORS_BUTTONS_TEXT = "buttons_text";
    private static final String CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY = "activity";
    private static final String CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY_ELEMENTS = "activity_elements";
    private static final String CONFIG_JSON_KEY_FOR_STRINGS = "strings";
    private static final String CONFIG_JSON_KEY_FOR_TEXT = "text";

    /**
     * This map will contain a mapping between colors key JSON name and their defined value
     */
    private static final HashMap<String, CustomColor> LEGACY_COLOR_NAMES = new HashMap<String,
            CustomColor>() {{
        put("doc_capture_text_color", CustomColor.TEXT);

        put("doc_capture_main_doc_choose", CustomColor.SELECTION_BACKGROUND);
        put("doc_choose_confirm_button_background_color", CustomColor.SELECTION_BUTTON_ACCEPT);
        put("doc_choose_confirm_button_text_color", CustomColor.SELECTION_BUTTON_ACCEPT_TEXT);

        put("doc_capture_instructions", CustomColor.INSTRUCTIONS_BACKGROUND);
        put("doc_instructions_confirm_button_background_color", CustomColor
                .INSTRUCTIONS_BUTTON_ACCEPT);
        put("doc_instructions_confirm_button_text_color", CustomColor
                .INSTRUCTIONS_BUTTON_ACCEPT_TEXT);
        put("doc_capture_instructions_back_exit_color", CustomColor
                .INSTRUCTIONS_BUTTONS_BACK_EXIT);

        put("doc_capture_camera_tv_instructions", CustomColor.CAMERA_TITLE);
        put("doc_capture_camera_tv_subtitle", CustomColor.CAMERA_SUBTITLE);
        put("doc_capture_camera_take_photo_button", CustomColor.CAMERA_BUTTON_SHUTTER);
        put("doc_capture_camera_back_exit_color", CustomColor.CAMERA_BUTTONS_BACK_EXIT);

        put("doc_capture_image_check", CustomColor.CHECK_BACKGROUND);
        put("doc_image_check_confirm_button_background_color", CustomColor
                .CHECK_BUTTON_ACCEPT);
        put("doc_image_check_discard_button_background_color", CustomColor
                .CHECK_BUTTON_REJECT);
        put("doc_capture_image_check_modal_background_color", CustomColor
                .CHECK_MODAL_BACKGROUND);
        put("doc_image_check_modal_title", CustomColor.CHECK_MODAL_TITLE);
        put("doc_image_check_modal_subtitle", CustomColor.CHECK_MODAL_SUBTITLE);
        put("doc_capture_image_check_back_exit_color", CustomColor
                .CHECK_BUTTONS_BACK_EXIT);
        put("doc_image_check_confirm_button_text_color", CustomColor
                .CHECK_BUTTON_ACCEPT_TEXT);
        put("doc_image_check_discard_button_text_color", CustomColor
                .CHECK_BUTTON_REJECT_TEXT);
        put("doc_image_check_rotate_button_yes_background_color", CustomColor
                .CHECK_BUTTON_ROTATE_YES);
        put("doc_image_check_rotate_button_no_background_color", CustomColor
                .CHECK_BUTTON_ROTATE_NO);
        put("doc_image_check_rotate_image_button_yes_text_color", CustomColor
                .CHECK_BUTTON_ROTATE_TEXT_YES);
        put("doc_image_check_rotate_image_button_no_text_color", CustomColor
                .CHECK_BUTTON_ROTATE_TEXT_NO);
        put("doc_image_check_modal_rotate_title", CustomColor.CHECK_MODAL_ROTATE_TITLE);
        put("doc_image_check_modal_rotate_subtitle", CustomColor.CHECK_MODAL_ROTATE_SUBTITLE);

        put("doc_capture_photozoom_back_button", CustomColor.PHOTO_ZOOM_BACK_BUTTON);
        put("doc_capture_photozoom_background", CustomColor.PHOTO_ZOOM_BACKGROUND);
    }};

    /**
     * This map will contain a mapping between font key and their defined value.
     */
    private static final HashMap<String, CustomFont> LEGACY_FONT_NAMES = new HashMap<String,
            CustomFont>() {{
        put("font", CustomFont.PRIMARY);
        put("font_title", CustomFont.TITLE);
        put("font_subtitle", CustomFont.SUBTITLE);
    }};

    /**
     * This map will contain a mapping between string keys names from JSON
     * and their defined value
     */
    private static final HashMap<String, CustomString> LEGACY_STRING_NAMES = new HashMap<String,
            CustomString>() {{
        put("doc_capture_doc_choose_title", CustomString.SELECTION_TITLE);
        put("doc_capture_doc_choose_cie", CustomString.SELECTION_ELECTRONIC_ID);
        put("doc_capture_doc_choose_ci", CustomString.SELECTION_PAPER_ID);
        put("doc_capture_doc_choose_passport", CustomString.SELECTION_PASSPORT);
        put("doc_capture_doc_choose_dl", CustomString.SELECTION_DRIVING_LICENCE);
        put("doc_capture_doc_choose_hic", CustomString.SELECTION_HEALTH_INSURANCE);
        put("doc_capture_doc_choose_rp", CustomString.SELECTION_RESIDENCE_PERMIT);
        put("doc_capture_doc_choose_confirm_button", CustomString.SELECTION_BUTTON_ACCEPT);
        put("doc_capture_doc_choose_dialog_exit_message", CustomString.EXIT_DIALOG);
        put("doc_capture_doc_choose_dialog_exit_ok", CustomString.EXIT_DIALOG_OK);
        put("doc_capture_doc_choose_dialog_exit_cancel", CustomString.EXIT_DIALOG_CANCEL);
        put("doc_capture_doc_choose_dialog_connection_unreachable", CustomString
                .DIALOG_CONNECTION);
        put("doc_capture_doc_choose_dialog_connection_unreachable_exit_ok", CustomString
                .DIALOG_CONNECTION_OK);
        put("doc_capture_doc_choose_dialog_connection_unreachable_exit_cancel", CustomString
                .DIALOG_CONNECTION_CANCEL);

        put("doc_capture_instructions_title_electronic_id_card_front", CustomString
                .CAMERA_TITLE_ELECTRONIC_ID_FRONT);
        put("doc_capture_instructions_title_driving_license_front", CustomString
                .CAMERA_TITLE_DRIVING_LICENCE_FRONT);
        put("doc_capture_instructions_title_health_insurance_card_front", CustomString
                .CAMERA_TITLE_HEALTH_INSURANCE_FRONT);
        put("doc_capture_instructions_title_residence_permit_card_front", CustomString
                .CAMERA_TITLE_RESIDENCE_PERMIT_FRONT);
        put("doc_capture_instructions_title_electronic_id_card_back", CustomString
                .CAMERA_TITLE_ELECTRONIC_ID_BACK);
        put("doc_capture_instructions_title_driving_license_back", CustomString
                .CAMERA_TITLE_DRIVING_LICENCE_BACK);
        put("doc_capture_instructions_title_health_insurance_card_back", CustomString
                .CAMERA_TITLE_HEALTH_INSURANCE_BACK);
        put("doc_capture_instructions_title_residence_permit_card_back", CustomString
                .CAMERA_TITLE_RESIDENCE_PERMIT_BACK);
        put("doc_capture_instructions_title_paper_id_inside", CustomString
                .CAMERA_TITLE_PAPER_ID_INTERNAL);
        put("doc_capture_instructions_title_passport_inside", CustomString
                .CAMERA_TITLE_PASSPORT_INTERNAL);
        put("doc_capture_instructions_title_paper_id_cover", CustomString
                .CAMERA_TITLE_PAPER_ID_COVER);
        put("doc_capture_instructions_title_passport_cover", CustomString
                .CAMERA_TITLE_PASSPORT_COVER);

        put("doc_capture_instructions_subtitle_electronic_id_card_front", CustomString
                .CAMERA_SUBTITLE_ELECTRONIC_ID_FRONT);
        put("doc_capture_instructions_subtitle_driving_license_front", CustomString
                .CAMERA_SUBTITLE_DRIVING_LICENCE_FRONT);
        put("doc_capture_instructions_subtitle_health_insurance_card_front", CustomString
                .CAMERA_SUBTITLE_HEALTH_INSURANCE_FRONT);
        put("doc_capture_instructions_subtitle_residence_permit_card_front", CustomString
                .CAMERA_SUBTITLE_RESIDENCE_PERMIT_FRONT);
        put("doc_capture_instructions_subtitle_electronic_id_card_back", CustomString
                .CAMERA_SUBTITLE_ELECTRONIC_ID_BACK);
        put("doc_capture_instructions_subtitle_driving_license_back", CustomString
                .CAMERA_SUBTITLE_DRIVING_LICENCE_BACK);
        put("doc_capture_instructions_subtitle_health_insurance_card_back", CustomString
                .CAMERA_SUBTITLE_HEALTH_INSURANCE_BACK);
        put("doc_capture_instructions_subtitle_residence_permit_card_back", CustomString
                .CAMERA_SUBTITLE_RESIDENCE_PERMIT_BACK);
        put("doc_capture_instructions_subtitle_paper_id_inside", CustomString
                .CAMERA_SUBTITLE_PAPER_ID_INTERNAL);
        put("doc_capture_instructions_subtitle_passport_inside", CustomString
                .CAMERA_SUBTITLE_PASSPORT_INTERNAL);
        put("doc_capture_instructions_subtitle_paper_id_cover", CustomString
                .CAMERA_SUBTITLE_PAPER_ID_COVER);
        put("doc_capture_instructions_subtitle_passport_cover", CustomString
                .CAMERA_SUBTITLE_PASSPORT_COVER);
        put("doc_capture_instructions_button_confirm_text", CustomString
                .INSTRUCTIONS_BUTTON_ACCEPT);

        put("doc_capture_check_image_title", CustomString.CHECK_TITLE);
        put("doc_capture_check_image_subtitle", CustomString.CHECK_SUBTITLE);
        put("doc_capture_check_image_button_confirm_text", CustomString.CHECK_BUTTON_ACCEPT);
        put("doc_capture_check_image_button_discard_text", CustomString.CHECK_BUTTON_REJECT);
        put("doc_capture_check_button_rotate_image_yes", CustomString.CHECK_BUTTON_ROTATE_IMAGE_YES);
        put("doc_capture_check_button_rotate_image_no", CustomString.CHECK_BUTTON_ROTATE_IMAGE_NO);
        put("doc_capture_check_image_rotate_title", CustomString.CHECK_ROTATE_TITLE);
        put("doc_capture_check_image_rotate_subtitle", CustomString.CHECK_ROTATE_SUBTITLE);

        put("doc_capture_camera_progressbar_text", CustomString.CAMERA_PROGRESSBAR_TEXT);
    }};

    /**
     * This map will contain a mapping between drawable's key and their defined value
     */
    private static final HashMap<String, CustomDrawable> LEGACY_DRAWABLE_NAMES = new HashMap<String,
            CustomDrawable>() {{
        put("doc_capture_exit_button", CustomDrawable.BUTTON_EXIT);
        put("doc_capture_back_button", CustomDrawable.BUTTON_BACK);

        put("doc_capture_cie_front", CustomDrawable.INSTRUCTIONS_ELECTRONIC_ID_FRONT);
        put("doc_capture_cie_back", CustomDrawable.INSTRUCTIONS_ELECTRONIC_ID_BACK);
        put("doc_capture_ci_inside", CustomDrawable.INSTRUCTIONS_PAPER_ID_INSIDE);
        put("doc_capture_ci_cover", CustomDrawable.INSTRUCTIONS_PAPER_ID_COVER);
        put("doc_capture_driving_licence_front", CustomDrawable
                .INSTRUCTIONS_DRIVING_LICENCE_CARD_FRONT);
        put("doc_capture_driving_licence_back", CustomDrawable
                .INSTRUCTIONS_DRIVING_LICENCE_CARD_BACK);
        put("doc_capture_hi_front", CustomDrawable.INSTRUCTIONS_HEALTH_INSURANCE_CARD_FRONT);
        put("doc_capture_hi_back", CustomDrawable.INSTRUCTIONS_HEALTH_INSURANCE_CARD_BACK);
        put("doc_capture_passport_inside", CustomDrawable.INSTRUCTIONS_PASSPORT_INSIDE);
        put("doc_capture_passport_cover", CustomDrawable.INSTRUCTIONS_PASSPORT_COVER);
        put("doc_capture_rp_front", CustomDrawable.INSTRUCTIONS_RESIDENCE_PERMIT_CARD_FRONT);
        put("doc_capture_rp_back", CustomDrawable.INSTRUCTIONS_RESIDENCE_PERMIT_CARD_BACK);

        put("doc_capture_camera_flash_button_icon_on", CustomDrawable.CAMERA_BUTTON_FLASH_ON);
        put("doc_capture_camera_flash_button_icon_off", CustomDrawable.CAMERA_BUTTON_FLASH_OFF);
        put("doc_capture_camera_button", CustomDrawable.CAMERA_BUTTON_SHUTTER);
    }};

    /**
     * Sets up strings and drawables from the resources, then applies the colors, strings and
     * fonts found in the given JSON string, if any.
     * <p><b>For fonts:</b>
     * the value is the name of a font file inside the assets/fonts folder, extension included
     * (example: font.ttf). An empty value selects the default font.</p>
     *
     * @param context The Context in or from which we have the SDK was called
     * @param docCaptureLanguage the selected language
     * @param jsonString string containing JSON parameters for customizations, or null for defaults
     * @throws DocCaptureException if the JSON string is invalid
     */
    public static void setup(Context context, DocCaptureLanguage docCaptureLanguage, String jsonString)
            throws DocCaptureException {
        Log.d("INIT_LOG", "Strings initialization");
        initTextStrings(context, docCaptureLanguage);

        Log.d("INIT_LOG", "Drawables initialization");
        initDrawables(context);

        Log.d("INIT_LOG", "JSON parsing");
        // Colors and fonts are set only from the JSON here, never from resources, so when
        // jsonString is null or omits them they keep whatever value they held before this call.
        parseJson(context, jsonString);
    }

    /**
     * Inits all strings using the language object passed to SDK during initialization.
     *
     * @param context the Context in or from which we have the SDK was called
     * @param docCaptureLanguage DocCaptureLanguage object with locale to use
     */
    private static void initTextStrings(Context context, DocCaptureLanguage docCaptureLanguage) {
        Resources resources = CustomizerUtils.getResourcesForString(context, docCaptureLanguage);
        Log.i("INIT_LOG", "initTextStrings");
        if (resources != null) {
            for (Map.Entry<String, CustomString> entry : LEGACY_STRING_NAMES.entrySet()) {
                // Each legacy JSON key also serves as the resource name passed to setString, so
                // renaming a key in the map changes the resource looked up as well.
                entry.getValue().setString(context, resources, entry.getKey());
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initText - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * This function loop over drawables map and ask to each one to set itself
     *
     * @param context Context in or from which we have the SDK was called
     */
    private static void initDrawables(Context context) {

        // Drawables use the context's own resources, not the language-specific set, so they do not
        // follow the selected language.
        Resources resources = context.getResources();

        Log.i("INIT_LOG", "initTextStrings");
        if (resources != null) {
            for (Map.Entry<String, CustomDrawable> entry : LEGACY_DRAWABLE_NAMES.entrySet()) {
                // The map key is passed as the name used to resolve the drawable, so both the JSON
                // key and the resource name must match it.
                entry.getValue().setDrawableId(context, resources, entry.getKey());
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initDrawables - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * This function parse JSON string given in input to set colors, strings and fonts.
     * If in input is passed a null string the SDK work will default values.
     *
     * @param context    Context in or from which we have the SDK was called
     * @param jsonString JSON string to parse
     * @throws DocCaptureException if the JSON string is invalid
     */
    private static void parseJson(Context context, String jsonString) throws DocCaptureException {
        String functionName = "parseJsonParameters - ";
        try {
            if (null == jsonString) {
                Log.d("INIT_LOG", CLASS_NAME + functionName + "Config file not provided. Using " +
                        "default Icons, Text and FontType");
            } else {
                Log.d("INIT_LOG", CLASS_NAME + functionName + "Config file provided. Replacing " +
                        "default Icons, Text and FontType");

                JSONObject jsonObjectConfig;

                // A string that is not a JSON object throws JSONException here, and the catch
                // below turns it into ERROR_INVALID_JSON_OBJECT.
                jsonObjectConfig = new JSONObject(jsonString);

                if (jsonObjectConfig.has(CONFIG_JSON_KEY_FOR_COLORS)) {
                    // getJSONObject throws if "colors" holds something other than an object, for
                    // example a string, and that rejects the whole configuration instead of
                    // skipping the section.
                    parseColorConfiguration(jsonObjectConfig.getJSONObject
                            (CONFIG_JSON_KEY_FOR_COLORS));
                }

                if (jsonObjectConfig.has(CONFIG_JSON_KEY_FOR_TEXT)) {
                    parseTextConfiguration(jsonObjectConfig.getJSONObject(CONFIG_JSON_KEY_FOR_TEXT));
                }

                // Font keys are read from the root object, not from a nested group, so "font",
                // "font_title" and "font_subtitle" must sit next to "colors" and "text".
                setFonts(context, jsonObjectConfig);
            }
        } catch (JSONException error) {
            // The whole input string is logged and copied into the exception message.
            Log.e("INIT_LOG", CLASS_NAME + functionName + "Invalid config json in input: " +
                    "jsonString is: " + jsonString);
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_JSON_OBJECT,
                    "Invalid config json in input: jsonString is: " + jsonString);
        }
    }

    /**
     * Text section parser
     *
     * @param jsonObject JSONObject containing parameters
     * @throws JSONException Error on parsing file
     */
    private static void parseTextConfiguration(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has(CONFIG_JSON_KEY_FOR_STRINGS)) {
            setStrings(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_STRINGS));
        }
    }

    /**
     * This function fill the String objects with the values found in the JSON
     *
     * @param jsonObject JSONObject containing JSON structure
     */
    private static void setStrings(JSONObject jsonObject) {
        for (Map.Entry<String, CustomString> entry : LEGACY_STRING_NAMES.entrySet()) {
            setCustomStrings(jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * This function checks if passed json contains a specific key. If yes, the relative field will be set.
     *
     * @param jsonObject JSONObject containing JSON structure
     * @param jsonKey String containing key to parse
     * @param customConst CustomString containing String reference to set
     */
    private static void setCustomStrings(JSONObject jsonObject, String jsonKey, CustomString customConst) {
        // A missing key leaves the value from the resources. A value of the wrong type is only
        // logged, so the other keys are still applied.
        if (jsonObject.has(jsonKey)) {
            try {
                customConst.setString(jsonObject.getString(jsonKey));
            } catch (JSONException error) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + jsonKey);
            }
        }
    }

    /**
     * This function fill the color section of the JSON  file
     *
     * @param jsonObject JSONObject containing parameters
     * @throws JSONException Error on parsing file
     */
    private static void parseColorConfiguration(JSONObject jsonObject) throws JSONException {
        // The color groups are applied in this order, and each group is checked against every
        // color key. When the same key appears in two groups, the one applied later wins;
        // "activity_elements" beats "text", for example.
        if (jsonObject.has(CONFIG_JSON_KEY_FOR_COLORS_TEXT)) {
            setColors(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_COLORS_TEXT));
        }

        if (jsonObject.has(CONFIG_JSON_KEY_FOR_COLORS_BUTTONS_TEXT)) {
            setColors(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_COLORS_BUTTONS_TEXT));
        }

        if (jsonObject.has(CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY)) {
            setColors(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY));
        }

        if (jsonObject.has(CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY_ELEMENTS)) {
            setColors(jsonObject.getJSONObject(CONFIG_JSON_KEY_FOR_COLORS_ACTIVITY_ELEMENTS));
        }
    }

    /**
     * This function fill the Colors objects with the values found in the JSON
     *
     * @param jsonObject JSONObject containing JSON structure
     */
    private static void setColors(JSONObject jsonObject) throws JSONException {
        for (Map.Entry<String, CustomColor> entry : LEGACY_COLOR_NAMES.entrySet()) {
            setCustomColor(jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * This function checks if passed json contains a specific key. If yes, the relative field will be set.
     *
     * @param jsonObject JSONObject containing JSON structure
     * @param jsonKey String containing key to parse
     * @param customConst CustomColor containing color reference to set
     */
    private static void setCustomColor(JSONObject jsonObject, String jsonKey, CustomColor customConst) {
        if (jsonObject.has(jsonKey)) {
            try {
                // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB". "#030303" gives
                // opaque 0xFF030303. A value it can't parse throws IllegalArgumentException, which
                // is only logged, so the color keeps its earlier value.
                customConst.setColor(Color.parseColor(jsonObject.getString(jsonKey)));
            } catch (IllegalArgumentException error) {
                Log.d("INIT_LOG", "Unknown color for key: " + jsonKey);
            } catch (JSONException error) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + jsonKey);
            }
        }
    }

    /**
     * This function fill the Font objects with the values found in the JSON
     *
     * @param context Context in or from which we have the SDK was called
     * @param jsonObject JSONObject containing JSON structure
     */
    private static void setFonts(Context context, JSONObject jsonObject) {
        for (Map.Entry<String, CustomFont> entry : LEGACY_FONT_NAMES.entrySet()) {
            setCustomFont(context, jsonObject, entry.getKey(), entry.getValue());
        }
    }

    /**
     * This function checks if passed json contains a specific key. If yes, the relative field will be set.
     *
     * @param context Context in or from which we have the SDK was called
     * @param jsonObject JSONObject containing JSON structure
     * @param jsonKey String containing key to parse
     * @param customConst CustomFont containing fonts reference to set
     */
    private static void setCustomFont(Context context, JSONObject jsonObject, String jsonKey, CustomFont customConst) {
        if (jsonObject.has(jsonKey)) {
            try {
                // createFromAsset can throw a RuntimeException when the file is missing under
                // assets/fonts. That exception is only logged, so the font keeps its earlier
                // value.
                customConst.setTypeface(getTypeFaceIfIsPresent(context, jsonObject.getString(jsonKey)));
            } catch (JSONException error) {
                Log.d("INIT_LOG", "JSON parsing error for key: " + jsonKey);
            } catch (RuntimeException error) {
                Log.d("INIT_LOG", "Font not found for key: " + jsonKey);
            }
        }
    }

    /**
     * This function return the Typeface loaded from the assets/fonts folder.
     * If the key have empty value returns Typeface.DEFAULT object.
     *
     * @param context Context in or from which we have the SDK was called
     * @param font font name
     * @return Typeface custom Font
     */
    private static Typeface getTypeFaceIfIsPresent(Context context, String font) {
        final String methodName = "getTypeFaceIfIsPresent - ";
        Typeface tempTypeface;
        // An empty value selects Typeface.DEFAULT instead of looking for a file named "fonts/".
        // The null branch below is never reached, because getString always returns a non-null
        // String and equals would fail on null first.
        if (font.equals("")) {
            tempTypeface = Typeface.DEFAULT;
            Log.i("CONFIG_UTILS_LOG", CLASS_NAME + methodName + "No custom font provided. Using " +
                    "default!");
        } else {
            if (null != font) {
                // The value is joined to "fonts/" as written, so "font.ttf" loads
                // assets/fonts/font.ttf. The extension is required and the name is case-sensitive.
                tempTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            } else {
                tempTypeface = null;
                Log.e("CONFIG_UTILS_LOG", CLASS_NAME + methodName + "Error on load custom font. " +
                        "Key " + font + " not found!");
            }
        }
        return tempTypeface;
    }
}
