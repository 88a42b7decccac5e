/*
 * Signs a user in from a username and password form and opens the main terminal screen when the
 * login succeeds. A login click checks both fields and the connection, then queues two background
 * tasks on the serial executor. The second task passes its reply to userDetails. A reply
 * containing "AccountID" saves the typed credentials and the remember-me state, rewrites the local
 * login table from the reply's fields, opens a session and starts the main activity in a fresh
 * task. The saved name and password are read back into the form when the view is built.
 */
package com.dalrelia.terminal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.activity.ForgotPasswordActivity;
import com.dalrelia.terminal.activity.MainActivityTerminal;
import com.dalrelia.terminal.activity.RegisterActivity;
import com.dalrelia.terminal.async.DeviceToken;
import com.dalrelia.terminal.async.GetAccountLoginDetail;
import com.dalrelia.terminal.async.SingleTimeCallLoginSync;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;

/**
 * Acts as the callback for SingleTimeCallLoginSync, so userDetails runs with the reply once that
 * task finishes.
 */
public class LoginFragment extends Fragment implements SingleTimeCallLoginSync.GetUserDetailsResponse {
    private Unbinder unbinder;
    /**
     * Set in onAttach; onCreateView and every handler use it, so the fragment must be attached
     * before its view is built.
     */
    private Context context;

    @BindView(R.id.ed_username)
    EditText edusername;
    @BindView(R.id.ed_pass)
    EditText edpassword;
    @BindView(R.id.reg_tv)
    TextView reg_tv;
    @BindView(R.id.for_pass_tv)
    TextView for_pass_tv;
    @BindView(R.id.checkBox1)
    CheckBox cb;
    @BindView(R.id.forSnack)
    LinearLayout forSnack;

    /**
     * Captured in login() when the button is pressed and read again in userDetails, so the saved
     * values are the ones that were sent, not whatever the fields hold when the reply arrives.
     */
    private String username;
    private String password;
    private DatabaseHelper db;
    private SessionManager sessionManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        db = ApplicationController.getDBHelperObj();
        sessionManager = new SessionManager(context);

        edpassword.setTransformationMethod(new PasswordTransformationMethod());

        // The checkbox is ticked only when both saved values are non-empty; otherwise it keeps its
        // state from the layout.
        String remName=sessionManager.getSavedUser("name");
        String rempass=sessionManager.getSavedUser("password");

        edusername.setText(remName);
        edusername.setSelection(edusername.length());

        edpassword.setText(rempass);
        edpassword.setSelection(edpassword.length());

        cb = view.findViewById(R.id.checkBox1);
        if (!remName.isEmpty() && !rempass.isEmpty() ) {
            cb.setChecked(true);
        }
        return view;
    }

    @OnClick(R.id.btnLogin)
    public void login() {
        // Both values are trimmed first, so a field holding only spaces counts as empty and shows
        // the snackbar.
        username = edusername.getText().toString().trim();
        password = edpassword.getText().toString().trim();
        if (username.isEmpty()) {
            Utils.BuildSnake(context, forSnack, "Fill username");
        } else if (password.isEmpty()) {
            Utils.BuildSnake(context, forSnack, "Fill password");
        } else {
            if (Utils.isOnline(context)) {
                try {
                    // The serial executor sends the login before the user details are asked for.
                    new GetAccountLoginDetail(context, "Login").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, username, password);
                    new SingleTimeCallLoginSync(context, true, this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, username, password);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When offline only a toast is shown and no task is started.
                Toast.makeText(context, getString(R.string.internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @OnClick(R.id.for_pass_tv)
    public void forgotPasswordActivity() {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.reg_tv)
    void moveToRegisterActivity() {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Any reply containing "AccountID" counts as success. A reply "x^f0~f1~...~f22" gives
     * strLoginData with f1 at index 1, and the row whose login_id is f1 is updated if it exists
     * and inserted otherwise. A reply with fewer than 23 '~' fields throws at index 22. The catch
     * only logs that exception, and by then the credentials are saved and the tables cleared.
     */
    @Override
    public void userDetails(String response) {
        try {
            if (response.contains("AccountID")) {
                sessionManager.setSavedUser("name", username);
                sessionManager.setSavedUser("password", password);
                if (cb.isChecked()) {
                    sessionManager.setSavedUser("is_remember_me", true);
                } else {
                    sessionManager.setSavedUser("is_remember_me", false);
                }
                // Every table is emptied before the new login row is written.
                db.clearAllTable();
                String loginDetails = response.split("\\^")[1];
                String[] strLoginData = loginDetails.split("~");
                String LoginID = db.checkIn(DatabaseHelper.LOGIN_TABLE, strLoginData[1], "login_id");
                if (!LoginID.isEmpty())
                    db.updateLoginData(strLoginData);
                else
                    db.insertLoginData(strLoginData);

                sessionManager.setPreference("is_market_closed", strLoginData[22]);
                new DeviceToken(context).execute();
                sessionManager.createLoginSession(strLoginData[1], strLoginData[10]);

                Utils.clearAllNotification(context);
                Intent intent = new Intent(context, MainActivityTerminal.class);
                // Clearing the task means the back button cannot return to this login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // On failure the reply is shown without its first character, so a reply "Xbad
                // login" appears as "bad login".
                Utils.Alert(context, response.substring(1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws IllegalStateException, and a null unbinder throws
        // NullPointerException when no view was ever created; both are only logged.
        try {
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
