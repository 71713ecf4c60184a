/*
 * Binding for its page layout; RootTagBinding does all the work, so it only passes the root on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMultisetPageBindingImpl extends RootTagBinding {

    public FragmentMultisetPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
