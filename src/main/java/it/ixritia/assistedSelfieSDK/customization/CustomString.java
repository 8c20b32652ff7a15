/*
 * Holds the user-facing texts of a selfie and liveness capture flow, one enum constant per
 * message, each pairing an Android string resource name with a built-in English default. Screens
 * read the current text through getString, and setup code can replace it through the setString
 * overloads, either with a given string or by looking up a string resource in the app's own
 * package. Since enum constants are single shared instances, a replacement made once is seen by
 * every later reader in the process. Each overload updates the text and the userDefined flag
 * together under the constant's own monitor.
 */
package it.ixritia.assistedSelfieSDK.customization;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;


/** @noinspection ALL*/
public enum CustomString {

    /**
     * Customizable messages
     */
    TOAST_VIBRATOR_ERROR("assisted_selfie_toast_vibrator_error", "OK!"),
    /**
     * The first argument is the resource key that setString(Context, Resources) looks up; the
     * second is the text shown while no override has been applied.
     */
    EXIT_DIALOG("assisted_selfie_dialog_exit_message", "Cancel all operations and exit?"),
    EXIT_DIALOG_OK("assisted_selfie_dialog_exit_ok", "Yes"),
    EXIT_DIALOG_CANCEL("assisted_selfie_dialog_exit_cancel", "No"),
    MEMORY_ALERT("assisted_selfie_memory_alert_message", "your device does not have enough memory to perform the document capture operation"),
    MEMORY_ALERT_OK("assisted_selfie_memory_alert_ok", "Ok"),
    START_PROCESSING_TEXT("assisted_selfie_start_processing", "Processing..."),
    START_TITLE("assisted_selfie_start_title", "Press Start button to start the Liveness procedure"),
    START_SUBTITLE("assisted_selfie_start_subtitle", "Take a close-up that portrays you in a clear and recognizable way"),
    START_BUTTON_TEXT("assisted_selfie_start_button", "Start"),
    PHOTO_FACE_OUTSIDE_OVAL("assisted_selfie_photo_alert_not_inside_oval", "The face is not inside the oval"),
    PHOTO_MULTIPLE_FACES_DETECTED("assisted_selfie_photo_alert_multiple_faces_detected", "Too many faces detected. Make sure there are no other faces nearby"),
    PHOTO_NO_ACTION_TIMER_TITLE("assisted_selfie_photo_alert_no_action_timer_title", "Warning"),
    PHOTO_NO_ACTION_TIMER_MSG("assisted_selfie_photo_alert_no_action_timer_message", "Make sure your face is inside the oval and the light conditions are good"),
    PHOTO_NO_ACTION_TIMER_OK("assisted_selfie_photo_alert_no_action_timer_ok", "OK"),
    PHOTO_NOT_ALIGNED("assisted_selfie_photo_alert_not_aligned", "Face not aligned"),
    PHOTO_TOO_FAR("assisted_selfie_photo_alert_too_far", "Too far"),
    PHOTO_TOO_CLOSE("assisted_selfie_photo_alert_too_close", "Too close"),
    PHOTO_COUNTDOWN_TITLE("assisted_selfie_photo_countdown_title", "Take photo in: "),
    PHOTO_COUNTDOWN_COUNTER_SINGULAR("assisted_selfie_photo_countdown_counter_singular", "second"),
    PHOTO_COUNTDOWN_COUNTER_PLURAL("assisted_selfie_photo_countdown_counter_plural", "seconds"),
    PHOTO_TAKEN("assisted_selfie_photo_taken", "Taken!"),
    /**
     * The default holds the HTML entity &#180; as literal characters; nothing in this enum decodes
     * it, so getString returns it verbatim unless a resource or string override replaces it.
     */
    LIVENESS_SUBTITLE_TURN_LEFT("assisted_selfie_liveness_subtitle_turn_left", "Turn slowly your head to the left until you don&#180; feel the vibration of the device, then return to the starting position"),
    LIVENESS_TITLE_TURN_LEFT("assisted_selfie_liveness_title_turn_left", "Turn left"),
    LIVENESS_SUBTITLE_TURN_RIGHT("assisted_selfie_liveness_subtitle_turn_right", "Turn slowly your head to the right until you don&#180; feel the vibration of the device, then return to the starting position"),
    LIVENESS_TITLE_TURN_RIGHT("assisted_selfie_liveness_title_turn_right", "Turn right"),
    LIVENESS_SUBTITLE_TILT_LEFT("assisted_selfie_liveness_subtitle_tilt_left", "Tilt slowly your head to the left until you don&#180; feel the vibration of the device, then return to the starting position"),
    LIVENESS_TITLE_TILT_LEFT("assisted_selfie_liveness_title_tilt_left", "Tilt left"),
    LIVENESS_SUBTITLE_TILT_RIGHT("assisted_selfie_liveness_subtitle_tilt_right", "Tilt slowly your head to the right until you don&#180; feel the vibration of the device, then return to the starting position"),
    LIVENESS_TITLE_TILT_RIGHT("assisted_selfie_liveness_title_tilt_right", "Tilt right"),
    LIVENESS_SUBTITLE_CLOSE_EYES("assisted_selfie_liveness_subtitle_close_eyes", "Look straight at the device camera, close your eyes slowly until you don&#180;t feel the vibration of the device, then reopen them"),
    LIVENESS_TITLE_CLOSE_EYES("assisted_selfie_liveness_title_close_eyes", "Close eyes"),
    LIVENESS_SUBTITLE_SMILE("assisted_selfie_liveness_subtitle_smile", "Look straight at the device camera and slowly make a smile until you don&#180;t feel the vibration of the device"),
    LIVENESS_TITLE_SMILE("assisted_selfie_liveness_title_smile", "Smile"),
    CHECK_VIEW_TITLE("assisted_selfie_check_title", "The photo is visible"),
    CHECK_VIEW_SUBTITLE("assisted_selfie_check_subtitle", "The photo must be clear and not contain multiple faces or paintings that portray faces"),
    CHECK_VIEW_BUTTON_CONFIRM("assisted_selfie_check_button_accept_text", "THE PHOTO IS VISIBLE"),
    CHECK_VIEW_BUTTON_RETAKE("assisted_selfie_check_button_reject_text", "Restart liveness"),
    TITLE_ERROR_NO_FACE_FOUND("assisted_selfie_internal_check_title_error_no_face", "Error, no face in taken selfie"),
    TITLE_ERROR_MULTIPLE_FACES("assisted_selfie_internal_check_title_error_multiple_faces", "Error, more than a face in selfie"),
    TITLE_ERROR_FACE_NOT_ALIGNED("assisted_selfie_internal_check_title_error_face_not_aligned", "Error, face not aligned"),
    TITLE_ERROR_TOO_SMILING("assisted_selfie_internal_check_title_error_too_smiling_face", "Error, too smiling face"),
    TITLE_ERROR_EYES_ZONE_TOO_DARK("assisted_selfie_internal_check_title_error_eyes_zone_too_dark", "Error, eyes zone too dark"),
    TITLE_ERROR_ON_EYES("assisted_selfie_internal_check_title_error_on_eyes", "Error on selfie, one or more eye closed or not reachable"),
    TITLE_ERROR_ON_FACE_LANDMARKS("assisted_selfie_internal_check_title_error_on_face_landmark", "Error on selfie, one or more face landmark not reachable"),
    TITLE_ERROR_ON_SUNGLASSES_DETECTION("assisted_selfie_internal_check_title_error_on_sunglasses_detection", "Error on sunglasses detection"),
    SUBTITLE_ERROR_NO_FACE_FOUND("assisted_selfie_internal_check_subtitle_error_no_face", "The face must be clearly visible"),
    SUBTITLE_ERROR_MULTIPLE_FACES("assisted_selfie_internal_check_subtitle_error_multiple_faces", "Only one face needs to be framed"),
    SUBTITLE_ERROR_FACE_NOT_ALIGNED("assisted_selfie_internal_check_subtitle_error_face_not_aligned", "Make sure the face is aligned correctly"),
    SUBTITLE_ERROR_TOO_SMILING("assisted_selfie_internal_check_subtitle_error_too_smiling_face", "Don't smile too much"),
    SUBTITLE_ERROR_EYES_ZONE_TOO_DARK("assisted_selfie_internal_check_subtitle_error_eyes_zone_too_dark", "The eyes are not clearly visible"),
    SUBTITLE_ERROR_ON_EYES("assisted_selfie_internal_check_subtitle_error_on_eyes", "Both eyes must remain open"),
    SUBTITLE_ERROR_ON_FACE_LANDMARKS("assisted_selfie_internal_check_subtitle_error_on_face_landmark", "The face must be well positioned"),
    SUBTITLE_ERROR_ON_SUNGLASSES_DETECTION("assisted_selfie_internal_check_subtitle_error_on_sunglasses_detection", "Make sure you take off your sunglasses"),
    INTERNAL_CHECK_VIEW_BUTTON_RETAKE("assisted_selfie_internal_check_button_reject_text", "Retake photo");


