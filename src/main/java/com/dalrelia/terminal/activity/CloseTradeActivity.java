/*
 * Shows one open order, received as a serialized extra, in a popup-style screen and lets the user
 * close it through a SOAP call. onCreate fills the read-only fields from the order and the local
 * database and decides whether the close button is enabled. clickOnCloseButton validates the
 * fields, checks connectivity and asks for confirmation. Load_close then sends the request off the
 * UI thread and reports the result. closeRate is set by the click handler and LOT_SIZE by
 * onCreate, and the background task reads both, so it must only start after both have run.
 */
package com.dalrelia.terminal.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.utils.Utils;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class CloseTradeActivity extends AppCompatActivity {

    @BindView(R.id.tvDialogTitle) TextView tvDialogTitle;
    @BindView(R.id.product_name) EditText ed_name;
    @BindView(R.id.product_rate) EditText ed_rate;
    @BindView(R.id.product_lot) EditText ed_lot;
    @BindView(R.id.product_current_rate) EditText ed_current;
    @BindView(R.id.btnCloseTrade) Button bu_close;

    /**
     * LOT_SIZE holds the order's raw volume from onCreate, not the gram figure that is displayed.
     * closeRate is captured from the current-rate field at click time. They are sent as StrVolume
     * and StrRate.
     */
    private String LOT_SIZE, RATE, closeRate;
    private Context context;
    private DatabaseHelper db;
    private OpenOrderModel om;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only on devices below API 26; newer devices keep whatever orientation
        // the manifest or system gives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.close_trade_popup);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view; every @BindView field is null until this call.
        ButterKnife.bind(this);

        try {
            context = this;
            db = ApplicationController.getDBHelperObj();

            Intent intent = this.getIntent();
            // The caller must put the order in the "data" extra; om is read again later by
            // Load_close.
            om = (OpenOrderModel) intent.getSerializableExtra("data");
            // Reads the symbol's source column. Only "gold" and "silver", in any case, get a unit;
            // any other value leaves the lot label without one.
            String type = db.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, om.getStrSymbolID(), "symbol_id", "source");
            String unit = "";

            if (type.equalsIgnoreCase("gold")) {
                unit = "Gram";
            } else if (type.equalsIgnoreCase("silver")) {
                unit = "Kg";
            }

            ed_name.setText(om.getStrSymbolName());
            ed_rate.setText(om.getStrRate());
            // The displayed quantity is volume times the symbol's gram value: volume "2" with gram
            // "10" shows "20 Gram". When either fails to parse as int the lot field stays empty,
            // and the rest of setup still runs.
            try {
                int volume = Integer.parseInt(om.getStrVolume());
                int gram = Integer.parseInt(db.getSymbolDetails(om.getStrSymbolID()).getGram());
                String value = String.valueOf(volume * gram);
                ed_lot.setText(value + " " + unit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOT_SIZE = om.getStrVolume();

            ed_current.setText(om.getStrCurrentRate());

            bu_close.setVisibility(View.VISIBLE);
            bu_close.setFocusable(true);

            // tradeStatus comes from the login row and open_only from the group row; the chain
            // below compares them as exact strings.
            String tradeStatus = db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "trade_status");
            String open_only = db.getUserColumn(DatabaseHelper.GROUP_DETAILS_TABLE, "open_only");

            // Statuses 1, 2 and 4 grey out the button and disable closing. Status 3 enables it
            // unless the group is open-only. Any other value leaves the button as the layout
            // defines it.
            if (tradeStatus.equals("1")) {
                bu_close.setEnabled(false);
                bu_close.setBackgroundResource(R.drawable.gray_submit_bg);
            } else if (tradeStatus.equals("2")) {
                bu_close.setEnabled(false);
                bu_close.setBackgroundResource(R.drawable.gray_submit_bg);
            } else if (tradeStatus.equals("3")) {
                if (open_only.equals("true")) {
                    bu_close.setEnabled(false);
                    bu_close.setBackgroundResource(R.drawable.gray_submit_bg);
                } else {
                    bu_close.setEnabled(true);
                    bu_close.setBackgroundResource(R.drawable.termialloginbtn);
                }
            } else if (tradeStatus.equals("4")) {
                bu_close.setEnabled(false);
                bu_close.setBackgroundResource(R.drawable.gray_submit_bg);
            }

            tvDialogTitle.setText("CLOSE OPEN ORDER");
            bu_close.setText("CLOSE ORDER");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnCancel)
    void clickOnCancelButton() {
        onBackPressed();
    }

    @OnClick(R.id.btnCloseTrade)
    void clickOnCloseButton() {
        // Validation runs in field order: current rate, then rate, then lot size. Only the first
        // empty one is reported, in a snackbar anchored at forSnack.
        // closeRate is captured here, before the confirmation dialog, so Load_close sends whatever
        // the current-rate field held at click time. The rate field is only checked for emptiness.
        closeRate = ed_current.getText().toString();
        RATE = ed_rate.getText().toString();

        if (closeRate.isEmpty()) {
            Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Current Rate");
        } else if (RATE.equals("")) {
            Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Rate Size");
        } else if (LOT_SIZE.equals("")) {
            Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Lt Size");
        } else {
            // Connectivity is checked before confirming. The request starts only from the dialog's
            // CLOSE button, and the dialog cannot be dismissed with Back or an outside tap.
            if (Utils.isOnline(context)) {
                new AlertDialog.Builder(context)
                        .setTitle("Close Order")
                        .setMessage("Are you sure you want to close this Order?")
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new Load_close().execute();
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            } else {
                // Click handlers already run on the UI thread, so runOnUiThread shows the toast at
                // once.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection......", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Any touch that reaches the activity itself, because no child view consumed it, finishes the
     * screen just like Back.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        this.onBackPressed();
        return super.onTouchEvent(event);
    }

    /**
     * Finishing through super and then overriding the transition gives the fade animation; Cancel,
     * stray touches and a successful close all leave through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * This is an inner, non-static task: it reads om, db, closeRate and LOT_SIZE directly from the
     * enclosing activity and keeps the activity reachable until the request finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public class Load_close extends AsyncTask<String, String, String> {
        private Dialog dialog;
        /**
         * Written only on the worker thread and read only in onPostExecute, after the worker has
         * finished.
         */
        private String closeResponse;

        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown only if Utils.openDialog returns one; onPostExecute
            // repeats the null check before dismissing it.
            dialog = Utils.openDialog(context);
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String methodName = "CloseOpenOrderDetail";
            String namespace = "http://tempuri.org/";

            SoapObject request = new SoapObject(namespace, methodName);
            // Each value is prefixed with "" so that a null becomes the text "null" instead of a
            // null property.
            request.addProperty("StrOpenOrderID", "" + om.getStrOrderID());
            request.addProperty("StrLoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            request.addProperty("StrSymbolID", "" + om.getStrSymbolID());
            request.addProperty("StrRate", "" + closeRate);
            request.addProperty("StrVolume", "" + LOT_SIZE);

            try {
                closeResponse = Utils.loadServiceTerminal(request, methodName);
                Log.d("closeResponse", closeResponse);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
            // The return value is ignored; the outcome travels in closeResponse instead.
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed first so it goes away whatever the outcome. Success
                // means the reply parses as a number above zero: "12" closes the screen with a
                // success toast, while "0" or "-1" shows the retry toast. A non-numeric reply
                // throws NumberFormatException, which is caught, and no toast appears.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // a failed request leaves no response
                if (closeResponse != null && Float.parseFloat(closeResponse) > 0) {
                    Toast.makeText(getApplicationContext(), "Your Order is Closed Successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "Your Order is Not Closed Please Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
