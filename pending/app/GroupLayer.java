/*
 * Builds a group of animation layers from a list of layer specs and drives them together. The
 * constructor makes one layer per spec by type, recursing into precomposition lists for nested
 * groups, pairs matted layers with their mattes and links parents by id. setProgress derives a
 * child progress from an optional time-remap animation, the start frame and the time stretch.
 * drawLayer clips to the group's mapped size and composites offscreen when the group alpha must
 * apply once.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class GroupLayer extends AnimationLayer {
    /**
     * Time-remap animation; null when the spec has none and no TIME_REMAP callback was added.
     */
    private ValueAnimation<Float, Float> clipAnimation;
    /**
     * Drawn children in spec-list order; index 0 is painted last, so it lands on top. Layers used
     * only as mattes are not in it.
     */
    private final List<AnimationLayer> children = new ArrayList();
    private final RectF tempBounds = new RectF();
    private final RectF bounds = new RectF();
    private Paint paint = new Paint();

    public GroupLayer(SceneDrawable drawable, LayerSpec layerSpec, List<LayerSpec> list, SceneComposition composition) {
        super(drawable, layerSpec);
        AnimatedFloatSpec timeRemapping = layerSpec.timeRemapping;
        if (timeRemapping != null) {
            FloatValueAnimation floatAnimation = new FloatValueAnimation(timeRemapping.keyframes);
            this.clipAnimation = floatAnimation;
            animations.add(floatAnimation);
            this.clipAnimation.listeners.add(this);
        } else {
            this.clipAnimation = null;
        }
        // Holds every created layer, mattes included, by id for the parent pass below.
        LongKeyMap layerMap = new LongKeyMap(composition.layers.size());
        AnimationLayer mattedLayer = null;
        // Walks specs from last to first and inserts at index 0, so children keeps list order.
        // Example: for [A, B] with B matted ADD, B is added and left pending, then A becomes B's
        // matte, leaving children as [B].
        for (int size = list.size() - 1; size >= 0; size--) {
            LayerSpec childSpec = list.get(size);
            AnimationLayer childLayer;
            switch (AnimationLayer$1.layerTypeIndex[childSpec.layerType.ordinal()]) {
                case 1:
                    childLayer = new ShapeContentLayer(drawable, childSpec);
                    break;
                case 2: {
                    String referenceId = childSpec.referenceId;
                    childLayer = new GroupLayer(drawable, childSpec, composition.precomps.get(referenceId), composition);
                    break;
                }
                case 3:
                    childLayer = new SolidFillLayer(drawable, childSpec);
                    break;
                case 4:
                    childLayer = new BitmapLayer(drawable, childSpec);
                    break;
                case 5:
                    childLayer = new EmptyLayer(drawable, childSpec);
                    break;
                case 6:
                    childLayer = new TextContentLayer(drawable, childSpec);
                    break;
                default:
                    // Unknown types are skipped and leave any pending matte still waiting.
                    DebugLog.warning("Unknown layer type " + childSpec.layerType);
                    childLayer = null;
                    break;
            }
            if (childLayer != null) {
                layerMap.put(childLayer.layerSpec.id, childLayer);
                if (mattedLayer != null) {
                    // The layer read after a matted layer serves as its matte
                    mattedLayer.setMatteLayer(childLayer);
                    mattedLayer = null;
                } else {
                    this.children.add(0, childLayer);
                    switch (childSpec.matteType) {
                        case ADD:
                        case INVERT:
                            mattedLayer = childLayer;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Link each layer to its parent by id
        for (int i = 0; i < layerMap.size(); i++) {
            AnimationLayer layer = (AnimationLayer) layerMap.get(layerMap.keyAt(i), null);
            if (layer != null) {
                AnimationLayer parentLayer = (AnimationLayer) layerMap.get(layer.layerSpec.parentId, null);
                if (parentLayer != null) {
                    layer.setParentLayer(parentLayer);
                }
            }
        }
    }

    @Override
    public final void setOutlinesEnabled(boolean z) {
        super.setOutlinesEnabled(z);
        for (AnimationLayer layer : this.children) {
            layer.setOutlinesEnabled(z);
        }
    }

    @Override
    final void drawLayer(Canvas canvas, Matrix matrix, int i) {
        boolean z;
        int i2 = 255;
        this.bounds.set(0.0f, 0.0f, this.layerSpec.width, this.layerSpec.height);
        matrix.mapRect(this.bounds);
        // Offscreen compositing needs applyOpacityToLayers, two or more children and an alpha
        // other than 255. The alpha then applies once to the composite, so overlapping children do
        // not show through each other, and the children themselves draw at 255.
        if (drawable.applyOpacityToLayers && this.children.size() > 1 && i != 255) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.paint.setAlpha(i);
            CanvasCompat.saveLayer(canvas, this.bounds, this.paint);
        } else {
            canvas.save();
        }
        if (!z) {
            i2 = i;
        }
        for (int size = this.children.size() - 1; size >= 0; size--) {
            // An empty mapped rectangle skips clipping; otherwise a child draws only while
            // clipRect leaves a non-empty clip.
            if (this.bounds.isEmpty() || canvas.clipRect(this.bounds)) {
                this.children.get(size).draw(canvas, matrix, i2);
            }
        }
        canvas.restore();
        int i3 = DrawTrace.depth;
        // Decremented only while positive, so it never goes negative.
        if (i3 > 0) {
            DrawTrace.depth = i3 - 1;
        }
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix, boolean z) {
        super.getBounds(rectF, matrix, z);
        for (int size = this.children.size() - 1; size >= 0; size--) {
            // Reset so a child reporting nothing leaves no stale area; RectF.union ignores empty
            // rectangles.
            this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            // Children are measured through the inherited boundsMatrix, not the caller's matrix.
            this.children.get(size).getBounds(this.tempBounds, this.boundsMatrix, true);
            rectF.union(this.tempBounds);
        }
    }

    @Override
    public final void setProgress(float f) {
        float f2;
        super.setProgress(f);
        // With a time remapping animation, its value replaces the given progress
        if (this.clipAnimation != null) {
            SceneComposition composition = this.drawable.composition;
            float f3 = composition.endFrame - composition.startFrame;
            float f4 = this.layerSpec.composition.startFrame;
            // The remapped value times the frame rate, minus the precomposition start frame, is
            // divided by the drawable composition's frame span plus 0.01, so a zero span does not
            // divide by zero. Example: value 2, 30 fps, start 0, span 120 gives 60 / 120.01 ≈
            // 0.49996.
            f = ((this.clipAnimation.getValue().floatValue() * this.layerSpec.composition.frameRate) - f4) / (f3 + 0.01f);
        }
        if (this.clipAnimation == null) {
            LayerSpec layerSpec = this.layerSpec;
            float f5 = layerSpec.startFrame;
            SceneComposition composition2 = layerSpec.composition;
            // Example: progress 0.5, startFrame 30, span 0 to 120 gives 0.5 - 0.25 = 0.25.
            f2 = f - (f5 / (composition2.endFrame - composition2.startFrame));
        } else {
            f2 = f;
        }
        // A zero stretch is skipped; a stretch of 2 turns 0.25 into 0.125.
        if (this.layerSpec.timeStretch != 0.0f) {
            f2 /= this.layerSpec.timeStretch;
        }
        for (int size = this.children.size() - 1; size >= 0; size--) {
            this.children.get(size).setProgress(f2);
        }
    }

    @Override
    protected final void resolveChildPath(PropertyPath path, int i, List<PropertyPath> list, PropertyPath currentPath) {
        int i2 = 0;
        while (true) {
            int i3 = i2;
            // The same arguments go to every child in list order.
            if (i3 < this.children.size()) {
                this.children.get(i3).resolvePath(path, i, list, currentPath);
                i2 = i3 + 1;
            } else {
                return;
            }
        }
    }

    @Override
    public final <T> void addPropertyCallback(T t, PropertyCallback<T> callback) {
        super.addPropertyCallback(t, callback);
        if (t == AnimationProperty.TIME_REMAP) {
            if (callback == null) {
                // A null callback keeps the remap animation and only clears its callback.
                ValueAnimation<Float, Float> currentAnimation = this.clipAnimation;
                if (currentAnimation != null) {
                    currentAnimation.setCallback(null);
                    return;
                }
                return;
            }
            // Otherwise clipAnimation is replaced by a callback-driven animation, registered like
            // the keyframe one.
            this.clipAnimation = new CallbackValueAnimation(callback);
            this.clipAnimation.listeners.add(this);
            ValueAnimation<Float, Float> newAnimation = this.clipAnimation;
            if (newAnimation != null) {
                animations.add(newAnimation);
            }
        }
    }
}
