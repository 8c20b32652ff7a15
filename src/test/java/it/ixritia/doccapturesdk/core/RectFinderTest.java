package it.ixritia.doccapturesdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import it.ixritia.doccapturesdk.core.edge.CannyEdgeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Document edge detection on a synthetic photo: a light card on a dark background. */
@RunWith(RobolectricTestRunner.class)
public class RectFinderTest {

    private static Bitmap card(int size, int from, int to) {
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                boolean inside = x >= from && x < to && y >= from && y < to;
                bmp.setPixel(x, y, inside ? Color.rgb(230, 220, 200) : Color.rgb(20, 30, 40));
            }
        }
        return bmp;
    }

    @Test
    public void cannyMarksTheCardBorderOnly() {
        // blur (radius 7), Sobel and hysteresis crop 9 pixels from each side
        Bitmap edges = CannyEdgeDetector.detectEdges(card(60, 20, 40), CannyEdgeDetector.DEFAULT_FACTOR, CannyEdgeDetector.DEFAULT_LOW_RATIO);
        assertEquals(42, edges.getWidth());
        int row = 30 - 9;
        boolean leftEdge = false;
        for (int x = 20 - 9 - 2; x <= 20 - 9 + 1; x++) {
            leftEdge |= edges.getPixel(x, row) == Color.WHITE;
        }
        assertTrue(leftEdge);
        assertEquals(Color.BLACK, edges.getPixel(30 - 9, row));
        assertEquals(Color.BLACK, edges.getPixel(0, 0));
        assertEquals(null, CannyEdgeDetector.detectEdges(card(60, 20, 40), 0, 0.2));
    }

    @Test
    public void detectRectFindsTheCard() {
        RectF rect = RectFinder.detectRect(card(400, 50, 350), "card");
        assertNotNull(rect);
        // edge-image coordinates: 9 pixels less than the photo's
        assertEquals(41f, rect.left, 3f);
        assertEquals(41f, rect.top, 3f);
        assertEquals(341f, rect.right, 3f);
        assertEquals(341f, rect.bottom, 3f);
    }
}
