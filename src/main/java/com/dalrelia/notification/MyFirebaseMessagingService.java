/*
 * Handles Firebase Cloud Messaging callbacks. A new token is saved under "reg_id" and a
 * DeviceToken task is started. Each incoming message gets its title and text from the data payload
 * or, failing that, from a notification body parsed as JSON. These are combined into a
 * "type~message" string. detectNotificationType splits this string into instance fields and picks
 * a handler by type. Each handler chooses the activity to open from login and first-run state,
 * tags the intent with the type and calls sendNotificationNew, which posts the notification and
 * wakes the screen. Title and text travel through shared fields, so they must be set before a
 * handler runs within the same message.
 */
package com.dalrelia.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalrelia.R;
import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.activity.OneTimeRegistrationActivity;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.async.DeviceToken;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Intent extra key under which every handler stores the action type of the notification.
     */
    public static final String KEY_NOTIFICATION_TYPE = "notification_type";

    /**
     * Action codes compared with the first "~" field of the message. Any other value goes to the
     * default handler, and "11" is also assigned when the message has no "~".
     */
    public static final String ACTION_TYPE_NEWS_UPDATE = "1";
    public static final String ACTION_TYPE_ALERT = "2";
    public static final String ACTION_TYPE_TRADE = "3";
    public static final String ACTION_TYPE_DEFAULT = "11";

    /**
     * Per-message state kept in fields, set anew for each message.
     */
    Map<String, String> data;
    /**
     * These start empty. onMessageReceived overwrites the title, and detectNotificationType
     * overwrites the type and the message.
     */
    String notificationActionType = "";
    String notificationMsg = "";
    String notificationTitle = "";


    /**
     * Recreated at the start of each onMessageReceived, before any handler reads it.
     */
    SessionManager sessionManager;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // This local instance shadows the field, which is only assigned in onMessageReceived.
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        sessionManager.setPreference("reg_id", token);

        Log.e("TOKEN_ID", token);

        // The token was just stored, so this is true whenever it reads back non-empty.
        if (sessionManager.getPreferences("reg_id", "") != null && !sessionManager.getPreferences("reg_id", "").isEmpty()) {
            sendRegistrationToServer(token);
        }
    }

    private void sendRegistrationToServer(String refreshedToken) {
        // The refreshed token is not passed on; DeviceToken receives only the context.
        new DeviceToken(getApplicationContext()).execute();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        sessionManager = new SessionManager(getApplicationContext());
        try {

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.i(TAG, "Message Notification Body: " + remoteMessage.getData());

                data = remoteMessage.getData();

                // A missing or empty title falls back to the app name.
                if (data.containsKey("title") && data.get("title") != null && !data.get("title").isEmpty()) {
                    notificationTitle = data.get("title");
                } else {
                    notificationTitle = getString(R.string.app_name);
                }

                // A "newpatten" key makes "bit" the type; otherwise "Ntype" is used; otherwise the
                // body alone is passed. For example, {newpatten, bit: "3", body: "Gold up"}
                // becomes "3~Gold up", which reaches the trade handler.
                if (data.containsKey("newpatten")) {
                    detectNotificationType(data.get("bit") + "~" + data.get("body"));
                } else if (data.containsKey("Ntype")) {
                    detectNotificationType(data.get("Ntype") + "~" + data.get("body"));
                } else {
                    detectNotificationType(data.get("body"));
                }
            } else if (remoteMessage.getNotification() != null) {
                Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

                try {
                    // The notification body must be a JSON object with a "body" key. Otherwise a
                    // JSONException is logged and no notification is shown.
                    JSONObject jsonObj = new JSONObject(remoteMessage.getNotification().getBody());
                    String msg = jsonObj.getString("body");

                    if (jsonObj.has("title") && jsonObj.getString("title") != null && !jsonObj.getString("title").isEmpty()) {
                        notificationTitle = jsonObj.getString("title");
                    } else {
                        notificationTitle = getString(R.string.app_name);
                    }

                    if (jsonObj.has("newpatten")) {
                        detectNotificationType(jsonObj.getString("bit") + "~" + msg);
                    } else if (jsonObj.has("Ntype")) {
                        detectNotificationType(jsonObj.getString("Ntype") + "~" + msg);
                    } else {
                        detectNotificationType(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.i(TAG, "Message Notification Body: NULL");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects "type~message". Only the first two fields are used, so a message containing "~" is
     * cut at that point. With no "~", the whole message is the text and the default type applies.
     */
    private void detectNotificationType(String msg) {
        try {
            // String.split drops trailing empty strings, so "3~" yields one element. That string
            // takes the default type and keeps "3~" as its text.
            String[] arrNotification = msg.split("~");

            if (arrNotification.length > 1) {
                this.notificationActionType = arrNotification[0];
                // Only the "&nbsp;" entity is stripped; other markup stays and is rendered by
                // Html.fromHtml in the expanded style.
                this.notificationMsg = arrNotification[1].replace("&nbsp;", "");
            } else {
                this.notificationActionType = ACTION_TYPE_DEFAULT;
                this.notificationMsg = msg.replace("&nbsp;", "");
            }

            // A switch on String compares the values with equals, so "01" does not match "1".
            switch (this.notificationActionType) {
                case ACTION_TYPE_NEWS_UPDATE:
                    handleNewsUpdateNotification();
                    break;

                case ACTION_TYPE_ALERT:
                    handleAlertNotification();
                    break;

                case ACTION_TYPE_TRADE:
                    handleTradeNotification();
                    break;

                default:
                    handleDefaultNotification();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four handlers differ only in the type extra. A logged-in user opens
     * MainActivityTerminal. Otherwise, while "IsFirstTime" is true (the default when it was never
     * stored), OneTimeRegistrationActivity opens; after that, BullionBaseActivity.
     */
    private void handleDefaultNotification() {
        Intent intent;
        if (sessionManager.isLoggedIn()) {
            intent = new Intent(getApplicationContext(), MainActivityTerminal.class);
        } else {
            if (sessionManager.getPreferences("IsFirstTime",true)) {
                intent = new Intent(getApplicationContext(), OneTimeRegistrationActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), BullionBaseActivity.class);
            }
        }

        intent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_DEFAULT);
        sendNotificationNew(intent);
    }

    private void handleTradeNotification() {
        Intent intent;
        if (sessionManager.isLoggedIn()) {
            intent = new Intent(getApplicationContext(), MainActivityTerminal.class);
        } else {
            if (sessionManager.getPreferences("IsFirstTime",true)) {
                intent = new Intent(getApplicationContext(), OneTimeRegistrationActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), BullionBaseActivity.class);
            }
        }

        intent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_TRADE);
        sendNotificationNew(intent);
    }

    private void handleNewsUpdateNotification() {
        Intent intent;
        if (sessionManager.isLoggedIn()) {
            intent = new Intent(getApplicationContext(), MainActivityTerminal.class);
        } else {
            if (sessionManager.getPreferences("IsFirstTime",true)) {
                intent = new Intent(getApplicationContext(), OneTimeRegistrationActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), BullionBaseActivity.class);
            }
        }

        intent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_NEWS_UPDATE);
        sendNotificationNew(intent);
    }

    private void handleAlertNotification() {
        Intent intent;
        if (sessionManager.isLoggedIn()) {
            intent = new Intent(getApplicationContext(), MainActivityTerminal.class);
        } else {
            if (sessionManager.getPreferences("IsFirstTime",true)) {
                intent = new Intent(getApplicationContext(), OneTimeRegistrationActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), BullionBaseActivity.class);
            }
        }

        intent.putExtra(KEY_NOTIFICATION_TYPE, ACTION_TYPE_ALERT);
        sendNotificationNew(intent);
    }

    private void sendNotificationNew(Intent intent) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // A random value from 0 to 999999 serves as both the PendingIntent request code and
            // the notification id. Each notification therefore usually gets its own PendingIntent,
            // so FLAG_UPDATE_CURRENT does not rewrite an earlier one's extras, and it does not
            // replace an earlier notification.
            int requestCode = new Random().nextInt(1000000);

            // NEW_TASK is required when starting an activity from a non-activity context;
            // CLEAR_TASK discards the app's existing task so the target starts fresh.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

            NotificationCompat.Builder notificationBuilder;

            // From Android O on, a channel is required and is created only if absent. Once it
            // exists, the system keeps its importance and vibration settings, so changing these
            // lines does not affect installed apps. Older versions set high priority on the
            // builder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Normal Notification", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The collapsed text shows the raw message string, while the expanded BigTextStyle
            // shows it rendered as HTML.
            notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.bullionColorPrimaryDark))
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationMsg)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notificationMsg)))
                    .setLargeIcon(bm)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(defaultSoundUri).setContentIntent(pendingIntent);

            Notification notification = notificationBuilder.build();
            //remove right icon
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                    && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                // On API 21 through 23 the framework's "right_icon" view is hidden in every
                // RemoteViews layout that exists. An id of 0 means the platform has no such view,
                // and the step is skipped.
                int layoutId = getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
                if (layoutId != 0) {
                    if (notification.contentView != null) {
                        notification.contentView.setViewVisibility(layoutId, View.INVISIBLE);
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(layoutId, View.INVISIBLE);
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(layoutId, View.INVISIBLE);
                    }
                }
            }

            // DEFAULT_ALL below already includes the sound, vibrate and lights bits set here. They
            // are applied to the built Notification, and on Android O and later the channel
            // settings govern instead.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;

            notification.defaults |= Notification.DEFAULT_ALL;
            // Posted with the same random number used as the request code, so it stays separate
            // from other notifications unless the number repeats.
            notificationManager.notify(requestCode, notification);
            wakeUpDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void wakeUpDevice() {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. It is
        // taken with a 15000 ms timeout and then released straight away.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wl.acquire(15000);
        wl.release();
    }
}
