/*
 * Tests terminal login from the bullion screen's login tab (tab 4) and the account-request and
 * forgot-password forms reached from it. loginTab() must run first because it sets the bullion
 * field that login() and the fragment lookups use. Field checks are read from the snackbar through
 * expectSnackbar, server answers from the latest dialog, and server.rows shows which requests
 * reached the server.
 */
package com.dalrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.terminal.activity.ForgotPasswordActivity;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.activity.RegisterActivity;
import com.dalrelia.terminal.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Host;

/** Terminal login, account request, forgot password. */
public class LoginTest extends Hosted {

    /**
     * Set by loginTab(); null until then.
     */
    private BullionBaseActivity bullion;

    /** The bullion screen on its login tab. */
    private void loginTab() {
        bullion = bullion();
        tab(bullion, 4);
    }

    private void login(String user, String password) {
        ((TextView) view(bullion, LoginFragment.class, R.id.ed_username)).setText(user);
        ((TextView) view(bullion, LoginFragment.class, R.id.ed_pass)).setText(password);
        // Returns without waiting; callers poll for the result.
        view(bullion, LoginFragment.class, R.id.btnLogin).performClick();
    }

    /** Clicks the button and waits for the snackbar that reports the first failing check. */
    private void expectSnackbar(Activity activity, int button, String message) {
        click(activity, button);
        // message.equals also covers the case where no snackbar is shown yet, since snackbar()
        // then returns null.
        waitFor(() -> message.equals(snackbar(activity)));
    }

    @Test
    public void loginStoresTheAccountAndOpensTheTerminal() {
        loginTab();
        long start = System.currentTimeMillis();
        login("1001", "pass1001");
        // the tap returns at once; the two calls run in order off the UI thread
        assertTrue(System.currentTimeMillis() - start < 1000);
        Host.await(MainActivityTerminal.class, WAIT);

        // The account is written to the local database and the market-closed flag stored as "0".
        assertTrue(session.isLoggedIn());
        assertEquals("Shree Gold Traders", db.getLoginData().getName());
        assertEquals("500000.00", db.getLoginData().getBalance());
        assertEquals("0", session.getPreferences("is_market_closed", ""));
        // The session row reaches the server after the terminal opens, hence the wait.
        waitFor(() -> !server.rows("session").isEmpty());
        Map<String, String> entry = server.rows("session").get(0);
        assertEquals("1001", entry.get("login_id"));
        assertEquals("Login", entry.get("action"));
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        loginTab();
        // An empty username is reported before the password is checked.
        login("", "pass1001");
        waitFor(() -> "Fill username".equals(snackbar(bullion)));
        login("1001", "");
        waitFor(() -> "Fill password".equals(snackbar(bullion)));

        // A refused login shows the server's message, stores no session and writes no session row.
        login("1001", "wrong");
        waitFor(() -> "Invalid Login ID or Password".equals(dialogMessage()));
        assertFalse(session.isLoggedIn());
        assertTrue(server.rows("session").isEmpty());

        offline();
        login("1001", "pass1001");
        // Offline, the toast appears at once with no request made.
        assertEquals(app.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountRequestChecksTheFormInOrderAndSendsIt() {
        loginTab();
        view(bullion, LoginFragment.class, R.id.reg_tv).performClick();
        RegisterActivity form = Host.await(RegisterActivity.class, WAIT);
        // Each click reports only the first failing check, so fields are filled one at a time in
        // the form's checking order.
        expectSnackbar(form, R.id.btnRegistration, "Fill Company Name");
        type(form, R.id.etCompanyname, "Shah Bullion");
        expectSnackbar(form, R.id.btnRegistration, "Fill Mobile No");
        type(form, R.id.etMobile, "98765");
        expectSnackbar(form, R.id.btnRegistration, "Fill Valid Mobile No");
        type(form, R.id.etMobile, "9876543210");
        type(form, R.id.etEmail, "rita@");
        expectSnackbar(form, R.id.btnRegistration, "Fill Valid Email Id");
        type(form, R.id.etEmail, "rita@example.com");
        type(form, R.id.etSecondaryNumber, "98765");
        expectSnackbar(form, R.id.btnRegistration, "Fill Valid Secondary Number.");
        // Optional numbers are cleared after their check: an empty secondary or landline number
        // passes, a short one fails.
        type(form, R.id.etSecondaryNumber, "");
        type(form, R.id.etLandlinesNumber, "26123");
        expectSnackbar(form, R.id.btnRegistration, "Fill Valid LandLines Number.");
        type(form, R.id.etLandlinesNumber, "");
        type(form, R.id.etGstNumber, "24ABCDE");
        expectSnackbar(form, R.id.btnRegistration, "Fill Valid Gst Number.");
        type(form, R.id.etGstNumber, "24ABCDE1234F1Z5");
        type(form, R.id.etName, "Rita Shah");
        type(form, R.id.ed_city, "Surat");
        click(form, R.id.btnRegistration);

        waitFor(() -> "Registration Successfully".equals(dialogMessage()));
        Map<String, String> request = server.rows("registration").get(0);
        assertEquals("Rita Shah", request.get("Name"));
        assertEquals("Shah Bullion", request.get("CompanyName"));
        assertEquals("rita@example.com", request.get("Email"));
        // The GST number is sent in the TinNo field.
        assertEquals("24ABCDE1234F1Z5", request.get("TinNo"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the form back to the bullion screen.
        Host.await(BullionBaseActivity.class, WAIT);

        view(bullion, LoginFragment.class, R.id.reg_tv).performClick();
        RegisterActivity again = Host.await(RegisterActivity.class, WAIT);
        type(again, R.id.etCompanyname, "Other Bullion");
        type(again, R.id.etMobile, "9876543210");
        click(again, R.id.btnRegistration);
        // A second request with the same mobile number is refused by the server.
        waitFor(() -> "Mobile Number Already Registered".equals(dialogMessage()));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the refusal the form stays open and the server still holds one registration.
        assertFalse(again.isFinishing());
        assertEquals(1, server.rows("registration").size());
    }

    @Test
    public void forgotPasswordChecksTheFieldsThenShowsTheServersAnswer() {
        loginTab();
        view(bullion, LoginFragment.class, R.id.for_pass_tv).performClick();
        ForgotPasswordActivity form = Host.await(ForgotPasswordActivity.class, WAIT);
        // Both fields empty gives the general message; each field is then checked for format.
        expectSnackbar(form, R.id.btnSubmit, "Please enter your information.");
        type(form, R.id.etMobileNo, "98765");
        expectSnackbar(form, R.id.btnSubmit, "Please enter valid Mobile No.");
        type(form, R.id.etMobileNo, "");
        type(form, R.id.etEmail, "shree@");
        expectSnackbar(form, R.id.btnSubmit, "Please enter valid Email Id.");

        // The email alone is enough for a request, since the mobile field was cleared before.
        type(form, R.id.etEmail, "shree@example.com");
        click(form, R.id.btnSubmit);
        waitFor(() -> "Your Login ID and Password have been sent to your registered mobile number and email.".equals(dialogMessage()));
        // A successful request clears the email field.
        assertEquals("", text(form, R.id.etEmail));
    }
}
