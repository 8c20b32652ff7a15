/*
 * Click handler that routes any click on its view to the instructions screen's onBackRequested
 * method.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

class InstructionsRetryClickListener implements View.OnClickListener {
    final DocCaptureInstructions instructions;
    @Override
    public void onClick(View view) {
        instructions.onBackRequested();
    }

    InstructionsRetryClickListener(DocCaptureInstructions instructions) {
        this.instructions = instructions;
    }
}
