/*
 * Binding for its matrix layout; RootTagBinding does all the work, so it only passes the root on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMultisetMatrixBindingImpl extends RootTagBinding {

    public FragmentMultisetMatrixBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
