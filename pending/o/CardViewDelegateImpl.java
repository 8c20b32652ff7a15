/*
 * Backs a card with a RoundRectDrawableWithShadow set as its background: color, corner radius and
 * shadow size live in that drawable, while elevation lives on the card's own view. initialize must
 * run before the other methods, because each drawable accessor casts the card's current
 * background. Radius and shadow changes recompute the drawable's bounds and redraw it, and shadow
 * changes also recompute the card's padding.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

class CardViewDelegateImpl implements CardViewDelegate {
    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(CardViewHost card, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        card.setCardBackground(new RoundRectDrawableWithShadow(backgroundColor, radius));
        View cardView = card.getCardView();
        // The view's own elevation is set here, while maxElevation becomes the drawable's shadow
        // size.
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        setShadowSize(card, maxElevation);
    }

    @Override
    public void setBackgroundColor(CardViewHost card, ColorStateList color) {
        RoundRectDrawableWithShadow bg = getRoundRectDrawable(card);
        bg.setColor(color);
        bg.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHost card) {
        return getRoundRectDrawable(card).color;
    }

    @Override
    public void setRadius(CardViewHost card, float radius) {
        RoundRectDrawableWithShadow bg = getRoundRectDrawable(card);
        // An unchanged radius skips the bounds update and redraw.
        if (radius != bg.cornerRadius) {
            bg.cornerRadius = radius;
            bg.updateBounds(null);
            bg.invalidateSelf();
        }
    }

    @Override
    public float getRadius(CardViewHost card) {
        return getRoundRectDrawable(card).cornerRadius;
    }

    @Override
    public void setShadowSize(CardViewHost card, float size) {
        RoundRectDrawableWithShadow bg = getRoundRectDrawable(card);
        boolean compatPadding = card.getUseCompatPadding();
        boolean preventCornerOverlap = card.getPreventCornerOverlap();
        // The drawable is updated only when the size or either flag differs from what it holds;
        // the padding is recomputed below either way, so it always follows the card's current
        // flags.
        if (!(size == bg.shadowSize && bg.useCompatPadding == compatPadding && bg.preventCornerOverlap == preventCornerOverlap)) {
            bg.shadowSize = size;
            bg.useCompatPadding = compatPadding;
            bg.preventCornerOverlap = preventCornerOverlap;
            bg.updateBounds(null);
            bg.invalidateSelf();
        }
        updatePadding(card);
    }

    @Override
    public float getShadowSize(CardViewHost card) {
        return getRoundRectDrawable(card).shadowSize;
    }

    @Override
    public float getMinWidth(CardViewHost card) {
        // The minimum is one corner diameter, so a radius of 8 gives 16.
        return getRadius(card) * 2.0f;
    }

    @Override
    public float getMinHeight(CardViewHost card) {
        return getRadius(card) * 2.0f;
    }

    @Override
    public void updatePadding(CardViewHost card) {
        // Without compat padding the card gets none; otherwise both values are rounded up, so 3.2
        // becomes 4, and each is applied to both opposite sides.
        if (!card.getUseCompatPadding()) {
            card.setPadding(0, 0, 0, 0);
            return;
        }
        float shadowSize = getShadowSize(card);
        float cornerRadius = getRadius(card);
        int hPadding = (int) Math.ceil(ShadowPaddingCalculator.calculateHorizontalPadding(shadowSize, cornerRadius, card.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(ShadowPaddingCalculator.calculateVerticalPadding(shadowSize, cornerRadius, card.getPreventCornerOverlap()));
        card.setPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public void onCompatPaddingChanged(CardViewHost card) {
        // Passing the current size again makes setShadowSize re-read the changed flag and refresh
        // the drawable and padding.
        setShadowSize(card, getShadowSize(card));
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewHost card) {
        setShadowSize(card, getShadowSize(card));
    }

    @Override
    public void setElevation(CardViewHost card, float elevation) {
        card.getCardView().setElevation(elevation);
    }

    @Override
    public float getElevation(CardViewHost card) {
        return card.getCardView().getElevation();
    }

    /**
     * Throws ClassCastException if the background is no longer the drawable that initialize set.
     */
    private RoundRectDrawableWithShadow getRoundRectDrawable(CardViewHost card) {
        return (RoundRectDrawableWithShadow) card.getCardBackground();
    }
}
