/*
 * Slides each card page against the scroll by (2 × offset + margin) per page of position and
 * shrinks its height toward 75% as it moves away from centre.
 */
package o

import android.view.View
import kotlin.math.abs

internal class CardPageTransformer(private val offset: Int, private val margin: Int) : CardPager.PageEffect {

    private val scale = 0.75f
    override fun transformPage(page: View, position: Float) {

        page.translationX = -1 * (2 * offset + margin) * position

        val minScale = scale
        // Position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        val scaleFactor = minScale + (1 - minScale) * (1 - abs(position))
        page.scaleY = when {
            position < -1 -> minScale
            position <= 0 -> scaleFactor
            position <= 1 -> scaleFactor
            else -> minScale
        }
    }
}
