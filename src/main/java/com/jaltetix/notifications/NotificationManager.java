/*
 * Turns push messages into system notifications. A context is held only weakly, so this listener
 * does not keep it alive; destroy drops the reference. Both notify paths share createBuilder,
 * which sets the tap intent, styling, priority and auto-cancel. For payload-driven notifications,
 * the id is derived from the issue id and notification type, so different issues and types stay
 * separate notifications.
 */
package com.jaltetix.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.jaltetix.R;
import com.jaltetix.activity.FragmentChangeActivity;
import com.jaltetix.activity.MagazineViewerActivity;
import com.jaltetix.interfaces.INotificationReceivedListener;
import com.jaltetix.utils.LogUtils;
import com.jaltetix.utils.VersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public final class NotificationManager implements INotificationReceivedListener {
    @Nullable
    private WeakReference<Context> mContext;
    /**
     * Every notification is placed in this one group.
     */
    private static final String GROUP_KEY_JALTETIX = "jaltetix";

    public NotificationManager(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Always uses notification id 1 and request code 1, so each call replaces the previous
     * notification from this method.
     */
    static void showNotification(Context context) {
        Intent intent = new Intent(context, MagazineViewerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationCompat.Builder notificationBuilder = createBuilder(context, intent, 1);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notificationBuilder.build());
    }

    private static int getNotificationIcon() {
        return VersionUtils.isHigherEqualToLollipop() ? R.drawable.ic_notification_white : R.mipmap.ic_launcher;
    }

    /**
     * requestCode distinguishes PendingIntents that share the same intent, so each notification
     * keeps its own tap target.
     */
    private static NotificationCompat.Builder createBuilder(Context context, Intent intent, int requestCode) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(FragmentChangeActivity.class);
        stackBuilder.addNextIntent(intent);
        // setFlags replaces any flags the caller set, including the CLEAR_TOP added in the static
        // showNotification.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, intent, 0);

        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.notification_background_color));
        notificationBuilder.setGroup(GROUP_KEY_JALTETIX);

        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // The notification is removed once the user taps it.
        notificationBuilder.setAutoCancel(true);

        return notificationBuilder;
    }

    @Override
    public void onNotificationReceived(String message, String title, Map<String, String> payloads) {
        String pIssueId = null;
        String pType = null;
        String pCover = null;

        if (payloads != null) {
            pIssueId = payloads.get("issueID");
            pType = payloads.get("notificationType");
            pCover = payloads.get("cover");
        }

        showNotification(message, title, pIssueId, pType, pCover);
    }

    public final void destroy() {
        mContext = null;
    }

    private void showNotification(String message, @Nullable String title, @Nullable String pIssueId, @Nullable String pType, @Nullable String pCover) {
        // NEW_ISSUE, an unknown type and a null type all map to 0.
        int typeNumber = 0;

        if (null != pType) {
            switch (pType) {
                case "APP_UPDATE":
                    typeNumber = 2;
                    break;
                case "SUBSCRIPTION_EXPIRE":
                    typeNumber = 1;
                    break;
                case "NEW_ISSUE":
                default:
                    typeNumber = 0;
                    break;
            }
        }

        Intent intent = new Intent(mContext.get(), FragmentChangeActivity.class);
        // Notification id: random base, shifted by a step of 100 per issue id and type so issues get separate notifications
        Random randNum = new Random();
        int notificationId = randNum.nextInt(100);
        if (null != pIssueId) {
            intent.putExtra("issueID", pIssueId);
            // Example: issueID "42" with SUBSCRIPTION_EXPIRE gives (42*3+1)*100 = 12700, plus the
            // random 0 to 99, so the id falls in 12700 to 12799. The factor 3 keeps each
            // issue-and-type pair in its own band of 100. A non-numeric issue id makes parseInt
            // throw NumberFormatException.
            notificationId += (Integer.parseInt(pIssueId) * 3 + typeNumber) * 100;
        }

        NotificationCompat.Builder notificationBuilder = createBuilder(mContext.get(), intent, notificationId);

        if (null != title) {
            notificationBuilder.setContentTitle(title);
        }

        if (null != message) {
            notificationBuilder.setContentText(message);
        }

        // A cover URL that cannot be loaded leaves no large icon at all; the launcher icon is used
        // only when no cover is given.
        if (null != pCover) {
            Bitmap icon = getBitmapFromURL(pCover);
            if (icon != null) {
                notificationBuilder.setLargeIcon(icon);
            }
        } else {
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(mContext.get().getResources(), R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(largeIconBitmap);
        }


        android.app.NotificationManager notificationManager = (android.app.NotificationManager) mContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Nullable
    private Bitmap getBitmapFromURL(String coverUrl) {
        try {
            LogUtils.wtf(Looper.myLooper() == Looper.getMainLooper());
            URL url = new URL(coverUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream first, then finally disconnects, on both the
            // success and the error path.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtils.wtf("Error: NotificationManager: can't create icon from url!");
            return null;
        }
    }
}
