/*
 * Gives layouts that have no variables a working binding. The constructor registers no observed
 * fields and tags the root; each binding hook does nothing or reports false.
 */
package com.jaltetix.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The common body of the app's bindings: each tags its root view and binds no variable.
 */
public abstract class RootTagBinding extends ViewDataBinding {

    protected RootTagBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of locally observed fields, which is why onFieldChange never has a
        // change to report.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
