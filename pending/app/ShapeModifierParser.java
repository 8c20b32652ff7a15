/*
 * Reads one shape-modifier JSON object into a ShapeModifier, walking its fields with a token
 * reader and keeping the value each known key supplies. Unknown keys are skipped, and keys that
 * never appear leave their value null, or hidden false.
 */
package app;

import java.io.IOException;

final class ShapeModifierParser {
    // Keys read from the JSON object, matched by index below.
    private static JsonTokenReader.Options FIELD_NAMES =
            JsonTokenReader.Options.of("s", "e", "o", "nm", "m", "hd");

    static ShapeModifier parse(
            JsonTokenReader reader, AnimationComposition composition)
            throws IOException {
        String name = null;

        AnimatableFloat start = null;
        AnimatableFloat end = null;
        AnimatableFloat startValue = null;
        ShapeModifier.Type shapeData = null;

        boolean hidden = false;

        while (reader.hasNext()) {
            // selectName gives the key's index in FIELD_NAMES, so s, e and o fill the three
            // animated floats, nm the name, m the type id and hd the hidden flag.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    start = new AnimatableFloat(KeyframeParser.parse(reader, composition, 1f, FloatValueParser.INSTANCE));
                    break;
                case 1:
                    end = new AnimatableFloat(KeyframeParser.parse(reader, composition, 1f, FloatValueParser.INSTANCE));
                    break;
                case 2:
                    startValue = new AnimatableFloat(KeyframeParser.parse(reader, composition, 1f, FloatValueParser.INSTANCE));
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    shapeData = ShapeModifier.Type.forId(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // A repeated key overwrites the earlier value, so its last occurrence wins.
        return new ShapeModifier(name, shapeData, start, end, startValue, hidden);
    }
}
