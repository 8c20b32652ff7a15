/*
 * Builds an Intent that opens DocCaptureSelection and carries a DocCaptureInputObject under the
 * extra key "InputObject", after checking the caller's options. Each public initDocCaptureSDK
 * overload takes some options and fills the rest with fixed defaults before forwarding to one of
 * two private initDocCaptureSDKMain methods. The defaults are mostly English, auto capture off,
 * timeout 0, background 0xCC, landscape, no type list, overlay 0x99, both flags true and
 * compression 0. Overloads that take a String customization key reach the variant that calls
 * CustomizerLegacy.setup with that key, and all others reach the variant that calls
 * CustomizerStandard.setup. Both variants validate in the same order and throw DocCaptureException
 * on the first bad value, and only then run setup and build the Intent. The Intent is returned
 * unstarted, so the caller must launch it.
 */
package it.ixritia.doccapturesdk;

import android.app.Activity;
import android.content.Intent;

import it.ixritia.doccapturesdk.customization.CustomizerLegacy;
import it.ixritia.doccapturesdk.customization.CustomizerStandard;
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;
import it.ixritia.doccapturesdk.models.input.DocCaptureCameraViewOrientation;
import it.ixritia.doccapturesdk.models.input.DocCaptureInputObject;
import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;
import it.ixritia.doccapturesdk.userInterfaces.DocCaptureSelection;

import java.util.List;

/**
 * The DocCaptureInit java class provides a set of functions to manage the
 * document capture process.
 *
 * @deprecated this class is deprecated
 */
