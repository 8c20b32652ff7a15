/*
 * Animates a zoom from a start scale to an end scale around a fixed focal point, reposting itself
 * every frame. Each frame turns the elapsed time into eased progress and applies only the ratio
 * between the target scale and the current scale, through the attacher's gesture listener.
 */
package it.ixritia.doccapturesdk.userInterfaces.photoview;

class ZoomRunnable implements Runnable {

    private final long startTime;
    private final float endScale;
    private final float startScale;
    private final float focalX;
    private final float focalY;
    final PhotoViewAttacher attacher;

    public ZoomRunnable(PhotoViewAttacher attacher, float startScale, float endScale, float focalX, float focalY) {
        this.attacher = attacher;
        this.focalX = focalX;
        this.focalY = focalY;
        this.startTime = System.currentTimeMillis();
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public void run() {
        float t = interpolate();
        float scale = startScale + (endScale - startScale) * t;
        // A ratio is used instead of the absolute scale because onScale post-multiplies the
        // matrix. For example, a target of 1.5 at a current 1.2 applies 1.25.
        float deltaScale = scale / attacher.getScale();

        attacher.gestureListener.onScale(deltaScale, focalX, focalY);

        // We haven't hit our target scale yet, so post ourselves again
        if (t < 1f) {
            ViewPostCompat.postCompat(attacher.imageView, this);
        }
    }

    private float interpolate() {
        // Progress is elapsed time over animationDuration, capped at 1 before the interpolator
        // eases it.
        float t = 1f * (System.currentTimeMillis() - startTime) / attacher.animationDuration;
        t = Math.min(1f, t);
        t = attacher.interpolator.getInterpolation(t);
        return t;
    }
}
