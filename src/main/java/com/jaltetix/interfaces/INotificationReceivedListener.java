/*
 * Callback for a received notification, with its message, title and payload map.
 */
package com.jaltetix.interfaces;

import java.util.Map;

public interface INotificationReceivedListener {

    void onNotificationReceived(String message, String title, Map<String, String> payloads);
}
