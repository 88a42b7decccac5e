/*
 * Covers app launch and routing: each test sets session preferences or server values, calls
 * Host.launch, and uses Host.await to wait for the activity the app should open. First runs lead
 * to one-time registration, later runs to the bullion screen, and a saved login to the terminal.
 * The splash can show an image dialog or an update prompt, and an offline launch routes without
 * registering the device.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.activity.OneTimeRegistrationActivity;
import com.dalrelia.notification.MyFirebaseMessagingService;
import com.dalrelia.terminal.activity.MainActivityTerminal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.Host;

/** Launch and routing, device registration, one-time registration. */
public class LaunchTest extends Hosted {

    @Test
    public void firstLaunchRegistersTheDeviceAndTheClientThenOpensTheBullionScreen() {
        Host.launch();
        OneTimeRegistrationActivity form = Host.await(OneTimeRegistrationActivity.class, WAIT);
        // The device must be registered with exactly one server row and the is_token_set flag
        // stored.
        waitFor(() -> session.getPreferences("is_token_set", false) && server.rows("device").size() == 1);
        assertEquals("android", server.rows("device").get(0).get("DeviceType"));

        type(form, R.id.etName, "Rita Shah");
        // A five-digit mobile number is refused with a toast before any request is sent.
        type(form, R.id.etMobile, "98765");
        click(form, R.id.btnSubmit);
        assertEquals(app.getString(R.string.required_mobile_number), ShadowToast.getTextOfLatestToast());

        type(form, R.id.etMobile, "9876543210");
        type(form, R.id.etCity, "Surat");
        click(form, R.id.btnSubmit);
        // A valid form registers the client, clears IsFirstTime and opens the bullion screen.
        Host.await(BullionBaseActivity.class, WAIT);
        assertFalse(session.getPreferences("IsFirstTime", true));
        assertEquals("Rita Shah", server.rows("client").get(0).get("Name"));
    }

    @Test
    public void laterLaunchesRouteByTheSession() {
        // IsFirstTime false with no login session routes to the bullion screen.
        session.setPreference("IsFirstTime", false);
        Host.launch();
        Host.await(BullionBaseActivity.class, WAIT);

        // A saved user plus a login session makes the next launch open the terminal instead.
        session.setSavedUser("name", "1001");
        session.setSavedUser("password", "pass1001");
        session.createLoginSession("1001", "pass1001");
        Host.launch();
        Host.await(MainActivityTerminal.class, WAIT);
    }

    @Test
    public void theSplashShowsTheServicesImageOrAsksForTheNewVersion() {
        server.set("image", "http://rates.example/images/splash.png");
        Host.launch();
        // The dialog counts as shown only once its ImageView has a drawable, that is, once the
        // image has loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.fullimage)).getDrawable() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSkip).performClick();
        Host.await(OneTimeRegistrationActivity.class, WAIT);
        // The host and server are restarted so the update case begins from a fresh state.
        Host.shutdown();

        server = Host.startServer();
        server.set("version", "18");
        Host.launch();
        waitFor(() -> dialogMessage() != null);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button leaves the app with no activity on top and opens the store page for
        // the package.
        waitFor(() -> Host.top() == null);
        assertEquals("market://details?id=com.dalrelia", Host.otherApps().get(0).getDataString());
    }

    @Test
    public void backOnTheSplashImageRoutesAsSkipDoes() {
        server.set("image", "http://rates.example/images/splash.png");
        Host.launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Back on the image dialog must route the same way as the Skip button.
        ShadowDialog.getLatestDialog().onBackPressed();
        Host.await(OneTimeRegistrationActivity.class, WAIT);
    }

    @Test
    public void offlineLaunchRoutesAtOnce() {
        offline();
        Host.launch();
        Host.await(OneTimeRegistrationActivity.class, WAIT);
        // Routing goes ahead offline without waiting for device registration.
        assertTrue(server.rows("device").isEmpty());

        // a new token while offline is not registered, so it is not marked as registered
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        AtomicBoolean done = new AtomicBoolean();
        // A marker queued on the serial AsyncTask executor runs only after the work queued before
        // it; idling the looper then applies posted results before the flag is read.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.getPreferences("is_token_set", false));
    }
}
