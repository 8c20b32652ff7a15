/*
 * Strokes a path with a linear or radial gradient shader. The shader's start point, end point and
 * color stops come from three keyframe animations registered on the owning layer. On each draw it
 * builds a key from the rounded progress of those animations. It then reuses the cached shader for
 * that key, or creates and stores a new one, and hands it to the base stroke drawing with the
 * parent matrix as its local matrix. A property callback for gradient color can replace the stop
 * colors of shaders built after it is set.
 */
package internal;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientPainter extends BaseStrokeRenderer {
    /**
     * Only LINEAR selects a LinearGradient; every other kind is drawn with a RadialGradient.
     */
    private final GradientKind gradientType;
    private final String layerName;
    private final boolean hidden;

    /**
     * Shaders are kept per cache key, so a key that recurs reuses the same shader instead of
     * allocating one per frame; linear and radial shaders use separate caches.
     */
    private final LongKeyCache<LinearGradient> linearCache = new LongKeyCache<>();
    private final LongKeyCache<RadialGradient> radialCache  = new LongKeyCache<>();
    private final RectF bounds = new RectF();
    private final int cacheScale;
    /**
     * Animation wrapping the gradient color callback; null when no callback is set, which leaves
     * the keyframed colors unchanged.
     */
    private CallbackAnimation shaderListener;
    private final ValueAnimation<GradientData.ColorStops, GradientData.ColorStops> stops;
    private final ValueAnimation<PointF, PointF> endPoint;
    private final ValueAnimation<PointF, PointF> startPoint;

    @Override
    public String getName() {
        return this.layerName;
    }

    public GradientPainter(SceneDrawable lottieDrawable, RenderLayer baseLayer, StrokeData.GradientStroke gradientFill) {
        // The cap is mapped by toCap and the join by the join type's own conversion; the other
        // stroke settings pass straight to the base renderer.
        super(lottieDrawable, baseLayer, toCap(gradientFill.capType), gradientFill.joinType.toPaintJoin(), gradientFill.miterLimit, gradientFill.opacity, gradientFill.width, gradientFill.dashes, gradientFill.dashOffset);
        this.layerName = gradientFill.name;
        this.gradientType = gradientFill.gradientKind;
        this.hidden = gradientFill.hidden;

        Scene composition = lottieDrawable.scene;
        // Number of 32 ms steps in the scene's length, used to quantize animation progress:
        // startFrame 0, endFrame 60 and frameRate 30 give 2 s, 2000 ms, and 2000 / 32 = 62.5,
        // stored as 62.
        this.cacheScale = (int) ((long) ((composition.endFrame - composition.startFrame)
                / composition.frameRate * 1000f) / 32f);

        this.stops = new ColorStopsAnimation(gradientFill.colorStops.keyframes);
        // Each animation gets this painter as a listener and is added to the layer's animation
        // list; the same steps repeat for the start and end points.
        this.stops.listeners.add(this);
        baseLayer.animations.add(this.stops);

        this.startPoint = new PointAnimation(gradientFill.startPoint.keyframes);
        this.startPoint.listeners.add(this);
        baseLayer.animations.add(this.startPoint);

        this.endPoint = new PointAnimation(gradientFill.endPoint.keyframes);
        this.endPoint.listeners.add(this);
        baseLayer.animations.add(this.endPoint);
    }

    private static Paint.Cap toCap(StrokeStyle.LineCap lineCapType) {
        // BUTT and ROUND map directly; any other cap value falls back to SQUARE.
        switch (lineCapType) {
            case BUTT:  return Paint.Cap.BUTT;
            case ROUND: return Paint.Cap.ROUND;
            default: {
                return Paint.Cap.SQUARE;
            }
        }
    }

    @Override
    public <T> void addPropertyCallback(T property, PropertyCallback<T> callback) {
        super.addPropertyCallback(property, callback);
        // Other properties are handled by the superclass call alone.
        if (property != PropertyKeys.GRADIENT_COLOR) return;

        // An earlier gradient color callback is removed from the layer first, so at most one such
        // animation is registered.
        if (this.shaderListener != null) {
            this.layer.animations.remove(this.shaderListener);
        }

        // A null callback clears the override, so shaders built afterwards use the keyframed
        // colors again.
        if (callback == null) {
            this.shaderListener = null;
        } else {
            this.shaderListener = new CallbackAnimation<>(callback);
            this.shaderListener.listeners.add(this);
            this.layer.animations.add(this.shaderListener);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing, not even the base stroke.
        if (this.hidden) return;
        getBounds(this.bounds, parentMatrix, false);

        Shader shader;
        if (this.gradientType == GradientKind.LINEAR) {
            long key = cacheKey();
            // On a miss the default null comes back and a shader is built from the current
            // animation values.
            shader = linearCache.get(key, null);
            if (shader == null) {
                PointF start = this.startPoint.value();
                PointF end = this.endPoint.value();
                GradientData.ColorStops colors = this.stops.value();
                shader = new LinearGradient(
                        start.x, start.y, end.x, end.y,
                        overrideColors(colors.colors), colors.positions,
                        Shader.TileMode.CLAMP);
                linearCache.put(key, (LinearGradient) shader);
            }
        } else {
            shader = radialShader();
        }

        // The parent matrix replaces whatever local matrix a cached shader carried from an earlier
        // draw.
        shader.setLocalMatrix(parentMatrix);
        this.paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    private RadialGradient radialShader() {
        long key = cacheKey();
        RadialGradient shader = this.radialCache.get(key, null);
        if (shader != null) return shader;

        PointF start = this.startPoint.value();
        PointF end = this.endPoint.value();
        GradientData.ColorStops colors = this.stops.value();
        // The radius is the distance from start to end, so the circle centered at start reaches
        // end; start (0,0) and end (3,4) give 5.
        float radius = (float) Math.hypot(end.x - start.x, end.y - start.y);
        shader = new RadialGradient(
                start.x, start.y, radius,
                overrideColors(colors.colors),
                colors.positions,
                Shader.TileMode.CLAMP);

        this.radialCache.put(key, shader);
        return shader;
    }

    // Cache key built from the rounded progress of the point and color animations.
    private int cacheKey() {
        // Each progress is scaled by cacheScale and rounded, so changes smaller than one step map
        // to the same key and reuse a shader. With cacheScale 62 and progresses 0.5, 1 and 0:
        // startX 31, endX 62, stopsY 0, key 17·31·31 = 16337, then 31·16337·62 = 31399714, and the
        // zero stopsY is skipped. If all three are zero the key stays 17. The int result is
        // widened to long by the callers.
        int key = 17;
        int startX = Math.round(this.startPoint.progress() * this.cacheScale);
        int endX  = Math.round(this.endPoint.progress()   * this.cacheScale);
        int stopsY  = Math.round(this.stops.progress()    * this.cacheScale);

        if (startX != 0) key = 17 * 31 * startX;
        if (endX  != 0) key = 31 * key * endX;
        if (stopsY  != 0) key = 31 * key * stopsY;
        return key;
    }

    // Replaces the colors with those from the property callback, if one is set.
    private int[] overrideColors(int[] input) {
        if (this.shaderListener != null) {
            // The callback value is cast to Integer[]; a value of any other type throws
            // ClassCastException here.
            Integer[] boxed = (Integer[]) this.shaderListener.value();
            // With equal lengths the callback colors are written into the passed array itself;
            // otherwise a new array of the callback's length is filled and returned.
            if (input.length == boxed.length) {
                for (int i = 0; i < input.length; i++) {
                    input[i] = boxed[i];
                }
            } else {
                input = new int[boxed.length];
                for (int i = 0; i < boxed.length; i++) {
                    input[i] = boxed[i];
                }
            }
        }
        return input;
    }
}
