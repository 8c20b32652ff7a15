/*
 * Shared constant instances: boxed Integer and Float values, PointF objects, a
 * PropertyValues.Holder, a ColorFilter and an empty Integer array. Interface fields are implicitly
 * public, static and final, so each reference is fixed, but the PointF and holder objects are
 * mutable and a change to one is seen by every user. FLOAT_0_ALIAS and FLOAT_0_ALIAS_2 refer to
 * the same object as FLOAT_0.
 */
package app;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface TrackTintConstants {
    Integer ONE = 1;
    Integer TWO = 2;
    Integer THREE = 3;
    Integer FOUR = 4;
    PointF POINT_1 = new PointF();
    PointF POINT_2 = new PointF();
    PointF POINT_3 = new PointF();
    PointF POINT_4 = new PointF();
    Float FLOAT_0 = 0.0f;
    PointF POINT_5 = new PointF();
    PropertyValues.Holder HELPER = new PropertyValues.Holder();
    Float FLOAT_1 = 1.0f;
    Float FLOAT_0_ALIAS = FLOAT_0;
    Float FLOAT_0_ALIAS_2 = FLOAT_0_ALIAS;
    Float FLOAT_2 = 2.0f;
    Float FLOAT_3 = 3.0f;
    Float FLOAT_4 = 4.0f;
    Float FLOAT_5 = 5.0f;
    Float FLOAT_6 = 6.0f;
    Float FLOAT_7 = 7.0f;
    Float FLOAT_8 = 8.0f;
    Float FLOAT_9 = 9.0f;
    Float FLOAT_10 = 10.0f;
    Float FLOAT_11 = 11.0f;
    Float FLOAT_12 = 12.0f;
    Float FLOAT_12_1 = 12.1f;
    Float FLOAT_13 = 13.0f;
    Float FLOAT_14 = 14.0f;
    ColorFilter COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGERS = new Integer[0];
}
