/*
 * Runs a document capture session. It reads the options from the "InputObject" extra, then either
 * shows a radio list of document kinds or goes straight to the caller's list of document types,
 * with one step per type. Each step sets the current type on the input object, shows that type's
 * texts and overlay, and its button opens the device camera. onActivityResult saves the returned
 * bitmap and moves to the next step, or finishes once every step is done. The step and the chosen
 * entry go into the saved instance state, so a recreated screen resumes at the same step.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import it.ixritia.doccapturesdk.R;
import it.ixritia.doccapturesdk.customization.CustomString;
import it.ixritia.doccapturesdk.exception.DocCaptureErrorCode;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocType;
import it.ixritia.doccapturesdk.models.common.DocCaptureDocTypeRadioButtonList;
import it.ixritia.doccapturesdk.models.input.DocCaptureInputObject;
import it.ixritia.doccapturesdk.models.output.DocCaptureDocument;
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen of the document capture: lets the user choose a document when the caller gave no
 * list, then takes one photo per side in the given order (through the device camera), stores each
 * in the app's private files under the side's image name and returns them as
 * "docCaptureOutputObject".
 */
public class DocCaptureSelection extends Activity {
    private static final String TAG = "DocCaptureSelection";
    private static final int REQUEST_CAPTURE = 1;
    /**
     * Paired by index with DocCaptureDocTypeRadioButtonList.values(): entry i gets text i. These
     * texts must therefore follow that enum's declaration order and be at least as many as its
     * constants, or showSelection fails with an index error.
     */
    private static final CustomString[] SELECTION_TEXTS = {
            CustomString.SELECTION_ELECTRONIC_ID, CustomString.SELECTION_PAPER_ID,
            CustomString.SELECTION_PASSPORT, CustomString.SELECTION_DRIVING_LICENCE,
            CustomString.SELECTION_HEALTH_INSURANCE, CustomString.SELECTION_RESIDENCE_PERMIT};

    private DocCaptureInputObject inputObject;
    private List<DocCaptureDocType> docTypes;
    private DocCaptureDocTypeRadioButtonList selected;
    /**
     * Holds one document per finished step, in step order. It is not saved itself; onCreate
     * rebuilds it from the saved step.
     */
    private final ArrayList<DocCaptureDocument> documents = new ArrayList<>();
    /**
     * Index into docTypes of the side being captured now.
     */
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputObject = (DocCaptureInputObject) getIntent().getSerializableExtra("InputObject");
        // Without input, the screen ends with ERROR_INVALID_INPUT_NULL_OBJECT before any layout is
        // set.
        if (inputObject == null) {
            finishWith(new DocCaptureOutputObject(DocCaptureErrorCode.ERROR_INVALID_INPUT_NULL_OBJECT));
            return;
        }
        setContentView(R.layout.doc_capture_selection);
        docTypes = inputObject.getDocTypeList();
        // The saved selection matters only when the caller gave no list; it restores the user's
        // earlier choice after the screen is recreated.
        if (docTypes == null && savedInstanceState != null) {
            selected = (DocCaptureDocTypeRadioButtonList) savedInstanceState.getSerializable("selection");
            if (selected != null) {
                docTypes = selected.getDocTypeList();
            }
        }
        if (docTypes == null) {
            showSelection();
        } else {
            // Rebuilds the documents of the steps already done, whose images were saved to the
            // private files then; for example, a saved step of 2 adds docTypes 0 and 1 and resumes
            // on step 2.
            int savedStep = savedInstanceState == null ? 0 : savedInstanceState.getInt("step");
            for (int i = 0; i < savedStep; i++) {
                documents.add(new DocCaptureDocument(docTypes.get(i)));
            }
            showStep(savedStep);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stays null when the caller gave the list, and onCreate then reads the list from the
        // input again.
        outState.putSerializable("selection", selected);
        outState.putInt("step", step);
    }

