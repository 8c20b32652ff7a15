/*
 * Reads one JSON object into shape options, taking a name, two float keyframe lists, a transform
 * and a boolean flag, and skipping every other key.
 */
package o;

import java.io.IOException;

final class OptionsReader {

    /**
     * Each key's position here is the index selectName returns, so reordering this list changes
     * which case in parse handles it.
     */
    private static JsonTokenReader.KeyNames keys = JsonTokenReader.KeyNames.of("nm", "c", "o", "tr", "hd");

    static ShapeOptions parse(JsonTokenReader jsonReader, AnimationComposition animationController) throws IOException {
        String str = null;
        boolean z = false;
        AnimatableFloat animatableValue = null;
        AnimatableFloat animatableValue2 = null;
        TransformValue animatablePointValue = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(keys)) {
                case 0:
                    str = jsonReader.nextString();
                    break;
                case 1:
                    animatableValue2 = new AnimatableFloat(KeyframeListParser.parse(jsonReader, animationController, 1.0f, FloatParser.INSTANCE));
                    break;
                case 2:
                    animatableValue = new AnimatableFloat(KeyframeListParser.parse(jsonReader, animationController, 1.0f, FloatParser.INSTANCE));
                    break;
                case 3:
                    animatablePointValue = TransformParser.parse(jsonReader, animationController);
                    break;
                case 4:
                    z = jsonReader.nextBoolean();
                    break;
                // Unknown keys have their value skipped so the reader stays positioned on the next
                // name.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        // Keys never seen leave their value null, or false for the flag; the "c" value is passed
        // before the "o" value.
        return new ShapeOptions(str, animatableValue2, animatableValue, animatablePointValue, z);
    }
}
