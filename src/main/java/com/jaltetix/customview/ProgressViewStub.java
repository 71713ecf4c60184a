/*
 * Creates an indeterminate progress bar and adds it to a parent once, at creation; after that the
 * bar's visibility is the only thing that changes.
 */
package com.jaltetix.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A hidden progress indicator in the middle of a view group.
 */
public class ProgressViewStub {

    private final ProgressBar mProgressBar;

    private ProgressViewStub(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * The CENTER_IN_PARENT rule comes from RelativeLayout params, so the bar is centred as
     * intended when the parent is a RelativeLayout. The bar starts GONE.
     */
    public static ProgressViewStub create(ViewGroup parent) {
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(progressBar, params);
        return new ProgressViewStub(progressBar);
    }

    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
