package app;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** List helpers of the partner parser. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Sorts the list in place by the elements' natural order; elements without one keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sort(List<T> list) {
        for (T item : list) {
            if (!(item instanceof Comparable)) {
                return;
            }
        }
        Collections.sort((List) list);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
