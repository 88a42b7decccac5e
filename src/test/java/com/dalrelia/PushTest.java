/*
 * Feeds FCM RemoteMessages straight into MyFirebaseMessagingService and inspects the one
 * notification it posts: its title, its text and the Intent saved in its content PendingIntent.
 * push clears the shown notifications first, which lets latest insist on exactly one. The target
 * screen depends on the session, with registration on first run, BullionBaseActivity after that
 * and MainActivityTerminal when logged in. The notification type extra comes from either the data
 * payload or a JSON notification body.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.activity.OneTimeRegistrationActivity;
import com.dalrelia.notification.MyFirebaseMessagingService;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import standin.Host;

/** Pushes become notifications that open the screen for the session at the right page. */
public class PushTest extends Hosted {

    @Test
    public void aNewsPushOpensTheUpdatesTabWhenTapped() throws Exception {
        // First run over and no login, so a tap should lead to BullionBaseActivity.
        session.setPreference("IsFirstTime", false);
        // In the newpatten form the title comes from title and the type from bit; the &nbsp;
        // entity is dropped from the body, not turned into a space.
        push(new RemoteMessage.Builder("x@gcm.googleapis.com")
                .addData("title", "DalreLia News").addData("newpatten", "1").addData("bit", "1")
                .addData("body", "Market closed on&nbsp;Friday").build());
        Notification posted = latest();
        assertEquals("DalreLia News", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Market closed onFriday", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent exposes the Intent inside the PendingIntent, so its component and extras
        // can be checked without sending it.
        Intent target = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BullionBaseActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("1", target.getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));

        // Sending the PendingIntent launches the bullion screen, which opens on page 1 for type 1.
        posted.contentIntent.send();
        BullionBaseActivity bullion = Host.await(BullionBaseActivity.class, WAIT);
        assertEquals(1, ((ViewPager) bullion.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theTargetFollowsTheSessionAndTheTypeTheData() {
        // A fresh session still counts as first run, so the target is registration; without a
        // title the app name is used, and Ntype gives the type.
        push(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("Ntype", "2").addData("body", "Gold above 72000").build());
        Intent target = shadowOf(latest().contentIntent).getSavedIntent();
        assertEquals(OneTimeRegistrationActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("2", target.getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));
        assertEquals(app.getString(R.string.app_name), latest().extras.getString(Notification.EXTRA_TITLE));

        // Once logged in the target is the terminal: a body of 3~text yields type 3, and the
        // intent starts a new, cleared task.
        session.createLoginSession("1001", "pass1001");
        push(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("body", "3~Your order is executed").build());
        target = shadowOf(latest().contentIntent).getSavedIntent();
        assertEquals(MainActivityTerminal.class.getName(), target.getComponent().getClassName());
        assertEquals("3", target.getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, target.getFlags());

        // A plain body with no type is the text, under the default type.
        push(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("body", "Rates revised").build());
        assertEquals("Rates revised", latest().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MyFirebaseMessagingService.ACTION_TYPE_DEFAULT,
                shadowOf(latest().contentIntent).getSavedIntent().getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));
    }

    /** The notification payload's newpatten form takes its type from bit, as the data payload does. */
    @Test
    public void aNotificationPayloadTakesItsTypeFromBit() {
        session.setPreference("IsFirstTime", false);
        Bundle bundle = new Bundle();
        // gcm.n.e marks the bundle as a notification message; gcm.n.body holds a JSON object with
        // the same keys as the data form.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "{\"newpatten\":\"yes\",\"bit\":\"1\",\"body\":\"New silver lot size\"}");
        push(new RemoteMessage(bundle));
        Notification posted = latest();
        assertEquals("New silver lot size", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));

        // The same bundle with an Ntype body: the JSON's title and Ntype are used as in the data
        // form.
        bundle.putString("gcm.n.body", "{\"Ntype\":\"2\",\"title\":\"Alert\",\"body\":\"Silver below 85000\"}");
        push(new RemoteMessage(bundle));
        assertEquals("Alert", latest().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("2", shadowOf(latest().contentIntent).getSavedIntent().getStringExtra(MyFirebaseMessagingService.KEY_NOTIFICATION_TYPE));
    }

    /** Delivers the push as the host would, after clearing the notifications shown. */
    private void push(RemoteMessage message) {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Robolectric builds the service and runs onCreate, then the message is handed over
        // directly, with no messaging transport involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private Notification latest() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Fails when none or more than one notification was posted, which the cancelAll in push
        // makes a meaningful check.
        assertEquals(1, all.size());
        return all.get(0);
    }
}
