/*
 * Builds an Android Path for a rounded rectangle, centered on an animated position and shaped by
 * animated size and corner radius. The constructor registers the three animations with the layer
 * and subscribes to them, and setContents also subscribes to simultaneous trim parts. Any change
 * notification clears the cached path and asks the drawable to redraw, so the next getPath call
 * rebuilds the outline and applies the trims.
 */
package o;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public final class RoundedRectContent implements Animation.Listener, PathResolvable, PathProvider {
    private final boolean hidden;
    private final RenderDrawable drawable;
    private final Animation<?, PointF> positionAnimation;
    /**
     * Holds the simultaneous trim parts collected by setContents, which are applied to each
     * rebuilt path.
     */
    private ResultListener.PathTrimmer trimPaths;
    private final Animation<?, PointF> sizeAnimation;
    private final Animation<?, Float> cornerRadiusAnimation;
    private final Path path = new Path();
    private final RectF arcRect = new RectF();
    /**
     * True while the cached path matches the current animation values; onValueChanged clears it.
     */
    private boolean isPathValid;
    private final String name;

    /**
     * Size and corner radius get new point and float animations built from the shape's keyframes,
     * while position uses the animation the shape creates itself.
     */
    public RoundedRectContent(RenderDrawable drawable, DrawLayer layer, ShapeData.Rectangle shape) {
        this.trimPaths = new ResultListener.PathTrimmer();
        this.name = shape.name;
        this.hidden = shape.hidden;
        this.drawable = drawable;
        this.positionAnimation = shape.position.createAnimation();
        AnimatableData size = shape.size;
        this.sizeAnimation = new PointAnimation(size.keyframes);
        AnimatableData cornerRadius = shape.cornerRadius;
        this.cornerRadiusAnimation = new FloatAnimation(cornerRadius.keyframes);
        layer.animations.add(this.positionAnimation);
        layer.animations.add(this.sizeAnimation);
        layer.animations.add(this.cornerRadiusAnimation);
        this.positionAnimation.listeners.add(this);
        this.sizeAnimation.listeners.add(this);
        this.cornerRadiusAnimation.listeners.add(this);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Only trim parts listed before this shape and set to simultaneous mode are kept; other parts,
     * and everything in the after list, are ignored.
     */
    @Override
    public final void setContents(List<ContentPart> before, List<ContentPart> after) {
        for (int i = 0; i < before.size(); i++) {
            ContentPart content = before.get(i);
            if (!(content instanceof TrimPathPart)) {
                continue;
            } else {
                TrimPathPart trimPath = (TrimPathPart)content;
                if (trimPath.trimType == TrimShape.Mode.SIMULTANEOUSLY) {
                    this.trimPaths.trims
                            .add((TrimPathPart)content);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public final Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path, still marked valid so later calls skip the rebuild.
        if (this.hidden) {
            this.isPathValid = true;
            return this.path;
        } else {
            PointF size = this.sizeAnimation.getValue();
            float halfWidth = size.x / 2.0F;
            float halfHeight = size.y / 2.0F;
            Animation<?, Float> radiusAnimation = this.cornerRadiusAnimation;
            float radius = radiusAnimation == null ? 0.0f : ((FloatAnimation)radiusAnimation).getFloatValue();
            // The radius is clamped to half the shorter side: for size 100 by 40 and radius 30,
            // halfWidth is 50 and halfHeight is 20, so radius becomes 20 and the short sides turn
            // into full semicircles.
            float min = Math.min(halfWidth, halfHeight);
            if (radius > min) {
                radius = min;
            }
            PointF position = this.positionAnimation.getValue();
            // Starts on the right edge just below the top-right corner and runs clockwise in
            // screen coordinates: down the right side, along the bottom, up the left side and
            // along the top.
            this.path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
            this.path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
            if (radius > 0.0F) {
                // Each corner arc is a 90-degree sweep inside a square twice the radius wide,
                // tucked into that corner, starting at 0, 90, 180 and 270 degrees in turn.
                this.arcRect.set(position.x + halfWidth - radius * 2.0F, position.y + halfHeight - radius * 2.0F, position.x + halfWidth, position.y + halfHeight);
                this.path.arcTo(this.arcRect, 0.0F, 90.0F, false);
            }
            this.path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
            if (radius > 0.0F) {
                this.arcRect.set(position.x - halfWidth, position.y + halfHeight - radius * 2.0F, position.x - halfWidth + radius * 2.0F, position.y + halfHeight);
                this.path.arcTo(this.arcRect, 90.0F, 90.0F, false);
            }
            this.path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
            if (radius > 0.0F) {
                this.arcRect.set(position.x - halfWidth, position.y - halfHeight, position.x - halfWidth + radius * 2.0F, position.y - halfHeight + radius * 2.0F);
                this.path.arcTo(this.arcRect, 180.0F, 90.0F, false);
            }
            this.path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
            if (radius > 0.0F) {
                this.arcRect.set(position.x + halfWidth - radius * 2.0F, position.y - halfHeight, position.x + halfWidth, position.y - halfHeight + radius * 2.0F);
                this.path.arcTo(this.arcRect, 270.0F, 90.0F, false);
            }
            this.path.close();
            this.trimPaths.apply(this.path);
            this.isPathValid = true;
            return this.path;
        }
    }

    @Override
    public final void resolvePath(ElementPath elementPath, int depth,
                                  List<ElementPath> accumulator,
                                  ElementPath currentPath) {
        ElementPathUtils.resolve(elementPath, depth, accumulator, currentPath, this);
    }

    /**
     * Picks the size, position or corner-radius animation by identity comparison with the property
     * keys and ignores any other property; the callback is cast unchecked to match.
     */
    @Override
    public final <T> void addValueCallback(T property, PropertyCallback<T> callback) {
        if (property == AnimProperties.SIZE) {
            this.sizeAnimation.setValueCallback((PropertyCallback<PointF>)callback);
        } else if (property == AnimProperties.POSITION) {
            this.positionAnimation.setValueCallback((PropertyCallback<PointF>)callback);
        } else if (property == AnimProperties.CORNER_RADIUS) {
            this.cornerRadiusAnimation.setValueCallback((PropertyCallback<Float>)callback);
        }
    }

    /**
     * Called by the subscribed animations and trim parts; clears the cache so the next getPath
     * rebuilds, then requests a redraw.
     */
    @Override
    public final void onValueChanged() {
        this.isPathValid = false;
        this.drawable.invalidateSelf();
    }
}
