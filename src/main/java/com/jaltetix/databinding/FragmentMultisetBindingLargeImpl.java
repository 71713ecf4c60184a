/*
 * Binding for the large variant of its layout; RootTagBinding does the work and tags the root.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMultisetBindingLargeImpl extends RootTagBinding {

    public FragmentMultisetBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
