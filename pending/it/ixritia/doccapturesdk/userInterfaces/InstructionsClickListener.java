/*
 * Click handler that, on any click, asks the instructions screen to show its exit confirmation
 * dialog instead of leaving directly.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.view.View;

class InstructionsClickListener implements View.OnClickListener {
    final DocCaptureInstructions instructions;
    InstructionsClickListener(DocCaptureInstructions instructions) {
        this.instructions = instructions;
    }
    @Override
    public void onClick(View view) {
        instructions.showExitConfirmDialog();
    }
}