    private void showSelection() {
        ((TextView) findViewById(R.id.doc_capture_title)).setText(CustomString.SELECTION_TITLE.getString());
        final RadioGroup group = findViewById(R.id.doc_capture_selection_group);
        final DocCaptureDocTypeRadioButtonList[] entries = DocCaptureDocTypeRadioButtonList.values();
        for (int i = 0; i < entries.length; i++) {
            RadioButton radio = new RadioButton(this);
            // Each radio needs an id of its own for getCheckedRadioButtonId to point back to it.
            radio.setId(View.generateViewId());
            radio.setTag(entries[i]);
            radio.setText(SELECTION_TEXTS[i].getString());
            group.addView(radio);
        }
        Button button = findViewById(R.id.doc_capture_button);
        button.setText(CustomString.SELECTION_BUTTON_ACCEPT.getString());
        button.setOnClickListener(v -> {
            // With nothing checked, the id is -1 and findViewById returns null, so the click does
            // nothing.
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null) {
                selected = (DocCaptureDocTypeRadioButtonList) checked.getTag();
                docTypes = selected.getDocTypeList();
                // Hides the list, because the steps reuse the same title, subtitle and button.
                group.setVisibility(View.GONE);
                showStep(0);
            }
        });
    }

    private void showStep(int index) {
        // Set first, so onActivityResult and onSaveInstanceState see the new index.
        step = index;
        DocCaptureDocType type = docTypes.get(index);
        inputObject.setDocCaptureDocType(type);
        ((TextView) findViewById(R.id.doc_capture_title)).setText(type.getTitleText());
        ((TextView) findViewById(R.id.doc_capture_subtitle)).setText(type.getSubtitleText());
        ((ImageView) findViewById(R.id.doc_capture_overlay)).setImageResource(type.getOverlayImageResourceCode());
        Button button = findViewById(R.id.doc_capture_button);
        button.setText(R.string.doc_capture_shoot);
        // Replaces the selection listener on the same button, so from here the button only opens
        // the camera.
        button.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a result without extras leaves the step unchanged, so the user can
        // press the button again.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        DocCaptureDocType type = docTypes.get(step);
        // the compression level 0..100 lowers the JPEG quality by as much
        try (FileOutputStream out = openFileOutput(type.getImageToCheckName(), MODE_PRIVATE)) {
            // Overwrites any earlier file with the same name, so retaking a side keeps only the
            // last photo.
            photo.compress(Bitmap.CompressFormat.JPEG, 100 - inputObject.getCompressionLevel(), out);
        } catch (IOException e) {
            Log.e(TAG, "saving " + type.getImageToCheckName() + ": " + e.getMessage());
            // A failed save ends the whole session, dropping the documents of earlier steps from
            // the result.
            finishWith(new DocCaptureOutputObject(DocCaptureErrorCode.ERROR_ON_SAVING_IMAGE));
            return;
        }
        documents.add(new DocCaptureDocument(type));
        // Moves to the next step or finishes; for example, a list of two types finishes after the
        // second photo.
        if (step + 1 < docTypes.size()) {
            showStep(step + 1);
        } else {
            finishWith(new DocCaptureOutputObject(documents));
        }
    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener, so it only closes the dialog and the current step
        // stays as it was.
        new AlertDialog.Builder(this)
                .setMessage(CustomString.EXIT_DIALOG.getString())
                .setPositiveButton(CustomString.EXIT_DIALOG_OK.getString(), (d, w) ->
                        finishWith(new DocCaptureOutputObject(DocCaptureErrorCode.ERROR_OPERATION_CANCELED_BY_THE_USER)))
                .setNegativeButton(CustomString.EXIT_DIALOG_CANCEL.getString(), null)
                .show();
    }

    private void finishWith(DocCaptureOutputObject output) {
        Intent result = new Intent();
        result.putExtra("docCaptureOutputObject", output);
        // The result code follows the error code: RESULT_OK only when the output carries no error
        // code.
        setResult(output.getErrorCode() == null ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
