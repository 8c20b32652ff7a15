/*
 * Data binding mapper for a module that binds none of its own layouts. The layout table is empty,
 * so both getDataBinder overloads return null for every layout id before any view is inspected.
 * getLayoutId and convertBrIdToString answer only the no-layout and _all cases.
 * collectDependencies hands the data binding runtime two other mappers for the layouts and ids
 * this one does not know.
 */
package com.ixmetor.albelor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created with capacity 0 and never filled, so get returns its default of 0 for every key.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any layoutId, for example 5, looks up 0 here, so the method returns null and the tag
        // check below is never reached.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutId) {
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The null and empty checks come first, so views[0] is read only when the array has at
        // least one element.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutId) {
            default:
                return null;
        }
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The two mappers returned are those of the base adapters library and of it.albelor.pci;
        // the runtime consults them for what this mapper does not resolve.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new it.albelor.pci.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final int getLayoutId(String tag) {
        // no layout of this module is bound
        return 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // this module's BR holds only _all
        return localId == 0 ? "_all" : null;
    }
}
