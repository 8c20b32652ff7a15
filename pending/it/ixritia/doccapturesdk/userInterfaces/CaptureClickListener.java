/*
 * Click handler that ends the instructions screen as a success, passing null and a fresh
 * DocCaptureInternal to finishWithResult.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

import it.ixritia.doccapturesdk.models.common.DocCaptureInternal;

class CaptureClickListener implements View.OnClickListener {
    final DocCaptureInstructions instructions;

    CaptureClickListener(DocCaptureInstructions instructions) {
        this.instructions = instructions;
    }

    @Override
    public void onClick(View view) {
        instructions.finishWithResult(true,null,new DocCaptureInternal());
    }
}
