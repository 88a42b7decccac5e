/*
 * Shows one open order request in the same popup layout used for closing and lets the user delete
 * it through a SOAP call. onCreate fills the fields from the serialized order and the local
 * database. clickOnDeleteButton validates the fields and checks connectivity. AlertWithIcon asks
 * for confirmation and starts LoadDelete, which sends only the order id and login id and reports
 * the result. No trade-status check gates the delete button here.
 */
package com.dalrelia.terminal.activity;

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

public class DeleteTradeActivity extends AppCompatActivity {

    @BindView(R.id.tvDialogTitle) TextView tvDialogTitle;
    @BindView(R.id.product_name) EditText etSymbolName;
    @BindView(R.id.product_rate) EditText etSymbolRate;
    @BindView(R.id.product_lot) EditText etSymbolGram;
    @BindView(R.id.product_current_rate) EditText etSymbolCurrentRate;
    @BindView(R.id.b_delete) Button btnDelete;

    /**
     * CURRENT and RATE are read from the fields on each click, and LOT_SIZE is the raw volume set
     * in onCreate. LoadDelete sends none of the three; they only decide whether the request may
     * start.
     */
    private String RATE, CURRENT, LOT_SIZE;
    private Context context;
    private DatabaseHelper db;
    private OpenOrderModel om;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reuses the close layout, which must also contain b_delete, btnCancel and forSnack.
        setContentView(R.layout.close_trade_popup);
        try {
            // Binding sits inside the try, so a failure here, like any later one, is only printed,
            // and setup stops at that point.
            ButterKnife.bind(this);

            context = this;
            db = ApplicationController.getDBHelperObj();

            Intent intent = this.getIntent();
            om = (OpenOrderModel) intent.getSerializableExtra("data");

            // Only "gold" and "silver", in any case, produce a unit label; other sources show the
            // number followed by a bare space.
            String type = db.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, om.getStrSymbolID(), "symbol_id", "source");
            String unit = "";

            if (type.equalsIgnoreCase("gold")) {
                unit = "Gram";
            } else if (type.equalsIgnoreCase("silver")) {
                unit = "Kg";
            }

            tvDialogTitle.setText("DELETE REQUEST");
            // The shown quantity is volume times the symbol's gram value, e.g. volume "3" and gram
            // "5" give "15 Gram". When it cannot be worked out the field stays empty, and the
            // remaining setup, including the assignment of LOT_SIZE, still runs.
            try {
                int volume = Integer.parseInt(om.getStrVolume());
                int gram = Integer.parseInt(db.getSymbolDetails(om.getStrSymbolID()).getGram());
                String value = String.valueOf(volume * gram);
                etSymbolGram.setText(value + " " + unit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            etSymbolName.setText(om.getStrSymbolName());
            etSymbolRate.setText(om.getStrRate());
            etSymbolCurrentRate.setText(om.getStrCurrentRate());
            btnDelete.setText("DELETE ORDER REQUEST");
            btnDelete.setVisibility(View.VISIBLE);
            LOT_SIZE = om.getStrVolume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnCancel)
    void clickOnCancelButton() {
        onBackPressed();
    }

    @OnClick(R.id.b_delete)
    void clickOnDeleteButton() {
        try {
            CURRENT = etSymbolCurrentRate.getText().toString();
            RATE = etSymbolRate.getText().toString();

            // Checks run in order, and only the first empty field is reported in the snackbar.
            if (CURRENT.isEmpty()) {
                Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Current Rate");
            } else if (RATE.isEmpty()) {
                Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Rate Size");
            } else if (LOT_SIZE.isEmpty()) {
                Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Lt Size");
            } else {
                // When offline, a toast is shown and no dialog appears; runOnUiThread runs it at
                // once because clicks arrive on the UI thread.
                if (Utils.isOnline(context)) {
                    AlertWithIcon("DELETE", "Are you sure you want to delete this request?", "Delete Order");
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Please check your internet connection......", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * yes labels the confirming button, and only that button starts LoadDelete. CANCEL does
     * nothing, and the non-cancelable dialog cannot be dismissed any other way.
     */
    public void AlertWithIcon(String yes, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new LoadDelete().execute();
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
    }

    /**
     * A touch not consumed by a child view finishes the screen, just like Back.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        this.onBackPressed();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * This inner task reads om and db from the activity. deleteResponse carries the reply from the
     * worker thread to onPostExecute and stays null if the call throws.
     */
    public class LoadDelete extends AsyncTask<String, String, String> {
        private Dialog dialog;
        private String deleteResponse;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.openDialog(context);
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String methodName = "DeleteOpenOrderDetail";
            String namespace = "http://tempuri.org/";

            SoapObject request = new SoapObject(namespace, methodName);
            // The same "" prefix turns a null id or login into the text "null".
            request.addProperty("StrOpenOrderID", "" + om.getStrOrderID());
            request.addProperty("StrLoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));

            try {
                deleteResponse = Utils.loadServiceTerminal(request, methodName);
                Log.e("deleteResponse", deleteResponse);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute checks deleteResponse instead.
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before the outcome is judged. Only the exact reply "1"
                // counts as deleted and closes the screen; "0", any other text or no reply shows
                // the retry toast.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if ("1".equals(deleteResponse)) {
                    Toast.makeText(getApplicationContext(), "Your Order is Deleted Successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "Your Order is Not Deleted. Plase Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
