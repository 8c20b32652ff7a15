package it.ixritia.doccapturesdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;


import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.exception.DocCaptureException;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;
import it.ixritia.doccapturesdk.models.input.DocCaptureCameraViewOrientation;
import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;
import it.ixritia.doccapturesdk.models.output.DocCaptureDocument;
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputObject;
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputStatus;
import it.ixritia.doccapturesdk.userInterfaces.DocCaptureSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The onboarding's document capture: builder, capture screen, one photo per side, result. */
@RunWith(RobolectricTestRunner.class)
public class DocCaptureFlowTest {

    private static Intent captureIntent(Activity caller, int compression) throws DocCaptureException {
        return DocCapture.initializer()
                .setCallingActivity(caller)
                .setLanguage(DocCaptureLanguage.ITALIAN)
                .setCameraOrientation(DocCaptureCameraViewOrientation.PORTRAIT)
                .setListOfDocument(Arrays.asList(DocCaptureDocType.ELECTRONIC_ID_CARD_FRONT, DocCaptureDocType.ELECTRONIC_ID_CARD_BACK))
                .setImageCompressionLevel(compression)
                .init();
    }

    @Test
    public void capturesEachSideAndReturnsTheFiles() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<DocCaptureSelection> controller =
                Robolectric.buildActivity(DocCaptureSelection.class, captureIntent(caller, 30)).setup();
        DocCaptureSelection screen = controller.get();
        ShadowActivity shadow = shadowOf(screen);

        for (int side = 0; side < 2; side++) {
            screen.findViewById(it.ixritia.doccapturesdk.R.id.doc_capture_button).performClick();
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888));
            shadow.receiveResult(camera, Activity.RESULT_OK, photo);
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        DocCaptureOutputObject out = (DocCaptureOutputObject) shadow.getResultIntent().getSerializableExtra("docCaptureOutputObject");
        assertEquals(DocCaptureOutputStatus.OK, out.getOutputStatus());
        DocCaptureDocument front = out.getDocCaptureDocumentList().get(0);
        DocCaptureDocument back = out.getDocCaptureDocumentList().get(1);
        assertEquals("01_CIE_Front", front.getDocCaptureDocType().getTitleName());
        assertTrue(front.getDocumentFileFront(screen).length() > 0);
        assertTrue(back.getDocumentFileBack(screen).length() > 0);
    }

    @Test
    public void rejectsCompressionOutOfRange() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            captureIntent(caller, 101);
            throw new AssertionError("accepted 101");
        } catch (DocCaptureException e) {
            assertEquals(DocCaptureErrorCode.ERROR_INVALID_COMPRESSION_LEVEL, e.getErrorCode());
        }
    }
}
