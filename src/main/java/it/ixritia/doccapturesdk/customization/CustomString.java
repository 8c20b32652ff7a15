/*
 * Holds the document capture's on-screen texts as enum constants whose text can be replaced while
 * the app runs, either with a given string or with an app string resource looked up by name. Each
 * constant starts with its built-in English text. The setString overloads overwrite that text and
 * mark the constant user-defined, and getString returns whatever text is current. An enum constant
 * is a single instance per process, so a replaced text is seen by every screen that reads that
 * constant afterwards.
 */
package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

/**
 * The document capture texts: each constant pairs the name of the app string resource that may
 * replace it with its built-in English text.
 */
public enum CustomString {

    /**
     * Several constants share a default text, such as the four plain "Yes" answers, but each has
     * its own resource name, so an app can word each of them differently.
     */
    SELECTION_TITLE("doc_capture_doc_choose_title", "Choose the document"),
    SELECTION_ELECTRONIC_ID("doc_capture_doc_choose_cie", "Electronic identity card"),
    SELECTION_PAPER_ID("doc_capture_doc_choose_ci", "Paper identity card"),
    SELECTION_PASSPORT("doc_capture_doc_choose_passport", "Passport"),
    SELECTION_DRIVING_LICENCE("doc_capture_doc_choose_dl", "Driving licence"),
    SELECTION_HEALTH_INSURANCE("doc_capture_doc_choose_hic", "Health insurance card"),
    SELECTION_RESIDENCE_PERMIT("doc_capture_doc_choose_rp", "Residence permit"),
    SELECTION_BUTTON_ACCEPT("doc_capture_doc_choose_confirm_button", "Continue"),
    EXIT_DIALOG("doc_capture_doc_choose_dialog_exit_message", "Cancel all operations and exit?"),
    EXIT_DIALOG_OK("doc_capture_doc_choose_dialog_exit_ok", "Yes"),
    EXIT_DIALOG_CANCEL("doc_capture_doc_choose_dialog_exit_cancel", "No"),
    DIALOG_CONNECTION("doc_capture_doc_choose_dialog_connection_unreachable", "Connection unreachable. Exit?"),
    DIALOG_CONNECTION_OK("doc_capture_doc_choose_dialog_connection_unreachable_exit_ok", "Yes"),
    DIALOG_CONNECTION_CANCEL("doc_capture_doc_choose_dialog_connection_unreachable_exit_cancel", "No"),
    CAMERA_TITLE_PASSPORT_COVER("doc_capture_instructions_title_passport_cover", "Passport"),
    CAMERA_SUBTITLE_PASSPORT_COVER("doc_capture_instructions_subtitle_passport_cover", "Frame the cover"),
    INSTRUCTIONS_BUTTON_ACCEPT("doc_capture_instructions_button_confirm_text", "Start"),
    CAMERA_PROGRESSBAR_TEXT("doc_capture_camera_progressbar_text", "Processing..."),
    CAMERA_TITLE_ELECTRONIC_ID_FRONT("doc_capture_instructions_title_electronic_id_card_front", "Electronic identity card"),
    CAMERA_SUBTITLE_ELECTRONIC_ID_FRONT("doc_capture_instructions_subtitle_electronic_id_card_front", "Frame the front side"),
    CAMERA_TITLE_ELECTRONIC_ID_BACK("doc_capture_instructions_title_electronic_id_card_back", "Electronic identity card"),
    CAMERA_SUBTITLE_ELECTRONIC_ID_BACK("doc_capture_instructions_subtitle_electronic_id_card_back", "Frame the back side"),
    CAMERA_TITLE_PAPER_ID_INTERNAL("doc_capture_instructions_title_paper_id_inside", "Paper identity card"),
    CAMERA_SUBTITLE_PAPER_ID_INTERNAL("doc_capture_instructions_subtitle_paper_id_inside", "Frame the inside pages"),
    CAMERA_TITLE_PAPER_ID_COVER("doc_capture_instructions_title_paper_id_cover", "Paper identity card"),
    CAMERA_SUBTITLE_PAPER_ID_COVER("doc_capture_instructions_subtitle_paper_id_cover", "Frame the cover"),
    CAMERA_TITLE_PASSPORT_INTERNAL("doc_capture_instructions_title_passport_inside", "Passport"),
    CAMERA_SUBTITLE_PASSPORT_INTERNAL("doc_capture_instructions_subtitle_passport_inside", "Frame the page with your photo"),
    CAMERA_TITLE_DRIVING_LICENCE_FRONT("doc_capture_instructions_title_driving_license_front", "Driving licence"),
    CAMERA_SUBTITLE_DRIVING_LICENCE_FRONT("doc_capture_instructions_subtitle_driving_license_front", "Frame the front side"),
    CAMERA_TITLE_DRIVING_LICENCE_BACK("doc_capture_instructions_title_driving_license_back", "Driving licence"),
    CAMERA_SUBTITLE_DRIVING_LICENCE_BACK("doc_capture_instructions_subtitle_driving_license_back", "Frame the back side"),
    CAMERA_TITLE_HEALTH_INSURANCE_FRONT("doc_capture_instructions_title_health_insurance_card_front", "Health insurance card"),
    CAMERA_SUBTITLE_HEALTH_INSURANCE_FRONT("doc_capture_instructions_subtitle_health_insurance_card_front", "Frame the front side"),
    CAMERA_TITLE_HEALTH_INSURANCE_BACK("doc_capture_instructions_title_health_insurance_card_back", "Health insurance card"),
    CAMERA_SUBTITLE_HEALTH_INSURANCE_BACK("doc_capture_instructions_subtitle_health_insurance_card_back", "Frame the back side"),
    CAMERA_TITLE_RESIDENCE_PERMIT_FRONT("doc_capture_instructions_title_residence_permit_card_front", "Residence permit"),
    CAMERA_SUBTITLE_RESIDENCE_PERMIT_FRONT("doc_capture_instructions_subtitle_residence_permit_card_front", "Frame the front side"),
    CAMERA_TITLE_RESIDENCE_PERMIT_BACK("doc_capture_instructions_title_residence_permit_card_back", "Residence permit"),
    CAMERA_SUBTITLE_RESIDENCE_PERMIT_BACK("doc_capture_instructions_subtitle_residence_permit_card_back", "Frame the back side"),
    CHECK_TITLE("doc_capture_check_image_title", "Is the document readable?"),
    CHECK_SUBTITLE("doc_capture_check_image_subtitle", "Check that the text is sharp and nothing is cut off"),
    CHECK_BUTTON_ACCEPT("doc_capture_check_image_button_confirm_text", "Confirm"),
    CHECK_BUTTON_REJECT("doc_capture_check_image_button_discard_text", "Retake"),
    CHECK_ROTATE_TITLE("doc_capture_check_image_rotate_title", "Rotate the image?"),
    CHECK_ROTATE_SUBTITLE("doc_capture_check_image_rotate_subtitle", "The document seems upside down"),
    CHECK_BUTTON_ROTATE_IMAGE_YES("doc_capture_check_button_rotate_image_yes", "Yes"),
    CHECK_BUTTON_ROTATE_IMAGE_NO("doc_capture_check_button_rotate_image_no", "No");

