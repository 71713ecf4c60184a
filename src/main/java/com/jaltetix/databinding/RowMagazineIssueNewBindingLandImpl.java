/*
 * Binding for the landscape variant of its row layout; RootTagBinding does the work and tags the
 * root.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class RowMagazineIssueNewBindingLandImpl extends RootTagBinding {

    public RowMagazineIssueNewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
