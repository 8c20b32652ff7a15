/*
 * Orders FilterSet objects by their order fields through a shared stateless singleton.
 */
package o;

import java.util.Comparator;

public final class FilterSetComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        // Non-FilterSet arguments throw ClassCastException, and a null order on the first argument
        // throws NullPointerException.
        return ((FilterSet)o).order.compareTo(((FilterSet)o2).order);
    }
    
    private FilterSetComparator() {
    }
    
    public static final FilterSetComparator INSTANCE = new FilterSetComparator();
}
