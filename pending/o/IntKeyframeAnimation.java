/*
 * Produces integer values for a keyframe animation by interpolating between a keyframe's start and
 * end values at a given progress, unless a value override supplies a value. The public no-argument
 * getIntValue feeds the base class's current keyframe and interpolated progress into the same path
 * that getValue uses.
 */
package o;

import java.util.List;

public final class IntKeyframeAnimation extends KeyframeAnimationBase
{
    public IntKeyframeAnimation(List list) {
        super(list);
    }

    private int getIntValue(final KeyframeData<Integer> keyframe, final float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        final int intValue = keyframe.startValue;
        final int intValue2 = keyframe.endValue;
        if (this.valueOverride != null) {
            final ValueOverride<Integer> valueOverride = this.valueOverride;
            startProgress();
            endProgress();
            final Integer overrideValue = valueOverride.value;
            if (overrideValue != null) {
                return overrideValue;
            }
        }
        // Progress is clamped first, so 1.4 is used as 1.0 and -0.2 as 0.0.
        return IntLerp.lerp(Clamps.clamp(progress, 0.0f, 1.0f), intValue, intValue2);
    }
    
    @Override
    final Object getValue(final KeyframeData keyframe, final float progress) {
        return this.getIntValue(keyframe, progress);
    }
    
    public final int getIntValue() {
        return this.getIntValue(this.currentKeyframe(), this.interpolatedProgress());
    }
}
