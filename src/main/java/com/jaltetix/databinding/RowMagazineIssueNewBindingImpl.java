/*
 * Binding for its row layout; RootTagBinding does all the work, so it only passes the root on.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RowMagazineIssueNewBindingImpl extends RootTagBinding {

    public RowMagazineIssueNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