@Deprecated
public class DocCaptureInit {
    // Validates the input and builds the intent, applying the legacy customization identified by customizationKey.
    @Deprecated
    private static Intent initDocCaptureSDKMain(Activity callingContext, DocCaptureLanguage docCaptureLanguage, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int cropperOverlayTransparency, boolean cameraOpenCheckEnabled, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{

        // Checks run in a fixed order and the first failure wins. With a null Activity and a
        // background value of 300, the caller gets ERROR_INVALID_INPUT_NULL_OBJECT, not the
        // transparency error. No customizer call happens until every check has passed, so a
        // DocCaptureException thrown here means this call made no CustomizerLegacy.setup call.
        if (callingContext == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid callingActivity: null");
        }
        // A null language is rejected here, before it can reach CustomizerLegacy.setup and the
        // input object's constructor, which both receive this same value further down.
        if(docCaptureLanguage == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid docCaptureLanguage: null");
        }
        // Both bounds are inclusive, which is the range of one unsigned byte: 0 and 255 pass,
        // while -1 and 256 throw. Overloads that omit this option pass 0xCC, which is 12*16+12 =
        // 204, so the default always passes.
        if(backgroundTransparency <0 || backgroundTransparency >255) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY, "Invalid docCaptureMode: invalid value for background transparency. Accepted values are in range 0..255");
        }
        // The same inclusive 0..255 rule as the background check, with its own error code so the
        // caller can tell which of the two values was out of range. Overloads without this
        // parameter pass 0x99, which is 9*16+9 = 153, or the literal 153, which is the same value.
        if(cropperOverlayTransparency <0 || cropperOverlayTransparency >255) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_DOCUMENT_IMAGE_OVERLAY_TRANSPARENCY, "Invalid docCaptureMode: invalid value for document image overlay transparency. Accepted values are in range 0..255");
        }
        // Only language and orientation are null-checked. The boolean and int options cannot be
        // null, and customizationKey is not checked at all, so it reaches CustomizerLegacy.setup
        // exactly as given, null included.
        if(docCaptureCameraViewOrientation == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid docCaptureCameraViewOrientation: null");
        }
        // A null list passes and is stored as null; only a list with zero elements is refused.
        // Null and empty are therefore different inputs: the no-list overloads send null and
        // succeed, while a caller passing a new empty ArrayList gets
        // ERROR_INVALID_INPUT_EMPTY_OBJECT. The elements themselves are not inspected, so null
        // entries or duplicates go through.
        if(docTypeList != null && docTypeList.isEmpty()) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT,"Invalid docTypeList: empty");
        }

        // The range is inclusive: 0 and 100 pass, and 101 throws ERROR_INVALID_COMPRESSION_LEVEL.
        // No check anywhere in this method looks at autoDocCaptureTimeoutMillis, so any int, 0 or
        // negative included, is stored as given.
        if (imageCompressorLevel<0 || imageCompressorLevel>100) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_COMPRESSION_LEVEL,"Invalid compressor level: invalid value for image compressor level. Accepted values are in range 0..100");
        }

        // This runs only after all validation has succeeded. The Activity is used here only for
        // its application context, and the language and key are passed through unchanged. Nothing
        // catches an exception from this call, so if it throws, the method exits before any input
        // object or Intent is created.
        CustomizerLegacy.setup(callingContext.getApplicationContext(), docCaptureLanguage, customizationKey);

        // The constructor's argument order differs from this method's parameter order: language
        // moves to the end, and customizationKey is left out entirely, so the key is used only by
        // the setup call above and is not carried in the Intent. Several neighbouring arguments
        // share a type, such as the two booleans or the int values. If two of them are swapped,
        // the code still compiles and silently mixes up the options.
        DocCaptureInputObject docCaptureInputObject = new DocCaptureInputObject(
                autoDocCapture,
                autoDocCaptureTimeoutMillis,
                backgroundTransparency,
                docCaptureCameraViewOrientation,
                docTypeList,
                cropperOverlayTransparency,
                cameraOpenCheckEnabled,
                dismissTutorialEnabled,
                imageCompressorLevel,
                docCaptureLanguage);

        // The Intent names DocCaptureSelection as an explicit component through the calling
        // Activity. It is returned unstarted, so nothing appears on screen until the caller
        // launches it.
        Intent returnIntent = new Intent(callingContext, DocCaptureSelection.class);
        // The string "InputObject" is the contract with the receiving screen, which must read the
        // extra under exactly this key. This putExtra call only compiles because
        // DocCaptureInputObject is Serializable or Parcelable.
        returnIntent.putExtra("InputObject",docCaptureInputObject);
        return returnIntent;
    }

    // Validates the input and builds the intent, applying the standard customization.
    private static Intent initDocCaptureSDKMain(Activity callingContext, DocCaptureLanguage docCaptureLanguage, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int cropperOverlayTransparency, boolean cameraOpenCheckEnabled, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{

        // Same checks, same order and same error codes as the legacy variant. Keep the two in
        // step: the public overloads split between them by whether they take a customization key,
        // so a rule added to only one method applies to only that set of overloads.
        if (callingContext == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid callingActivity: null");
        }

        if(docCaptureLanguage == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid docCaptureLanguage: null");
        }

        // For example, a background of 255 is accepted, while 256 throws
        // ERROR_INVALID_BACKGROUND_TRANSPARENCY before the overlay value is even looked at.
        if(backgroundTransparency <0 || backgroundTransparency >255) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_BACKGROUND_TRANSPARENCY, "Invalid docCaptureMode: invalid value for background transparency. Accepted values are in range 0..255");
        }
        if(cropperOverlayTransparency <0 || cropperOverlayTransparency >255) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_DOCUMENT_IMAGE_OVERLAY_TRANSPARENCY, "Invalid docCaptureMode: invalid value for document image overlay transparency. Accepted values are in range 0..255");
        }
        if(docCaptureCameraViewOrientation == null) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT,"Invalid docCaptureCameraViewOrientation: null");
        }
        // Every no-list overload that forwards here passes null in this position and gets through
        // this check. An empty list from a caller still fails.
        if(docTypeList != null && docTypeList.isEmpty()) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT,"Invalid docTypeList: empty");
        }

        // Most overloads without a compression parameter pass 0, the lower bound, which is
        // accepted.
        if (imageCompressorLevel<0 || imageCompressorLevel>100) {
            throw new DocCaptureException(DocCaptureErrorCode.ERROR_INVALID_COMPRESSION_LEVEL,"Invalid compressor level: invalid value for image compressor level. Accepted values are in range 0..100");
        }

        // On this path the setup call gets only the application context and the language, because
        // no key exists here. As in the legacy variant, it is reached only after every check above
        // has passed.
        CustomizerStandard.setup(callingContext.getApplicationContext(), docCaptureLanguage);

        // Same constructor and argument order as the legacy variant, so both paths produce input
        // objects of the same shape; only the customizer call before this differs.
        DocCaptureInputObject docCaptureInputObject = new DocCaptureInputObject(
                autoDocCapture,
                autoDocCaptureTimeoutMillis,
                backgroundTransparency,
                docCaptureCameraViewOrientation,
                docTypeList,
                cropperOverlayTransparency,
                cameraOpenCheckEnabled,
                dismissTutorialEnabled,
                imageCompressorLevel,
                docCaptureLanguage);

        // The target screen and extra key match the legacy variant, so the receiving side handles
        // Intents from both paths the same way.
        Intent returnIntent = new Intent(callingContext, DocCaptureSelection.class);
        returnIntent.putExtra("InputObject",docCaptureInputObject);
        return returnIntent;
    }

    /**
     * Every option takes its default. Traced through, this sends English, auto capture off with
     * timeout 0, background 204, landscape, a null type list, overlay 153, camera check true,
     * tutorial dismissal true and compression 0 to the standard path.
     */
    public static Intent initDocCaptureSDK(Activity callingContext) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE,null,0x99,true,true,0));
    }

    /**
     * Same defaults as the one-argument form, except that tutorial dismissal and compression come
     * from the caller. A compression level outside 0..100 throws, where the one-argument form
     * cannot fail on it.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE,null, 0x99, true, dismissTutorialEnabled, imageCompressorLevel));
    }

    /**
     * The caller's orientation replaces the landscape default before validation, so passing null
     * throws ERROR_INVALID_INPUT_NULL_OBJECT instead of falling back to landscape. A call written
     * as initDocCaptureSDK(activity, null) does not compile, because null fits this overload, the
     * language overload and the list overload equally well; the caller must cast the null.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, null, 0x99,true,true,0));
    }

    /**
     * Orientation, tutorial dismissal and compression come from the caller, and language, auto
     * capture, background, type list, overlay and camera check keep their defaults.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, null, 0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }


    /**
     * Only the language is chosen. A null language fails the second check, straight after the
     * Activity check, and before any range check runs.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, null, 0x99,true,true,0));
    }

    /**
     * The language variant with caller-supplied tutorial dismissal and compression; orientation
     * stays landscape and the type list stays null.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, null, 0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }


    /**
     * Auto capture and its timeout come from the caller, and the timeout is forwarded unchecked.
     * Passing true with a timeout of 0 or -5 reaches the input object unchanged.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE,null, 0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Adds the background value; for example, 128 passes and 300 throws
     * ERROR_INVALID_BACKGROUND_TRANSPARENCY. Tutorial dismissal is fixed at true and compression
     * at 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE,null,0x99,true,true,0));
    }

    /**
     * Same as the five-argument background overload, with tutorial dismissal and compression taken
     * from the caller instead of fixed at true and 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE,null,0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Orientation is chosen here as well; the type list stays null, the overlay stays 153 and both
     * flags stay true.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,null,0x99,true,true,0));
    }

    /**
     * Takes the most caller options of any standard-path overload without a type list or overlay
     * value; those two stay null and 153.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,null,0x99,true,dismissTutorialEnabled, imageCompressorLevel));
    }

    /**
     * The String parameter sends this call down the legacy path, so CustomizerLegacy.setup
     * receives this key together with the language. The type list is null, the overlay 153, both
     * flags true and compression 0.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, String customizationKey) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null,0x99,true,true,0));
    }

    /**
     * Legacy path with the key, plus caller-supplied tutorial dismissal and compression; the
     * background stays at 204.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, String customizationKey, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null,0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * The background comes before the key in the parameter list. This overload is told apart from
     * the int-only background overload by the key's String type, not by the number of arguments.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, String customizationKey) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null,0x99,true,true,0));
    }

    /**
     * Legacy path with background and key, and caller-supplied tutorial dismissal and compression;
     * orientation stays landscape.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, String customizationKey, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null,0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Orientation and key on the legacy path; the type list stays null, so the list check passes.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,null,0x99,true,true,0));
    }

    /**
     * Like the seven-argument orientation-and-key overload, with tutorial dismissal and
     * compression taken from the caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,null,0x99,true,dismissTutorialEnabled, imageCompressorLevel));
    }

    /**
     * Key then list at the call site, in that order. An empty list still throws even with a valid
     * key, because validation happens before CustomizerLegacy.setup is reached.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,docTypeList,0x99, true,true,0));
    }

    /**
     * Legacy path taking key, list, tutorial dismissal and compression; the overlay stays 153 and
     * the camera check true.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,docTypeList,0x99, true,dismissTutorialEnabled, imageCompressorLevel));
    }


    /**
     * Only the type list is chosen. Null is accepted and gives the same result as the one-argument
     * overload, while an empty list throws ERROR_INVALID_INPUT_EMPTY_OBJECT.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, 0x99, true,true,0));
    }

    /**
     * The caller's camera check goes into the camera-check position and tutorial dismissal stays
     * true, the opposite split from the overloads that take dismissTutorialEnabled.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, 0x99, cameraOpenCheckEnabled,true,imageCompressorLevel));
    }

    /**
     * Standard path with every option before the list chosen by the caller; the overlay is 153,
     * both flags true and compression 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,docTypeList,  0x99,true ,true,0));
    }

    /**
     * Like the list overload just above, with tutorial dismissal and compression also from the
     * caller.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,docTypeList,  0x99,true ,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Legacy path with no background parameter, so 204 fills that position between the timeout and
     * the orientation.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,true,0));
    }

    /**
     * Same legacy call with background 204, with tutorial dismissal and compression taken from the
     * caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Auto capture is fixed off with timeout 0; orientation, key and list come from the caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,true,0));
    }

    /**
     * The previous legacy overload plus caller-supplied tutorial dismissal and compression.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Standard-path counterpart of the orientation, key and list overload without the key; auto
     * capture stays off and the background stays 204.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList,  0x99,true ,true,0));
    }

    /**
     * Adds caller-supplied tutorial dismissal and compression to the language, orientation and
     * list overload.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList,  0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Legacy path with English fixed as the language, so CustomizerLegacy.setup always receives
     * ENGLISH alongside the key.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,true,0));
    }

    /**
     * English, legacy path, with tutorial dismissal and compression from the caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey,docTypeList,   0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Key and list only; orientation stays landscape and language English on the legacy path.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, String customizationKey, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, docTypeList, 0x99,true,true,0));
    }

    /**
     * The camera check goes into its own position and tutorial dismissal is fixed true; the key
     * selects the legacy path.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, String customizationKey, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, docTypeList, 0x99,cameraOpenCheckEnabled,true,imageCompressorLevel));
    }

    /**
     * Orientation and list with English and every other default on the standard path.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation,docTypeList,0x99,true,true,0));
    }

    /**
     * Camera check, tutorial dismissal and compression are each placed in their matching position;
     * only language, auto capture, background and overlay keep defaults.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, boolean dismissTutorialEnabled,int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation,docTypeList,0x99,cameraOpenCheckEnabled,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * The timeout parameter here is named timeoutMilliseconds and fills the same
     * autoDocCaptureTimeoutMillis position, still without a range check.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, List<DocCaptureDocType> docTypeList)  throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE,docTypeList,0x99,true, true, 0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, List<DocCaptureDocType> docTypeList, boolean dismissTutorialEnabled, int imageCompressorLevel)  throws DocCaptureException{
        // The caller's dismissTutorialEnabled is placed in the dismissTutorialEnabled argument
        // position, and the camera check argument is fixed at true.
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE,docTypeList,0x99,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Auto capture with orientation and list; background 204, overlay 153, both flags true and
     * compression 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList)  throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, docCaptureCameraViewOrientation,docTypeList,0x99,true ,true,0));
    }

    /**
     * The most flexible English-only standard overload: all three trailing options map to their
     * own positions.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, boolean dismissTutorialEnabled, int imageCompressorLevel)  throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, docCaptureCameraViewOrientation,docTypeList,0x99,cameraOpenCheckEnabled,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Background and list with landscape orientation; the background is range-checked before the
     * list is examined.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, List<DocCaptureDocType> docTypeList) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList,0x99,true,true,0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList,0x99,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,docTypeList,  0x99, cameraOpenCheckEnabled,imagePostProcessingEnabled,imageCompressorLevel));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,docTypeList,  0x99, cameraOpenCheckEnabled,imagePostProcessingEnabled,0));
    }

   /**
    * The caller's overlay value replaces the 153 default and is checked against 0..255: 0 passes
    * and -1 throws ERROR_INVALID_DOCUMENT_IMAGE_OVERLAY_TRANSPARENCY.
    */
   public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency, true,true, 0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled) throws DocCaptureException{
        return (initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled, 0));
    }

    /**
     * Two ints in a row: background first, overlay second. Swapping them at the call site still
     * compiles, and if both are in 0..255 both pass validation, so only the parameter order keeps
     * them apart.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, int imageCroppingOverlayTransparency) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, null, imageCroppingOverlayTransparency,true,true,0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, int imageCroppingOverlayTransparency,boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, null, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Orientation and overlay with no type list; both flags stay true and compression stays 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, int imageCroppingOverlayTransparency) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext,  language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, null, imageCroppingOverlayTransparency,true,true, 0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException{
        return(initDocCaptureSDKMain(callingContext,  language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, null, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * On the legacy path the int after the String key is the overlay, not the background, which
     * stays 204.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, String customizationKey, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null, imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, String customizationKey, int imageCroppingOverlayTransparency, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey,null,imageCroppingOverlayTransparency,true,imagePostProcessingEnabled,imageCompressorLevel));
    }

    /**
     * Legacy path with background, key and overlay, in that order; the list is null.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, String customizationKey, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, null,imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, String customizationKey, int imageCroppingOverlayTransparency, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,  backgroundTransparency, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey,null,imageCroppingOverlayTransparency,true,imagePostProcessingEnabled, imageCompressorLevel));
    }

    /**
     * Legacy path with background, orientation, key and overlay; both flags true, compression 0.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,null,imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, int imageCroppingOverlayTransparency, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,null,imageCroppingOverlayTransparency,true,imagePostProcessingEnabled,imageCompressorLevel));
    }

    /**
     * Legacy path taking every option up to the overlay; only the two flags and compression keep
     * their defaults.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, customizationKey,docTypeList,imageCroppingOverlayTransparency,true,true,0));
    }

    /**
     * List and overlay with English and landscape. An empty list fails before the overlay is
     * checked, because the list check runs later in the order only after the overlay check has
     * passed.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency, true, true, 0));
    }

    /**
     * The camera check is placed in its own position here, and tutorial dismissal is fixed at
     * true.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return (initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency, cameraOpenCheckEnabled, true, imageCompressorLevel));
    }

    /**
     * Compression without any flag parameter: camera check and tutorial dismissal are both fixed
     * at true.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, docTypeList,imageCroppingOverlayTransparency,true,true,imageCompressorLevel));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis,backgroundTransparency, docCaptureCameraViewOrientation, docTypeList,imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Legacy path without a background parameter, so 204 is used, with key, list and overlay from
     * the caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Auto capture off and timeout 0 on the legacy path, with the overlay supplied by the caller.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Standard path with language, orientation, list and overlay; both flags stay true.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled,int imageCompressorLevel ) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled, imageCompressorLevel));
    }

    /**
     * English legacy path with orientation, key, list and overlay.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Key, list and overlay only; everything else keeps its default on the legacy path.
     */
    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, customizationKey, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * English standard path with orientation, list and overlay; compression 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, false, 0, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,cameraOpenCheckEnabled,imageCompressorLevel));
    }

    /**
     * Auto capture with list and overlay; orientation landscape and background 204.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    /**
     * Tutorial dismissal is placed in its own position and the camera check is fixed true;
     * compression comes from the caller.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, DocCaptureCameraViewOrientation.LANDSCAPE, docTypeList, imageCroppingOverlayTransparency, true,dismissTutorialEnabled,imageCompressorLevel));
    }

    /**
     * Auto capture, orientation, list and overlay, with both flags true and compression 0.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture , int timeoutMilliseconds, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,true,0));
    }

    /**
     * English standard path where tutorial dismissal and compression go into their own positions
     * after the overlay.
     */
    public static Intent initDocCaptureSDK(Activity callingContext, boolean autoDocCapture, int timeoutMilliseconds, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean dismissTutorialEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, DocCaptureLanguage.ENGLISH, autoDocCapture, timeoutMilliseconds, 0xCC, docCaptureCameraViewOrientation, docTypeList, imageCroppingOverlayTransparency,true,dismissTutorialEnabled,imageCompressorLevel));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey, docTypeList, imageCroppingOverlayTransparency,cameraOpenCheckEnabled,imagePostProcessingEnabled,imageCompressorLevel));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList,boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,docTypeList,153, cameraOpenCheckEnabled,imagePostProcessingEnabled, imageCompressorLevel));
    }

    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, List<DocCaptureDocType> docTypeList, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation,docTypeList,153, cameraOpenCheckEnabled,imagePostProcessingEnabled, 0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled, int imageCompressorLevel) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey, null,153, cameraOpenCheckEnabled,imagePostProcessingEnabled,imageCompressorLevel));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey, null,153, cameraOpenCheckEnabled,imagePostProcessingEnabled,0));
    }

    @Deprecated
    public static Intent initDocCaptureSDK(Activity callingContext, DocCaptureLanguage language, boolean autoDocCapture, int autoDocCaptureTimeoutMillis, int backgroundTransparency, DocCaptureCameraViewOrientation docCaptureCameraViewOrientation, String customizationKey, List<DocCaptureDocType> docTypeList, int imageCroppingOverlayTransparency, boolean cameraOpenCheckEnabled, boolean imagePostProcessingEnabled) throws DocCaptureException {
        return(initDocCaptureSDKMain(callingContext, language, autoDocCapture, autoDocCaptureTimeoutMillis, backgroundTransparency, docCaptureCameraViewOrientation, customizationKey, docTypeList,imageCroppingOverlayTransparency,cameraOpenCheckEnabled,imagePostProcessingEnabled,0));
    }


}
