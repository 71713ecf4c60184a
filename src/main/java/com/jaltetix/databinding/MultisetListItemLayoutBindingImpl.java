/*
 * Binding for its list item layout; RootTagBinding does all the work, so it only passes the root
 * on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class MultisetListItemLayoutBindingImpl extends RootTagBinding {

    public MultisetListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
