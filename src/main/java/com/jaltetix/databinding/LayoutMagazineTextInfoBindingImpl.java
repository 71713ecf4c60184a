/*
 * Binding for its info layout; RootTagBinding does all the work, so it only passes the root on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutMagazineTextInfoBindingImpl extends RootTagBinding {

    public LayoutMagazineTextInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
