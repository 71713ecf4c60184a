/*
 * Chained setters write the type, title and tag into the arguments bundle. showDialog shows the
 * fragment under that tag. onCreateDialog builds an alert with the title and a single OK button,
 * which calls the listener if one is set.
 */
package com.jaltetix.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A message with an OK button. Type, title and tag live in the arguments, so they survive a
 * recreation; the listener does not and is given again with refreshMessageDialogFragmentListener.
 */
public class MessageDialogFragment extends DialogFragment {

    private static final String DIALOG_TYPE = "DIALOG_TYPE";
    private static final String TITLE = "TITLE";
    private static final String UNIQUE_TAG = "UNIQUE_TAG";

    /**
     * While this is null, pressing OK only closes the dialog.
     */
    private OnPromptDialogListener mListener;

    public interface OnPromptDialogListener {
        void onDialogApproved();
    }

    public static void refreshMessageDialogFragmentListener(FragmentActivity activity, OnPromptDialogListener listener, String tag) {
        // Looks the fragment up by tag in the activity's support fragment manager. Nothing happens
        // if no fragment has that tag or if the fragment with that tag is of another type.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof MessageDialogFragment) {
            ((MessageDialogFragment) fragment).setOnPromptDialogListener(listener);
        }
    }

    public MessageDialogFragment setDialogType(int dialogType) {
        arguments().putInt(DIALOG_TYPE, dialogType);
        return this;
    }

    public MessageDialogFragment setTitle(String title) {
        arguments().putString(TITLE, title);
        return this;
    }

    public MessageDialogFragment setUniqueTag(String uniqueTag) {
        arguments().putString(UNIQUE_TAG, uniqueTag);
        return this;
    }

    public MessageDialogFragment setOnPromptDialogListener(OnPromptDialogListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The tag comes from setUniqueTag. If it was never set, the fragment is shown with a null tag
     * and refreshMessageDialogFragmentListener cannot find it later.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, arguments().getString(UNIQUE_TAG));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the title is set; the dialog has no message body and no negative button.
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments().getString(TITLE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onDialogApproved();
                    }
                })
                .create();
    }

    /**
     * Creates the bundle on first use, so the setters work before any arguments exist. Call the
     * setters before showDialog so onCreateDialog finds their values.
     */
    private Bundle arguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }
}
