/*
 * Result of a selfie session. It holds a required status, an error code that is required when the
 * status is ERROR, and the internal file name of the selfie. There are no setters. The object
 * implements Serializable and holds no Bitmap: getSelfie loads the stored image on demand from
 * internal storage.
 */
package it.ixritia.assistedSelfieSDK.models.output;

import android.content.Context;
import android.graphics.Bitmap;

import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.utilities.Utilities;

import java.io.Serializable;

public class AssistedSelfieOutputObject implements Serializable {
    private AssistedSelfieOutputStatus assistedSelfieOutputStatus;
    private AssistedSelfieErrorCode assistedSelfieErrorCode;
    private String selfieInternalFileName;

    /**
     * The fields are assigned before validation, but an invalid input makes the constructor throw,
     * so no object is returned. OK with a null error code is accepted, and so is a null file name
     * with either status.
     */
    public AssistedSelfieOutputObject(AssistedSelfieOutputStatus assistedSelfieOutputStatus, AssistedSelfieErrorCode assistedSelfieErrorCode, String selfieInternalFileName) throws AssistedSelfieException {
        this.assistedSelfieOutputStatus = assistedSelfieOutputStatus;
        this.assistedSelfieErrorCode = assistedSelfieErrorCode;
        this.selfieInternalFileName = selfieInternalFileName;
        if (assistedSelfieOutputStatus == null)
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Invalid assistedSelfieOutputStatus: null");
        if (assistedSelfieOutputStatus == AssistedSelfieOutputStatus.ERROR && assistedSelfieErrorCode == null)
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_EMPTY_OBJECT, "Invalid assistedSelfieErrorCode: null");
    }

    public AssistedSelfieOutputStatus getOutputStatus() {
        return assistedSelfieOutputStatus;
    }

    public AssistedSelfieErrorCode getErrorCode() {
        return assistedSelfieErrorCode;
    }

    /**
     * A null file name fails with ERROR_NOTHING_SELFIE_TAKEN before the context is checked, and
     * this exception is not rewrapped.
     */
    public Bitmap getSelfie(Context context) throws AssistedSelfieException {
        if (selfieInternalFileName == null)
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_NOTHING_SELFIE_TAKEN, "Error on loading selfie: Nothing Selfie. One or more error occurred during process. See error code");

        try {
            if (context == null)
                throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT, "Error on loading selfie, null Context in input");
            return Utilities.loadBitmapFromInternalStorage(context, "Selfie.jpg");
        } catch (AssistedSelfieException e) {
            throw new AssistedSelfieException(AssistedSelfieErrorCode.CRITICAL_INTERNAL_ERROR, "Error on loading selfie: " + e.getMessage());
        }
    }
}