    /**
     * Prefix of the log messages written by the resource lookup.
     */
    private static final String CLASS_NAME = "CustomString - ";
    /**
     * Fixed at construction; the two-argument setString looks up the app string with this name.
     */
    private final String resourceName;
    /**
     * Not final: it starts as the built-in text and is overwritten by setString.
     */
    private String string;
    /**
     * Becomes true once any setString call has replaced the built-in text.
     */
    private boolean userDefined;

    CustomString(String resourceName, String string) {
        this.resourceName = resourceName;
        this.string = string;
        userDefined = false;
    }

    /**
     * Returns the current text, which is the built-in one until a setString call replaces it.
     */
    public final String getString() {
        return string;
    }

    /**
     * Replaces the text unconditionally. A null s is stored as it is, so getString then returns
     * null.
     */
    protected final void setString(String s) {
        // Locks on the constant itself, so the text and the user-defined flag change together with
        // respect to other setString calls on the same constant.
        synchronized (this) {
            string = s;
            userDefined = true;
        }
    }

    // Takes the app's string resource named after this constant; an unknown name keeps the text.
    protected final void setString(Context c, Resources r) {
        // Uses this constant's own resource name; for example, SELECTION_TITLE looks for an app
        // string named doc_capture_doc_choose_title.
        setString(c, r, resourceName);
    }

    /**
     * Lets the caller choose the resource name, so a constant can take its text from a string that
     * is not named after it.
     */
    protected final void setString(Context c, Resources r, String name) {
        synchronized (this) {
            // Searches the string resources of the calling app's package; getIdentifier returns 0
            // when no string has that name.
            int id = r.getIdentifier(name, "string", c.getPackageName());
            if (id != 0) {
                string = r.getString(id);
                userDefined = true;
            } else {
                // With no such resource, the current text is kept, whether it is the built-in one
                // or an earlier replacement, and only an error is logged.
                Log.e("INIT_LOG", CLASS_NAME + "setString - Key not found! - " + name);
            }
        }
    }
}
