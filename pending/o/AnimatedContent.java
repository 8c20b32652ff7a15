/*
 * Builds three float animations for x, y and alpha from a model's value lists, registers them with
 * the given layer and passes each of their update notifications on to a list of child listeners.
 * The model's name, enabled flag and value type are copied once at construction and are not
 * changed afterwards.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class AnimatedContent implements ContentPart, ValueAnimation.UpdateListener {
    public final boolean enabled;
    public final ValueAnimation<?, Float> xAnimation;
    public final ValueAnimation<?, Float> yAnimation;
    public final ValueAnimation<?, Float> alphaAnimation;
    /**
     * Listeners are notified in list order whenever any of the three animations reports an update;
     * nothing in this class adds to the list.
     */
    final List<ValueAnimation.UpdateListener> children = new ArrayList();
    final AnimatedContentModel.ValueType valueType;
    private final String name;

    public AnimatedContent(ContentLayer layer, AnimatedContentModel model) {
        this.name = model.name;
        this.enabled = model.enabled;
        this.valueType = model.valueType;
        this.xAnimation = new FloatAnimation(model.xValue.values);
        this.yAnimation = new FloatAnimation(model.yValue.values);
        this.alphaAnimation = new FloatAnimation(model.alphaValue.values);
        layer.animations.add(this.xAnimation);
        layer.animations.add(this.yAnimation);
        layer.animations.add(this.alphaAnimation);
        // Subscribing itself is what makes onUpdate run, so a change to x, y or alpha reaches
        // every child.
        this.xAnimation.listeners.add(this);
        this.yAnimation.listeners.add(this);
        this.alphaAnimation.listeners.add(this);
    }

    @Override // o.ValueAnimation.UpdateListener
    public final void onUpdate() {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).onUpdate();
        }
    }

    @Override // o.ContentPart
    public final String getName() {
        return this.name;
    }

    @Override // o.ContentPart
    public final void merge(List<ContentPart> list, List<ContentPart> list2) {
    }
}
