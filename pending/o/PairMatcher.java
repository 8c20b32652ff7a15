package o;

public interface PairMatcher {
    boolean test(TypeMarker first, TypeMarker second);
    // Its nested drawer click, the app's, is src/main/java/o/DrawerToggleListener.java.
}
