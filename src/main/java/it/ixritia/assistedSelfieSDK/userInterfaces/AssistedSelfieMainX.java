package it.ixritia.assistedSelfieSDK.userInterfaces;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import it.ixritia.assistedSelfieSDK.R;
import it.ixritia.assistedSelfieSDK.customization.CustomString;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;
import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieInputObject;
import it.ixritia.assistedSelfieSDK.models.output.AssistedSelfieOutputObject;
import it.ixritia.assistedSelfieSDK.models.output.AssistedSelfieOutputStatus;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The selfie screen that AssistedSelfie and AssistedSelfieInit start: the start
 * button (or, without it, the capture at once) takes the picture through the device camera, the face detector
 * checks that it holds one face (else the screen says why and takes it again, up to the input's retries), and the
 * result goes back as "assistedSelfieOutputObject", the picture in the
 * app's private files as "Selfie.jpg". Back asks, through CancelDialog, whether to cancel.
 */
public class AssistedSelfieMainX extends Activity {
    private static final String TAG = "AssistedSelfieMainX - ";
    private static final String SELFIE_FILE = "Selfie.jpg";
    private static final int REQUEST_CAPTURE = 1;

    private AssistedSelfieInputObject inputObject;
    private boolean interrupted;
    private int retries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputObject = (AssistedSelfieInputObject) getIntent().getSerializableExtra("InputObject");
        if (inputObject == null) {
            returnResult(false, AssistedSelfieErrorCode.ERROR_ON_INTENT_FROM_CALLING_ACTIVITY, null);
            return;
        }
        setContentView(R.layout.assisted_selfie_main);
        ((TextView) findViewById(R.id.assisted_selfie_title)).setText(CustomString.START_TITLE.getString());
        ((TextView) findViewById(R.id.assisted_selfie_subtitle)).setText(CustomString.START_SUBTITLE.getString());
        Button start = findViewById(R.id.assisted_selfie_start_button);
        start.setText(CustomString.START_BUTTON_TEXT.getString());
        start.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
        restartCapture(inputObject.isShowButtonStart());
    }

    /** Shows the start button, or takes the picture at once. */
    void restartCapture(boolean showStartButton) {
        if (showStartButton) {
            findViewById(R.id.assisted_selfie_start_button).setVisibility(android.view.View.VISIBLE);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        }
    }

    boolean isCaptureInterrupted() {
        return interrupted;
    }

    void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null || !(data.getExtras().get("data") instanceof Bitmap)) {
            // the camera closed without a picture: the capture waits for the start again
            interrupted = true;
            new CancelDialog(this).show();
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build();
        FaceDetector detector = FaceDetection.getClient(options);
        detector.process(InputImage.fromBitmap(photo, 0))
                .addOnSuccessListener(this, faces -> {
                    if (faces.size() == 1) {
                        returnResult(true, null, photo);
                    } else if (retries++ < inputObject.getMaxSelfieRetries()) {
                        showFaceError(faces.isEmpty());
                    } else {
                        returnResult(false, faces.isEmpty() ? AssistedSelfieErrorCode.ERROR_NO_FACE_IN_TAKEN_SELFIE
                                : AssistedSelfieErrorCode.ERROR_MORE_THAN_A_FACE_IN_SELFIE, null);
                    }
                })
                .addOnFailureListener(this, e -> returnResult(false, AssistedSelfieErrorCode.ERROR_DETECTOR_NOT_AVAILABLE, null))
                .addOnCompleteListener(task -> detector.close());
    }

    /** The picture holds no face, or more than one: the screen says so, and its button takes the picture again. */
    private void showFaceError(boolean noFace) {
        ((TextView) findViewById(R.id.assisted_selfie_title)).setText((noFace ? CustomString.TITLE_ERROR_NO_FACE_FOUND
                : CustomString.TITLE_ERROR_MULTIPLE_FACES).getString());
        ((TextView) findViewById(R.id.assisted_selfie_subtitle)).setText((noFace ? CustomString.SUBTITLE_ERROR_NO_FACE_FOUND
                : CustomString.SUBTITLE_ERROR_MULTIPLE_FACES).getString());
        ((Button) findViewById(R.id.assisted_selfie_start_button)).setText(CustomString.INTERNAL_CHECK_VIEW_BUTTON_RETAKE.getString());
        restartCapture(true);
    }

    @Override
    public void onBackPressed() {
        new CancelDialog(this).show();
    }

    /** Ends the screen: a selfie is saved and handed back, an error hands back its code. */
    void returnResult(boolean success, AssistedSelfieErrorCode errorCode, Bitmap selfie) {
        AssistedSelfieOutputObject output;
        try {
            if (success) {
                try (FileOutputStream out = openFileOutput(SELFIE_FILE, MODE_PRIVATE)) {
                    selfie.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    output = new AssistedSelfieOutputObject(AssistedSelfieOutputStatus.OK, null, SELFIE_FILE);
                } catch (IOException e) {
                    Log.e("MAIN_LOG", TAG + "saving the selfie: " + e.getMessage());
                    output = new AssistedSelfieOutputObject(AssistedSelfieOutputStatus.ERROR, AssistedSelfieErrorCode.ERROR_ON_SAVING_SELFIE, null);
                }
            } else {
                output = new AssistedSelfieOutputObject(AssistedSelfieOutputStatus.ERROR, errorCode, null);
            }
        } catch (AssistedSelfieException e) {
            throw new IllegalStateException(e);
        }
        setResult(output.getOutputStatus() == AssistedSelfieOutputStatus.OK ? RESULT_OK : RESULT_CANCELED,
                new Intent().putExtra("assistedSelfieOutputObject", output));
        finish();
    }
}
