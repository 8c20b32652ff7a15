package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Abstract class with all common operations for lists of value entries.
 * @param <V> type of the stored values
 * @param <O> output type of the provider
 */
public abstract class AbstractValueList<V, O> implements ValueProvider<V, O> {

    /**
     * The list is exposed and stored as given, so callers share it; no copy is made.
     */
    public final List<ValueEntry<V>> values;

    /**
     * Basic constructor.
     *
     * @param value V, the single value in list.
     */
    AbstractValueList(final V value) {
        // The single value is wrapped in an immutable one-element list.
        this(Collections.singletonList(new ValueEntry<>(value)));
    }

    /**
     * Basic constructor
     *
     * @param values List, values
     */
    AbstractValueList(final List<ValueEntry<V>> values) {
        this.values = values;
    }

    @Override
    public List<ValueEntry<V>> getValues() {
        return values;
    }

    @Override
    public boolean isConstant() {
        // An empty list, or one entry with no end value, counts as constant.
        return values.isEmpty()
                || (values.size() == 1 && values.get(0).endValue == null);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (!values.isEmpty()) {
            sb.append("values=").append(Arrays.toString(values.toArray()));
        }
        return sb.toString();
    }
}
