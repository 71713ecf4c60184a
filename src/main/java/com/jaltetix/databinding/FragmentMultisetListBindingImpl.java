/*
 * Binding for its list layout; RootTagBinding does all the work, so it only passes the root on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMultisetListBindingImpl extends RootTagBinding {

    public FragmentMultisetListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
