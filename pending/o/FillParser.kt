/*
 * Reads one fill object from a JsonScanner into a ShapeModel.FillContent, matching each key by its
 * position in a fixed option list. Keys outside the list are skipped. A missing opacity becomes a
 * single keyframe of 100, and the numeric fill rule chooses the path fill type.
 */
package o

import android.graphics.Path
import java.io.IOException

/**
 * Parser for [ShapeModel.FillContent].
 */
internal object FillParser {
  /**
   * The when branches in parse read indices 0 to 5 as these keys in this order, so changing this
   * list means changing those branches too.
   */
  private val named = JsonScanner.Options.of("nm", "c", "o", "fillEnabled", "r", "hd")

  @JvmStatic
  @Throws(IOException::class)
  fun parse(reader: JsonScanner, context: ParseContext): ShapeModel.FillContent {
    var color: ColorValue? = null
    var opacity: KeyframeList? = null
    var name: String? = null
    var fillEnabled = false
    // The default of 1 makes a fill with no "r" key WINDING.
    var fillType = 1
    var hidden = false

    while (reader.hasNext()) {
      when (reader.selectName(named)) {
        0 -> name = reader.nextString()
        1 ->
          color =
            ColorValue(ValueParser.parseValue(reader, context, 1f, ColorValueParser.INSTANCE))
        2 ->
          opacity =
            KeyframeList(ValueParser.parseValue(reader, context, 1f, IntegerValueParser.INSTANCE))
        3 -> fillEnabled = reader.nextBoolean()
        4 -> fillType = reader.nextInt()
        5 -> hidden = reader.nextBoolean()
        else -> {
          reader.skipValue()
          reader.skipToken()
        }
      }
    }

    if (opacity == null) {
      opacity = KeyframeList(listOf(Keyframe(100)))
    }
    // Only 1 gives WINDING; any other number, for example 2, gives EVEN_ODD.
    val fillTypeValue =
      if (fillType == 1) Path.FillType.WINDING else Path.FillType.EVEN_ODD
    return ShapeModel.FillContent(name, fillEnabled, fillTypeValue, color, opacity, hidden)
  }
}
