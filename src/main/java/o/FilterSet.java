package o;

/** A set of filters, sorted by its {@link #order} ({@link FilterSetComparator}); no file reads another member of it. */
public class FilterSet {
    public Integer order;
}
