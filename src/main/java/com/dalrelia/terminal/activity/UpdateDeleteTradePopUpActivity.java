/*
 * Shows a pop-up screen for one pending order, passed in the launching intent under "data", where
 * the user can change its limit price, pick a new volume from a drop-down, delete the order, or
 * close the screen. onCreate reads symbol and account details from the local database, fills the
 * fields, and runs account and market checks that enable or grey out the update button. It then
 * starts a 300 ms loop that copies the current ask or bid into the rate field, and sums margin to
 * get the free margin. The limit is checked against the live rate and freeze level on every edit
 * and again before the update request. Update and delete each go through a confirmation dialog
 * that runs a SOAP request on a background task and closes the screen on a positive reply.
 */
package com.dalrelia.terminal.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.terminal.model.SecurityDetailsModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class UpdateDeleteTradePopUpActivity extends AppCompatActivity {
    @BindView(R.id.edtProductName)
    EditText edtProductName;
    @BindView(R.id.edtProductRate)
    EditText edtProductRate;
    @BindView(R.id.edtCurrentProductRate)
    EditText edtCurrentProductRate;
    @BindView(R.id.btnUpdate)
    AppCompatButton btnUpdate;
    @BindView(R.id.btnProductGram)
    AppCompatButton btnProductGram;


    private Context context;
    private DatabaseHelper databaseHelper;
    private SessionManager preferenceUtils;
    private OpenOrderModel openOrderModel;
    private SymbolDetailsModel sdm;
    /**
     * LOT_SIZE starts as the order's volume and is replaced when a row is picked in the drop-down.
     * RATE is captured only when update is clicked. symbol_current_rate is written only by the
     * refresh loop, so it stays null until that loop's first run. symbol_freeze_level is set by
     * checkValidation.
     */
    private String LOT_SIZE, RATE, symbol_current_rate, symbol_freeze_level;
    private String symbol_initial_margin, account_setmargin;
    /**
     * Running totals filled by updateData. They start at zero and are only ever added to, so they
     * are right only because updateData runs once, from onCreate.
     */
    private float f_margin = 0, f_pandl = 0, f_freemargin = 0;
    private Handler handler; // handler for running delayed runnables
    private Runnable runnable; // runnable for updateUI
    private String symbolUnitName;
    private PopupWindow popupWindowGram;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait only on API levels below 26; on newer levels it follows
        // the manifest and the device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection AndroidLintSourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.close_delete_update_popup);
        ButterKnife.bind(this);

        context = this;
        preferenceUtils = new SessionManager(context);
        databaseHelper = ApplicationController.getDBHelperObj();

        // The intent must carry a serialized OpenOrderModel under "data", because every step below
        // dereferences it.
        openOrderModel = (OpenOrderModel) getIntent().getSerializableExtra("data");
        sdm = databaseHelper.getSymbolDetails(openOrderModel.getStrSymbolID());
        // The order's volume is used as its lot count. Margin, validation and the update request
        // all read it from here.
        LOT_SIZE = openOrderModel.getStrVolume();

        // initView must run before the text listener is added, so that filling in the existing
        // limit does not trigger validation. checkValidation must run before any edit, because it
        // loads the freeze level that checkInsertedValueIsValid reads.
        initView();

        checkValidation();

        // re-validate the limit whenever it changes
        edtProductRate.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // An empty field is skipped so that clearing it does not try to parse. The
                    // button keeps whatever state it last had.
                    if (s.length() != 0) {
                        checkInsertedValueIsValid(s.toString());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // for refreshing the current rate
        updateUI();

        // for calculation of margin
        updateData();
    }

    /**
     * Fills the read-only name, the editable limit with its cursor at the end, and the volume
     * button's label. The label is the lot count times the symbol's per-lot gram value.
     */
    private void initView() {
        try {
            edtProductName.setText(openOrderModel.getStrSymbolName());
            edtProductRate.setText(openOrderModel.getPendingLimit());
            edtProductRate.setSelection(openOrderModel.getPendingLimit().length());
            String source = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(), "symbol_id", "source");
            // The unit comes from the symbol's source column: "gold" gives Gram, "silver" gives
            // Kg, and anything else gives an empty unit.
            symbolUnitName = source.equalsIgnoreCase("gold") ? "Gram" : source.equalsIgnoreCase("silver") ? "Kg" : "";
            // For example, volume "2", gram "10" and source gold give "20 Gram". If either value
            // fails to parse, the button label is left unset, while the name and limit are already
            // filled.
            String gram = String.valueOf(Integer.parseInt(openOrderModel.getStrVolume()) * Integer.parseInt(sdm.getGram()) + " " + symbolUnitName);
            btnProductGram.setText(gram);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the limit lies outside the freeze band around the current rate, and enables
     * or disables the update button as a side effect. For trade type "3" the limit must be
     * strictly below rate minus freeze. With rate 5000 and freeze 20, 4979 passes and 4980 fails.
     * For type "4" it must be strictly above rate plus freeze, so 5021 passes. Any other type, or
     * a parse failure, returns false without touching the button.
     */
    private boolean checkInsertedValueIsValid(String limit) {
        try {
            float updateLimit = Float.parseFloat(limit);
            if (openOrderModel.getStrTradeType().equals("3")) {
                if (updateLimit < Float.parseFloat(symbol_current_rate) - Float.parseFloat(symbol_freeze_level)) {
                    enableUpdate();
                    return true;
                } else {
                    disableUpdate();
                    return false;
                }
            } else if (openOrderModel.getStrTradeType().equals("4")) {
                if (updateLimit > Float.parseFloat(symbol_current_rate) + Float.parseFloat(symbol_freeze_level)) {
                    enableUpdate();
                    return true;
                } else {
                    disableUpdate();
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves the typed limit into RATE, which the update request sends later. It then checks for an
     * empty price, then an empty lot size, then re-checks the limit against the latest live rate.
     * Only after all three pass does it ask for confirmation.
     */
    @OnClick(R.id.btnUpdate)
    void clickOnUpdateButton() {
        try {
            RATE = edtProductRate.getText().toString();
            if (RATE.isEmpty()) {
                Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Price");
            } else if (LOT_SIZE.isEmpty()) {
                Utils.BuildSnake(context, findViewById(R.id.forSnack), "Insert Lt Size");
            } else if (checkInsertedValueIsValid(RATE)) {
                AlertWithIcon(new UpdateOpenOrderApi(), "Update", "Are you sure you want to update this Limit?", "Update Order");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stores the freeze level, initial margin and account set margin that later steps use.
     * The checks run in order, and any failure disables the button. The "is_market_closed"
     * preference must be exactly "0"; a missing preference reads as "" and disables. The read-only
     * password flag must not be "true". The security's trade flag must be "1". Trade status must
     * not be No or Close. The symbol's own market-closed column must not be "1". Finally, the lot
     * count must fit the security's minimum and maximum lots and the symbol's maximum lots.
     */
    private void checkValidation() {
        try {
            String read_password = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "readonly_password");
            String trade_status = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "trade_status");
            String is_market_closed = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(),
                    "symbol_id", "is_market_closed");
            String securityID = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(),
                    "symbol_id","security_id");
            String symbolMaxLots = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(),
                    "symbol_id","maximum_lots");
            String trade = databaseHelper.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE,securityID,
                    "security_id","trade");
            String minimumLots = databaseHelper.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE,securityID,
                    "security_id","minimum_lots");
            String maximumLots = databaseHelper.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE,securityID,
                    "security_id","maximum_lots");
            symbol_freeze_level = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(),
                    "symbol_id", "freeze_level");
            symbol_initial_margin = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, openOrderModel.getStrSymbolID(),
                    "symbol_id", "initial_margin");
            account_setmargin = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "set_margin");

            if (!preferenceUtils.getPreferences("is_market_closed", "").equalsIgnoreCase("0")) {
                disableUpdate();
            } else if (read_password.equalsIgnoreCase("true")) {
                disableUpdate();
            } else if (trade.equalsIgnoreCase("1")) {
                if (!trade_status.equalsIgnoreCase("No") && !trade_status.equalsIgnoreCase("Close")
                        && !is_market_closed.equalsIgnoreCase("1")) {
                    int lotSize = Integer.parseInt(LOT_SIZE);
                    int minLots = Integer.parseInt(minimumLots);
                    int maxLots = Integer.parseInt(maximumLots);
                    // For example, with minimum 1, maximum 10 and symbol maximum 5, a lot count of
                    // 6 passes the security range but exceeds the symbol limit, so the button ends
                    // up disabled.
                    if (lotSize >= minLots && lotSize <= maxLots) {
                        if (Integer.parseInt(LOT_SIZE) <= Integer.parseInt(symbolMaxLots)) {
                            enableUpdate();
                        } else {
                            disableUpdate();
                        }
                        btnUpdate.setEnabled(Integer.parseInt(LOT_SIZE) <= Integer.parseInt(symbolMaxLots));
                        btnUpdate.setBackgroundResource(Integer.parseInt(LOT_SIZE) <= Integer.parseInt(symbolMaxLots) ? R.drawable.loginbtn : R.drawable.gray_submit_bg);
                    } else {
                        disableUpdate();
                    }
                } else {
                    disableUpdate();
                }
            } else {
                disableUpdate();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the enabled flag and the active background together. The background is the only visible
     * cue, so the two must always change as a pair.
     */
    private void enableUpdate() {
        try {
            btnUpdate.setEnabled(true);
            btnUpdate.setBackgroundResource(R.drawable.loginbtn);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of enableUpdate. Since both checkValidation and checkInsertedValueIsValid call
     * these, whichever runs last decides the button state.
     */
    private void disableUpdate() {
        try {
            btnUpdate.setEnabled(false);
            btnUpdate.setBackgroundResource(R.drawable.gray_submit_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button runs the given task. An AsyncTask can be executed only once, so
     * callers pass a fresh instance on every click. The dialog cannot be cancelled, so it closes
     * only through its two buttons.
     */
    public void AlertWithIcon(final AsyncTask<String, String, String> executeClass, String btn_text, String message, String title) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(btn_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            executeClass.execute();
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Margin = lots × symbol initial margin × (100 / account set margin). For example, 2 lots,
     * initial margin 500 and set margin 50 give 1000 × 2 = 2000. It reads LOT_SIZE, so it reflects
     * the volume chosen in the drop-down. A parse failure returns 0.
     */
    public float calculateMargin() {
        float margin = 0;
        try {
            float productMargin = Float.parseFloat(LOT_SIZE) * Float.parseFloat(symbol_initial_margin);
            margin = productMargin * (100 / Float.parseFloat(account_setmargin));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return margin;
    }

    /**
     * Sums margin and profit-and-loss over the open-order rows the database returns for this
     * order's ID, then subtracts the summed margin from the balance. For example, a balance of
     * 10000 with row margins 1500 and 500 gives a free margin of 8000. The summed profit-and-loss
     * plays no part in the free margin.
     */
    private void updateData() {
        try {
            String userBalance = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "balance");

            ArrayList<OpenOrderModel> list = new ArrayList<>(databaseHelper.getOpenOrderData(openOrderModel.getStrOrderID()));
            for (int i = 0; i < list.size(); i++) {
                f_margin += Float.parseFloat(list.get(i).getStrMargin());
                f_pandl += Float.parseFloat(list.get(i).getStrPandL());
            }
            // free margin is the balance minus the margin already taken
            f_freemargin = Float.parseFloat(userBalance) - f_margin;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then in the background compares the needed margin with the free
     * margin and sends the update. onPostExecute reads the outcome from update_response, not from
     * the returned value.
     */
    @SuppressLint("StaticFieldLeak")
    public class UpdateOpenOrderApi extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private String update_response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(context, "", "Please Wait..");
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // When margin is short, the alert is posted to the UI thread and update_response
                // stays "". Parsing "" in onPostExecute then throws NumberFormatException, which
                // is caught, so the screen stays open.
                if (calculateMargin() <= f_freemargin) {
                    SoapObject request = new SoapObject("http://tempuri.org/", "UpdateOpenOrderDetail");
                    request.addProperty("StrOpenOrderID", "" + openOrderModel.getStrOrderID());
                    request.addProperty("StrLoginID", "" + databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
                    request.addProperty("StrSymbolID", "" + openOrderModel.getStrSymbolID());
                    // The rate sent is the live ask or bid last read by the refresh loop. The
                    // user's limit travels separately, as StrLimit.
                    request.addProperty("StrRate", "" + symbol_current_rate);
                    request.addProperty("StrVolume", "" + LOT_SIZE);
                    request.addProperty("StrExchange", "" + openOrderModel.getExchangeRate());
                    request.addProperty("StrLimit", "" + RATE);

                    try {
                        update_response = Utils.loadServiceTerminal(request, "UpdateOpenOrderDetail");
                        Log.d("update_response", update_response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Utils.Alert(context, "You Have Not Enough Margin For Execute This Trade.");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned string is ignored by onPostExecute; only update_response matters.
            return "1";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                dialog.dismiss();
                // Any reply that parses to a positive number counts as success and closes the
                // screen. Zero or a negative value leaves the screen open with no message.
                if (Float.parseFloat(update_response) > 0) {
                    Toast.makeText(getApplicationContext(), "Your Order is Updated Successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a self-rescheduling runnable on a handler bound to the main thread. Each run reads ask
     * for trade type "3" or bid for type "4" into symbol_current_rate and shows it. Both the
     * normal path and the error path reschedule, so the loop continues until onDestroy removes it.
     */
    public void updateUI() {
        try {
            handler = new Handler();
            // refresh the current rate every 300 ms
            runnable = new Runnable() {
                public void run() {
                    try {
                        if (openOrderModel.getStrTradeType().equals("3")) {
                            symbol_current_rate = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE,
                                    openOrderModel.getStrSymbolID(), "symbol_id", "ask");

                        } else if (openOrderModel.getStrTradeType().equals("4")) {
                            symbol_current_rate = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE,
                                    openOrderModel.getStrSymbolID(), "symbol_id", "bid");
                        }

                        edtCurrentProductRate.setText(symbol_current_rate);
                        handler.postDelayed(this, 300);
                    } catch (Exception e) {
                        handler.postDelayed(this, 300);
                    }
                }
            };
            // A zero delay still queues the first run, so it happens after onCreate returns rather
            // than immediately.
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removing the pending runnable stops the refresh loop. Otherwise it would keep rescheduling
     * itself and hold the activity after it closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the order and login IDs, with no margin or limit check. Only a reply of exactly
     * "1" counts as success. If the call throws, deleteResponse stays null, the equals call
     * throws, and that is caught, so the screen stays open.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteOpenOrderApi extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private String deleteResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(context, "", "Please Wait..");
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "DeleteOpenOrderDetail");
                request.addProperty("StrOpenOrderID", "" + openOrderModel.getStrOrderID());
                request.addProperty("StrLoginID", "" + databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));

                deleteResponse = Utils.loadServiceTerminal(request, "DeleteOpenOrderDetail");
                Log.e("deleteResponse", deleteResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "1";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (deleteResponse.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Your Order is Deleted Successfully", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade animation plays on every close, including after a successful update or delete,
        // since both call onBackPressed.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * A second tap closes an open drop-down. Each opening rebuilds the list, so it reflects the
     * open-order volumes at that moment.
     */
    @OnClick(R.id.btnProductGram)
    void clickOnProductGram() {
        if (popupWindowGram != null && popupWindowGram.isShowing()) {
            popupWindowGram.dismiss();
        } else {
            popupWindowGram = popupWindowGram();
            popupWindowGram.setFocusable(true);
            popupWindowGram.setWidth(btnProductGram.getWidth());
            popupWindowGram.showAsDropDown(btnProductGram);
        }
    }

    @OnClick(R.id.btnDelete)
    void clickOnDeleteButton() {
        AlertWithIcon(new DeleteOpenOrderApi(), "DELETE", "Are you sure you want to delete this Limit?", "Delete Order");
    }

    @OnClick(R.id.btnCancel)
    void clickOnCancelButton() {
        onBackPressed();
    }

    /**
     * Reuses one PopupWindow instance and replaces its content each time with a new list built
     * from getListOfGram.
     */
    public PopupWindow popupWindowGram() {
        if (popupWindowGram == null) {
            popupWindowGram = new PopupWindow(this);
        }
        // the drop down content is a list view
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        final List<String> list = getListOfGram();
        listView.setAdapter(gramAdapter(list));

        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int returnItemValue;

                // Turns the row position back into a lot count, since row 0 is the minimum lot.
                // With minimum 2, position 3 gives 5 lots. When the minimum is 0 or less, row 0
                // means 1 lot, matching getListOfGram raising its start to 1.
                int minimumLots = Integer.parseInt(databaseHelper.getSecurityDetailsData(sdm.getSecurityID()).getMinimumLots());
                if (minimumLots > 0) {
                    returnItemValue = minimumLots + position;
                } else {
                    returnItemValue = position + 1;
                }
                LOT_SIZE = String.valueOf(returnItemValue);
                // Only LOT_SIZE and the label change here. checkValidation is not re-run, so the
                // allowed lot range depends on the list's own bounds.
                btnProductGram.setText(list.get(position));
                popupWindowGram.dismiss();
            }
        });


        popupWindowGram.setContentView(listView);

        // set height depends on the adapter count size
        if (list.size() < 3) {
            popupWindowGram.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindowGram.setHeight(300);
        }

        return popupWindowGram;
    }

    /**
     * Builds a new centred, black, padded TextView for each row instead of reusing convertView.
     */
    private ArrayAdapter<String> gramAdapter(final List<String> listOfGram) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listOfGram) {

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // text for the list item
                String item = getItem(position);
                // visual settings for the list item
                TextView listItem = new TextView(context);
                listItem.setText(item);
                listItem.setGravity(Gravity.CENTER);
                listItem.setPadding(10, 10, 10, 10);
                listItem.setTextColor(Color.BLACK);
                return listItem;
            }
        };
    }

    /**
     * Produces one label per allowed lot count, from the minimum lots up to the computed maximum,
     * each being lots × gram plus the unit. The list is empty when the symbol's maximum lots or
     * gram is missing or "0", or when any value fails to parse.
     */
    private List<String> getListOfGram() {
        List<String> listOfGram = new ArrayList<>();
        int maxAllowedLots;
        try {
            SecurityDetailsModel sdm_security = databaseHelper.getSecurityDetailsData(sdm.getSecurityID());

            if (sdm.getMaximumLots() != null && !sdm.getMaximumLots().equalsIgnoreCase("0")
                    && sdm.getGram() != null && !sdm.getGram().equalsIgnoreCase("0")) {

                int totalTradeVolume = getTotalTradeVolume(databaseHelper, openOrderModel.getStrSymbolID());

                // If the security's maximum lots is below what the symbol leaves this order (symbol
                // maximum minus total open volume, plus this order's own volume), the security
                // maximum is the cap. Otherwise that capacity is the cap. For example, with symbol
                // maximum 10, open total 7, this order 3 and security maximum 5: 5 < 3 + 3, so the
                // cap is 5.
                if (Integer.parseInt(sdm_security.getMaximumLots()) < Integer.parseInt(sdm.getMaximumLots()) - totalTradeVolume
                        + Integer.parseInt(openOrderModel.getStrVolume())) {
                    maxAllowedLots = Integer.parseInt(sdm_security.getMaximumLots());
                } else {
                    int symbolRemainingTradeVolume = Integer.parseInt(sdm.getMaximumLots()) - totalTradeVolume;
                    maxAllowedLots = symbolRemainingTradeVolume + Integer.parseInt(openOrderModel.getStrVolume());
                }

                int minimumLots = Integer.parseInt(sdm_security.getMinimumLots());
                if (minimumLots <= 0) {
                    minimumLots = 1;
                }
                symbolUnitName = sdm.getSource().equalsIgnoreCase("gold") ? "Gram" : sdm.getSource().equalsIgnoreCase("silver") ? "Kg" : "";
                for (int i = minimumLots; i <= maxAllowedLots; i++) {
                    // For example, gram 10 with lots 1 to 3 gives "10 Gram", "20 Gram" and "30
                    // Gram".
                    listOfGram.add(String.valueOf(Integer.parseInt(sdm.getGram()) * i) + " " + symbolUnitName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listOfGram;
    }

    /**
     * Adds up the volume column of every open-order row for the symbol. A non-integer
     * volume throws NumberFormatException to the caller, where getListOfGram catches it and
     * returns whatever it has built so far.
     */
    static int getTotalTradeVolume(DatabaseHelper databaseHelper, String symbolId) {
        int totalTradeVolume = 0;
        ArrayList<String> volume = new ArrayList<>(databaseHelper.getSingleList(
                DatabaseHelper.OPEN_ORDER_DETAILS_TABLE, symbolId, "symbol_id", "volume"));
        for (int j = 0; j < volume.size(); j++) {
            totalTradeVolume += Integer.parseInt(volume.get(j));
        }
        return totalTradeVolume;
    }
}
