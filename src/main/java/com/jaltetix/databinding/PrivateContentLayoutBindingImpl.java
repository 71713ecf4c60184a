/*
 * Binding for the private-content layout; RootTagBinding does the work, so it only passes the root
 * on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PrivateContentLayoutBindingImpl extends RootTagBinding {

    public PrivateContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
