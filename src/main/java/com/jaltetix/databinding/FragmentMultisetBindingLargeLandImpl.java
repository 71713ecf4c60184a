/*
 * Binding for the large landscape variant of its layout; RootTagBinding does the work and tags the
 * root.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMultisetBindingLargeLandImpl extends RootTagBinding {

    public FragmentMultisetBindingLargeLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
