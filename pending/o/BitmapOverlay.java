package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws the image named by the model's imageId at its bitmap size times Dimensions.scale().
 */
public final class BitmapOverlay extends DrawingLayer {
    private AnimatedValue<ColorFilter, ColorFilter> colorFilter;
    private final Paint paint = new LayerPaint(3);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    BitmapOverlay(OverlayDrawable owner, LayerModel listener) {
        super(owner, listener);
    }

    /**
     * Draws the bitmap, scaled by the display scale, on the given canvas with the specified matrix and alpha.
     *
     * @param canvas the canvas to draw the bitmap on
     * @param matrix the matrix to apply to the canvas
     * @param i      the alpha value for the paint
     */
    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int i) {
        Bitmap bitmap = loadBitmap();
        // A recycled bitmap is skipped because drawing it throws. A missing bitmap draws nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            float scale = Dimensions.scale();
            this.paint.setAlpha(i);
            AnimatedValue<ColorFilter, ColorFilter> colorFilter = this.colorFilter;
            // With no provider, the filter already on the paint is left unchanged.
            if (colorFilter != null) {
                this.paint.setColorFilter(colorFilter.getValue());
            }
            // The save/restore pair keeps the concatenated matrix from affecting later draws on
            // the same canvas.
            canvas.save();
            canvas.concat(matrix);
            this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The destination is the scaled size, truncated to int. At scale 1.5 a 100x50 bitmap
            // becomes 150x75, and a width of 101 becomes 151 (151.5 truncated).
            this.dstRect.set(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
            canvas.restore();
        }
    }

    /**
     * Sets the bounds to the scaled bitmap size, mapped through the bounds matrix.
     *
     * @param f      the rectangle receiving the bounds
     * @param matrix the matrix passed to the base layer
     * @param z      the flag passed to the base layer
     */
    @Override
    public final void getBounds(RectF f, Matrix matrix, boolean z) {
        // If no bitmap is available, the bounds set by the base layer are kept.
        super.getBounds(f, matrix, z);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            f.set(0.0f, 0.0f, bitmap.getWidth() * Dimensions.scale(), bitmap.getHeight() * Dimensions.scale());
            // The scaled size is mapped through boundsMatrix, which this class does not declare.
            boundsMatrix.mapRect(f);
        }
    }

    /**
     * Returns null while the drawable has no callback. Otherwise it reuses the loader stored on
     * the drawable, or creates one.
     */
    private Bitmap loadBitmap() {
        String imageId = model.imageId;
        OverlayDrawable drawable = this.owner;
        BitmapLoader loader;
        if (drawable.getCallback() == null) {
            loader = null;
        } else {
            BitmapLoader cachedLoader = drawable.bitmapLoader;
            if (cachedLoader != null) {
                Drawable.Callback callback = drawable.getCallback();
                Context context;
                if (callback != null && callback instanceof View) {
                    context = ((View) callback).getContext();
                } else {
                    context = null;
                }
                // Drop the cached loader when it belongs to another context
                if (!(context == null && cachedLoader.context == null || cachedLoader.context.equals(context))) {
                    drawable.bitmapLoader = null;
                }
            }
            // Reached on first use or after the loader was dropped above. It is built from the
            // drawable's current callback, image path and provider.
            if (drawable.bitmapLoader == null) {
                Drawable.Callback callback2 = drawable.getCallback();
                String imagePath = drawable.imagePath;
                ImageProvider provider = drawable.imageProvider;
                drawable.bitmapLoader = new BitmapLoader(callback2, imagePath, provider, drawable.data.images);
            }
            loader = drawable.bitmapLoader;
        }
        if (loader != null) {
            return loader.getBitmap(imageId);
        }
        return null;
    }

    /**
     * Passes the provider to the base layer and, for the color filter key, uses it for the paint's color filter.
     *
     * @param value    the property key
     * @param provider the provider for the property, or null to clear it
     */
    @Override
    public final <T> void setValueProvider(T value, ValueProvider<T> provider) {
        super.setValueProvider(value, provider);
        // This is an identity comparison, so only the exact COLOR_FILTER key object changes the
        // paint filter. A null provider clears it.
        if (value == PropertyKeys.COLOR_FILTER) {
            if (provider == null) {
                this.colorFilter = null;
            } else {
                this.colorFilter = new ProvidedValue<>(provider);
            }
        }
    }
}
