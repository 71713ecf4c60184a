/*
 * Binding for its layout; RootTagBinding does the work, so it only passes on the component and
 * root.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RecyclerLayoutBindingImpl extends RootTagBinding {

    public RecyclerLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
