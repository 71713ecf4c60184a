/*
 * Callback pair that AccountLogin uses to report a social login's outcome.
 */
package com.jaltetix.interfaces;

public interface SocialCompleteListener {

    void onSocialSuccess();

    void onSocialFail(String message);
}
