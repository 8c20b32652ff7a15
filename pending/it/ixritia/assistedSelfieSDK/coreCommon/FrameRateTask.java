/*
 * Once per tick, copies the processor's frame counter into framesPerSecond and resets the counter
 * to zero.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import java.util.TimerTask;

class FrameRateTask extends TimerTask {

    final FrameProcessor processor;

    FrameRateTask(FrameProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        processor.framesPerSecond = processor.framesInWindow;
        processor.framesInWindow = 0;
    }
}
