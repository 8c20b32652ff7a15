/*
 * Holds four final collections of views, as package-visible fields: one pairs views with
 * setThreshold values, one is an int-keyed SparseArray, one is a getIntrinsicHeight, and one is
 * keyed by String.
 */
package o;

import android.util.SparseArray;
import android.view.View;

class ViewValueMaps {
    final getIntrinsicWidth<View, setThreshold> views = new getIntrinsicWidth<>();
    final SparseArray<View> sparseViews = new SparseArray<>();
    final getIntrinsicHeight<View> lists = new getIntrinsicHeight<>();
    final getIntrinsicWidth<String, View> namedViews = new getIntrinsicWidth<>();
}