    /**
     * Prefix for the error log lines written when a resource key cannot be found.
     */
    final static private String CLASS_NAME = "CustomString - ";
    /**
     * Key looked up by setString(Context, Resources); no method here changes it, so the
     * three-argument overload never alters which key the two-argument one uses.
     */
    private String resourceName;
    private String string;
    /**
     * Starts false for every constant and is set true by any successful setString; nothing here
     * sets it back to false.
     */
    private boolean userDefined;

    /**
     * Each constant starts with its built-in default and an unset flag, so getString returns the
     * English text until a setString call succeeds.
     */
    CustomString(String resourceName, String string)
    {
        this.resourceName = resourceName;
        this.string = string;
        userDefined = false;
    }

    /**
     * Returns the default, the last given string, or the last resolved resource text, whichever
     * was assigned last; it may return null after setString(null).
     */
    public final String getString() {
        return string;
    }

    public final boolean isUserDefined() {
        return userDefined;
    }

    /**
     * Callable from within this package; a null s is accepted, passed to the check as length 0,
     * and then stored, leaving getString returning null with userDefined true.
     */
    protected final void setString(String s) {

        // Runtime check; a mismatch between its two values is reported
        StackCheckResult result = RuntimeChecks.checkStack(s != null ? s.length() : 0, 0);
        // The check result carries two values that are compared; only a mismatch leads to a
        // report.
        int expected = result.getExpected();
        int actual = result.getActual();
        if (actual != expected) {
            List<String> details = new ArrayList<>();
            details.add(result.source());
            details.add(result.caller());
            details.add(result.callee());
            details.add(result.signature());
            details.add(result.location());
            details.add(result.trace());
            // The report gets the actual and expected values, the constant 1, and six detail
            // strings in a fixed order: source, caller, callee, signature, location, trace.
            CheckReport report = new CheckReport(actual, expected, 1, details);
            // The OR with 0x100000000L makes bit 32 of the reported code always set, whatever the
            // shifted value of report.code is.
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(1391065374, code, report.payload, null);
        }
        // The assignment runs after the check whether or not a report was sent, so a mismatch
        // never blocks the update.
        synchronized (this) {
            string = s;
            userDefined = true;
        }
    }

    /**
     * Resolves resourceName as a string resource in the calling app's package, letting an app
     * override a message just by defining a string with that key.
     */
    protected final void setString(Context c, Resources r) {
        synchronized (this) {
            // getIdentifier returns 0 when no resource has that name and type, which is the only
            // not-found signal checked here.
            int id = r.getIdentifier(resourceName, "string", c.getPackageName());
            // On a miss, string and userDefined keep their previous values, so an earlier override
            // or the default stays in place and only a log line records the failure.
            if (id != 0) {
                string = r.getString(id);
                userDefined = true;
            } else
                Log.e("INIT_LOG", CLASS_NAME + "setString - Key not found! - " + resourceName);
        }
    }

    /**
     * Same lookup as the two-argument overload, but with a key the caller chooses; for example,
     * name "my_exit_text" resolves only if the app defines a string with that key, and on a miss
     * the current text and flag stay unchanged.
     */
    protected final void setString(Context c, Resources r, String name) {
        synchronized (this) {
            int id = r.getIdentifier(name, "string", c.getPackageName());
            if (id != 0) {
                string = r.getString(id);
                userDefined = true;
            } else
                Log.e("INIT_LOG", CLASS_NAME + "setString - Key not found! - " + name);
        }
    }
}
