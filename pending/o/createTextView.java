/*
 * Supplies a card-style rounded-rectangle background by creating a createView drawable, installing
 * it as the card's background and then reading it back through getCardBackground. initStatic
 * installs a shared corner painter on createView; the other methods change fields on that drawable
 * and call updatePadding, which copies the drawable's padding onto the card and recomputes its
 * minimum size. initialize must run before any method that calls getView, because those methods
 * expect the background to be a createView.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

class createTextView implements draw {
    /**
     * Scratch bounds for the corner arcs, reused on each draw; the painter installed by initStatic
     * captures this instance's rect.
     */
    final RectF rectF = new RectF();

    @Override
    public void initStatic() {
        createView.roundRectHelper = new createView.RoundRectHelper() {
            @Override
            public final void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                // Worked example for a 100x60 box with radius 8: twoRadius is 16, innerWidth is 83
                // and the arcs use radius 8.5. The first arc centres at left+8.5, moving 83
                // reaches right-8.5, and turning then moving 43 reaches bottom-8.5.
                float twoRadius = cornerRadius * 2.0f;
                float innerWidth = bounds.width() - twoRadius - 1.0f;
                float height = bounds.height();
                // A radius below 1 skips the arcs and edge strips, so only the middle band at the
                // end is filled.
                if (cornerRadius >= 1.0f) {
                    // Each corner is a quarter arc; the canvas is turned a quarter for the next one.
                    float roundedRadius = cornerRadius + 0.5f;
                    rectF.set(-roundedRadius, -roundedRadius, roundedRadius, roundedRadius);
                    int saved = canvas.save();
                    canvas.translate(bounds.left + roundedRadius, bounds.top + roundedRadius);
                    canvas.drawArc(rectF, 180.0f, 90.0f, true, paint);
                    canvas.translate(innerWidth, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(rectF, 180.0f, 90.0f, true, paint);
                    canvas.translate(height - twoRadius - 1.0f, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(rectF, 180.0f, 90.0f, true, paint);
                    canvas.translate(innerWidth, 0.0f);
                    canvas.rotate(90.0f);
                    canvas.drawArc(rectF, 180.0f, 90.0f, true, paint);
                    canvas.restoreToCount(saved);
                    // The top and bottom strips run one pixel into the arc areas on each side, so
                    // they overlap the arcs.
                    canvas.drawRect(bounds.left + roundedRadius - 1.0f, bounds.top, bounds.right - roundedRadius + 1.0f,
                            bounds.top + roundedRadius, paint);
                    canvas.drawRect(bounds.left + roundedRadius - 1.0f, bounds.bottom - roundedRadius,
                            bounds.right - roundedRadius + 1.0f, bounds.bottom, paint);
                }
                // Fills the band between the top and bottom corner rows across the full width.
                canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right, bounds.bottom - cornerRadius, paint);
            }
        };
    }

    @Override
    public void initialize(createToggleButton cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        // The padding flag is set and the drawable invalidated before it becomes the background;
        // updatePadding then reads it back through getView.
        createView createView = create(context, backgroundColor, radius, elevation, maxElevation);
        createView.addPaddingForCorners = cardView.useCompatPadding();
        createView.invalidateSelf();
        cardView.setCardBackground(createView);
        updatePadding(cardView);
    }

    private createView create(Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        return new createView(context.getResources(), backgroundColor, radius, elevation, maxElevation);
    }

    @Override
    public void updatePadding(createToggleButton cardView) {
        Rect rect = new Rect();
        getView(cardView).getPadding(rect);
        // The minimum size is rounded up so it is never smaller than the computed float.
        cardView.setMinWidthHeight((int) Math.ceil((double) getMinWidth(cardView)), (int) Math.ceil((double) getMinHeight(cardView)));
        cardView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onPreventCornerOverlapChanged(createToggleButton cardView) {
        createView createView = getView(cardView);
        createView.addPaddingForCorners = cardView.useCompatPadding();
        createView.invalidateSelf();
        updatePadding(cardView);
    }

    @Override
    public void onCompatPaddingChanged(createToggleButton cardView, ColorStateList backgroundColor) {
        createView createView = getView(cardView);
        createView.setColor(backgroundColor);
        createView.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(createToggleButton cardView) {
        return getView(cardView).backgroundColor;
    }

    @Override
    public void setRadius(createToggleButton cardView, float radius) {
        createView createView = getView(cardView);
        // Negative radii are rejected before anything changes.
        if (radius < 0.0f) {
            StringBuilder sb = new StringBuilder("Invalid radius ");
            sb.append(radius);
            sb.append(". Must be >= 0");
            throw new IllegalArgumentException(sb.toString());
        }
        // Rounds to the nearest whole number: 3.4 becomes 3 and 3.5 becomes 4.
        float f = (float) ((int) (radius + 0.5f));
        // The dirty flag is raised only on a real change, but padding is recomputed either way.
        if (createView.cornerRadius != f) {
            createView.cornerRadius = f;
            createView.dirty = true;
            createView.invalidateSelf();
        }
        updatePadding(cardView);
    }

    @Override
    public float getRadius(createToggleButton cardView) {
        return getView(cardView).cornerRadius;
    }

    @Override
    public void setElevation(createToggleButton cardView, float elevation) {
        createView createView = getView(cardView);
        // Keeps the current maximum shadow and, unlike setMaxElevation, does not recompute
        // padding.
        createView.setShadowSize(elevation, createView.maxShadowSize);
    }

    @Override
    public float getElevation(createToggleButton cardView) {
        return getView(cardView).shadowSize;
    }

    @Override
    public void setMaxElevation(createToggleButton cardView, float maxElevation) {
        createView createView = getView(cardView);
        createView.setShadowSize(createView.shadowSize, maxElevation);
        updatePadding(cardView);
    }

    @Override
    public float getMaxElevation(createToggleButton cardView) {
        return getView(cardView).maxShadowSize;
    }

    @Override
    public float getMinWidth(createToggleButton cardView) {
        createView createView = getView(cardView);
        // Example with maxShadowSize 4, cornerRadius 8 and insetShadow 1: max(4, 8+1+2) is 11,
        // doubled to 22, plus (4+1)*2 gives 32.
        return (((Math.max(createView.maxShadowSize, createView.cornerRadius + createView.insetShadow + (createView.maxShadowSize / 2.0f)) * 2.0f) + ((createView.maxShadowSize + createView.insetShadow) * 2.0f)) * 1.0f);
    }

    @Override
    public float getMinHeight(createToggleButton cardView) {
        createView createView = getView(cardView);
        // Height scales the shadow by 1.5. With the same values: max(4, 8+1+3) is 12, doubled to
        // 24, plus (6+1)*2 gives 38.
        return (((Math.max(createView.maxShadowSize, createView.cornerRadius + createView.insetShadow + ((createView.maxShadowSize * 1.5f) / 2.0f)) * 2.0f) + ((createView.maxShadowSize * 1.5f) + createView.insetShadow) * 2.0f) * 1.0f);
    }

    private createView getView(createToggleButton cardView) {
        // Throws ClassCastException if the card's background is not a createView.
        return (createView) cardView.getCardBackground();
    }

    /**
     * Does nothing; the drawable stays attached to the card.
     */
    @Override
    public void releaseDrawable(createToggleButton cardView) {
    }

}
