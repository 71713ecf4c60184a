/*
 * Groups the event classes posted on RxBus. The update event carries an update state string that
 * is fixed at construction.
 */
package com.jaltetix.rx;

public class RxEventsBox {

    public static class AppUpdateAvailableEvent {

        private final String updateState;

        public AppUpdateAvailableEvent(String updateState) {
            this.updateState = updateState;
        }

        public String getUpdateState() {
            return updateState;
        }
    }
}
