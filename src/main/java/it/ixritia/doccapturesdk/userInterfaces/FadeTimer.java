/*
 * Countdown that sets the camera overlay's transparency from the remaining time on each tick and
 * hides the overlay when it ends.
 */
package it.ixritia.doccapturesdk.userInterfaces;

import android.os.CountDownTimer;

class FadeTimer extends CountDownTimer {
    int stepSize;
    int lastStep;
    final DocCaptureCameraView cameraView;
    int alpha = 200;
    final int steps;
    double alphaPerMs;

    @Override
    public void onTick(long l) {
        // Worked example: with steps 1000, stepSize is 200, lastStep is 800 and alphaPerMs is 1.0.
        // So l 950 gives 150, and any l below 800 gives a negative value, which is skipped.
        alpha = (int)(alphaPerMs*l)-(int)(alphaPerMs*lastStep);
        int a = alpha;
        if(a>=0){
            cameraView.overlay.setTransparency(a);
        }

    }

    @Override
    public void onFinish() {
        cameraView.overlay.hide();
    }

    // fades the overlay out, then hides it
    FadeTimer(DocCaptureCameraView cameraView, long ms, long tick, int steps){
        super(ms,tick);
        int i = steps/5;
        this.stepSize = i;
        this.steps = steps;
        this.lastStep = steps - this.stepSize;
        this.cameraView = cameraView;
        this.alphaPerMs = (double)this.alpha/(double)i;
    }
}
