/*
 * Places a new order for one symbol, opened from a quotes row with the extras "symbol_id2",
 * "security_id2" and "title". The live bid and ask are copied from the local database every
 * 300 ms. The user picks a market or a request order, a lot count from a drop-down of the lots
 * still allowed and, for a request, a price; buy or sell then runs the account, market and margin
 * checks of the other order screens, asks for confirmation and sends
 * InsertOpenOrderDetailWithRegID on a background task. A request becomes a limit order when its
 * price lies outside the freeze band around the live rate.
 */
package com.dalrelia.terminal.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.SecurityDetailsModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;
import com.dalrelia.utils.Constant;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.MyNestedScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public class TradeExecutionActivity extends AppCompatActivity {
    private static final String TAG = "TradeExecutionActivity";

    @BindView(R.id.scroll)
    MyNestedScrollView myNestedScrollView;
    @BindView(R.id.rg_group)
    RadioGroup rgSymbolSourceType;
    @BindView(R.id.symbol)
    TextView tvSymbolName;
    @BindView(R.id.bid)
    TextView tvBidValue;
    @BindView(R.id.ask)
    TextView tvAskValue;
    @BindView(R.id.tvSelectGram)
    TextView tvSelectGram;
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.ed_prize)
    AppCompatEditText etUserInsertedPrice;
    @BindView(R.id.price_lay)
    LinearLayout llPriceView;
    @BindView(R.id.cvMarket)
    CardView cvMarket;
    @BindView(R.id.cvRequest)
    CardView cvRequest;
    @BindView(R.id.cvSell)
    CardView cvSell;
    @BindView(R.id.cvBuy)
    CardView cvBuy;
    @BindView(R.id.menu)
    ImageView ivBackButton;

    private Context context;
    private DatabaseHelper databaseHelper;
    private SessionManager preferenceUtils;
    private SymbolDetailsModel sdm;
    private String symbolId, securityId;
    /**
     * The latest bid and ask written by the refresh loop; market orders are sent at these rates.
     */
    private String symbolBid = "", symbolAsk = "";
    /**
     * Empty until a row of the lot drop-down is picked.
     */
    private String LOT_SIZE = "";
    private boolean isRequestOrder = false;
    private Handler handler;
    private Runnable runnable;
    private PopupWindow popupWindowGram;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_trade_execution);
        ButterKnife.bind(this);

        context = this;
        preferenceUtils = new SessionManager(context);
        databaseHelper = ApplicationController.getDBHelperObj();

        try {
            symbolId = getIntent().getStringExtra("symbol_id2");
            securityId = getIntent().getStringExtra("security_id2");
            sdm = databaseHelper.getSymbolDetails(symbolId);

            tvTitle.setText(getIntent().getStringExtra("title"));
            tvSymbolName.setText(sdm.getSymbol());

            cvMarket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOrderKind(false);
                }
            });
            cvRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectOrderKind(true);
                }
            });
            selectOrderKind(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // for refreshing the bid and ask
        updateUI();
    }

    /**
     * Marks the chosen card and shows the price field only for a request order.
     */
    private void selectOrderKind(boolean request) {
        try {
            isRequestOrder = request;
            markCard(cvMarket, !request);
            markCard(cvRequest, request);
            llPriceView.setVisibility(request ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void markCard(CardView cardView, boolean selected) {
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, selected ? R.color.blue : R.color.white));
        ((TextView) cardView.getChildAt(0)).setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.black));
    }

    /**
     * Copies the symbol's bid and ask from the database every 300 ms on the main thread, until
     * onDestroy removes the runnable.
     */
    public void updateUI() {
        try {
            handler = new Handler();
            runnable = new Runnable() {
                public void run() {
                    try {
                        symbolBid = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id", "bid");
                        symbolAsk = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id", "ask");
                        tvBidValue.setText(symbolBid);
                        tvAskValue.setText(symbolAsk);
                        handler.postDelayed(this, 300);
                    } catch (Exception e) {
                        handler.postDelayed(this, 300);
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    @OnClick(R.id.scroll)
    void clickOnScrollView() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(myNestedScrollView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second tap closes an open drop-down; each opening rebuilds the list.
     */
    @OnClick(R.id.tvSelectGram)
    void clickOnSelectedGram() {
        try {
            if (popupWindowGram != null && popupWindowGram.isShowing()) {
                popupWindowGram.dismiss();
            } else {
                popupWindowGram = popupWindowGram();
                popupWindowGram.setFocusable(true);
                popupWindowGram.setWidth(tvSelectGram.getWidth());
                popupWindowGram.showAsDropDown(tvSelectGram);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.cvSell)
    void exeSell() {
        checkAndPlaceOrder(false);
    }

    @OnClick(R.id.cvBuy)
    void exeBuy() {
        checkAndPlaceOrder(true);
    }

    @OnClick(R.id.menu)
    void clickOnBackButton() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Runs the checks of the other order screens in order and reports the first that fails; when
     * all pass and the device is online it asks for confirmation, and only the dialog's positive
     * button sends the order.
     */
    private void checkAndPlaceOrder(final boolean isBuy) {
        try {
            String read_password = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "readonly_password");
            String trade_status = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "trade_status");
            String is_market_closed = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id", "is_market_closed");
            String trade = databaseHelper.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE, securityId, "security_id", "trade");
            String price = etUserInsertedPrice.getText() != null ? etUserInsertedPrice.getText().toString() : "";

            if (!preferenceUtils.getPreferences("is_market_closed", "").equalsIgnoreCase("0")) {
                Utils.Alert(context, "Market is Closed. Please Contact to admin");
            } else if (read_password.equalsIgnoreCase("true")) {
                Utils.Alert(context, "Your Account is Read Only. Please Contact to admin");
            } else if (!trade.equalsIgnoreCase("1")) {
                Utils.Alert(context, "Security Trade is Disable");
            } else if (trade_status.equalsIgnoreCase("No") || trade_status.equalsIgnoreCase("Close")) {
                Utils.Alert(context, "Trade is Closed For Your Account. Please Contact to admin");
            } else if (is_market_closed.equalsIgnoreCase("1")) {
                Utils.Alert(context, "Market is Closed For This Symbol");
            } else if (LOT_SIZE.isEmpty()) {
                Utils.BuildSnake(context, myNestedScrollView, "Insert Lt Size");
            } else if (isRequestOrder && price.isEmpty()) {
                Utils.BuildSnake(context, myNestedScrollView, "Insert Price");
            } else if (calculateMargin() > databaseHelper.calculateFreeMargin()) {
                Utils.Alert(context, "You Have Not Enough Margin For Execute This Trade.");
            } else if (Utils.isOnline(context)) {
                final String orderName = isBuy ? "Buy" : "Sell";
                new AlertDialog.Builder(context)
                        .setTitle(orderName + " Order")
                        .setMessage("Are you sure you want to " + orderName + " " + tvSelectGram.getText() + " of " + sdm.getSymbol() + "?")
                        .setPositiveButton(orderName.toUpperCase(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    new InsertOpenOrderApi(isBuy).execute();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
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
                Toast.makeText(getApplicationContext(), "Please check your internet connection......", Toast.LENGTH_SHORT).show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Margin = lots × symbol initial margin × (100 / account set margin); a parse failure gives 0.
     */
    public float calculateMargin() {
        float margin = 0;
        try {
            String initialMargin = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id", "initial_margin");
            String setMargin = databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "set_margin");
            float productMargin = Float.parseFloat(LOT_SIZE) * Float.parseFloat(initialMargin);
            margin = productMargin * (100 / Float.parseFloat(setMargin));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return margin;
    }

    /**
     * Market orders are "1" Buy and "2" Sell. A request buy priced below ask − freeze level is a
     * Buy Limit "3", otherwise a Buy request "5"; a request sell priced above bid + freeze level is
     * a Sell Limit "4", otherwise a Sell request "6".
     */
    private String getTradeType(boolean isBuy, String price) {
        if (!isRequestOrder) {
            return isBuy ? "1" : "2";
        }
        float userPrice = Float.parseFloat(price);
        String freezeLevel = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id", "freeze_level");
        float freeze = Float.parseFloat(Utils.numberOrZero(freezeLevel));
        if (isBuy) {
            return userPrice < Float.parseFloat(symbolAsk) - freeze ? "3" : "5";
        } else {
            return userPrice > Float.parseFloat(symbolBid) + freeze ? "4" : "6";
        }
    }

    /**
     * The order values are fixed when the user confirms: every order goes at the live ask (buy) or
     * bid (sell), as the update screen sends its rate, and a request sends the typed price as the
     * limit.
     */
    @SuppressLint("StaticFieldLeak")
    public class InsertOpenOrderApi extends AsyncTask<String, String, String> {
        private Dialog dialog;
        private String insertResponse;
        private final String rate, tradeType, limit, exchange, volume;

        InsertOpenOrderApi(boolean isBuy) {
            String price = etUserInsertedPrice.getText() != null ? etUserInsertedPrice.getText().toString() : "";
            tradeType = getTradeType(isBuy, price);
            rate = isBuy ? symbolAsk : symbolBid;
            limit = isRequestOrder ? price : "0";
            String exchangeRate = databaseHelper.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, symbolId, "symbol_id",
                    isBuy ? "ask_exchange_rate" : "bid_exchange_rate");
            exchange = exchangeRate == null || exchangeRate.isEmpty() ? "0" : exchangeRate;
            volume = LOT_SIZE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.openDialog(context);
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String methodName = Constant.API_INSERT_OPEN_ORDER_DETAIL_WITH_REG_ID;
            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            request.addProperty("StrLoginID", "" + databaseHelper.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
            request.addProperty("StrSymbolID", "" + symbolId);
            request.addProperty("StrRate", "" + rate);
            request.addProperty("StrVolume", "" + volume);
            request.addProperty("StrTradeType", "" + tradeType);
            request.addProperty("StrTradeFrom", "android");
            request.addProperty("StrExchange", "" + exchange);
            request.addProperty("StrLimit", "" + limit);
            request.addProperty("StrIP", "" + Utils.getLocalIpAddress());
            request.addProperty("StrMac", "" + Utils.getUniqueId(context));
            request.addProperty("StrRegID", "" + preferenceUtils.getPreferences("reg_id", ""));

            try {
                insertResponse = Utils.loadServiceTerminal(request, methodName);
                Log.e(TAG, "insertResponse: " + insertResponse);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
            return "1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean isPlaced = false;
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // a failed request leaves no response
                isPlaced = insertResponse != null && Float.parseFloat(insertResponse) > 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isPlaced) {
                Toast.makeText(getApplicationContext(), "Your Order is Placed Successfully", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(getApplicationContext(), "Order not placed. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reuses one PopupWindow and replaces its content with a new list of the allowed lot counts.
     */
    public PopupWindow popupWindowGram() {
        if (popupWindowGram == null) {
            popupWindowGram = new PopupWindow(this);
        }
        ListView listView = new ListView(this);
        listView.setDividerHeight(1);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        final List<Integer> lots = new ArrayList<>();
        final List<String> list = getListOfGram(lots);
        listView.setAdapter(gramAdapter(list));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                LOT_SIZE = String.valueOf(lots.get(position));
                tvSelectGram.setText(list.get(position));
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

    private ArrayAdapter<String> gramAdapter(final List<String> listOfGram) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listOfGram) {

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView listItem = new TextView(context);
                listItem.setText(getItem(position));
                listItem.setGravity(Gravity.CENTER);
                listItem.setPadding(10, 10, 10, 10);
                listItem.setTextColor(Color.BLACK);
                return listItem;
            }
        };
    }

    /**
     * One label per allowed lot count, from the security's minimum lots (at least 1) in steps of
     * its step lot, up to the security's maximum lots or, as the update screen caps them, the lots
     * that the symbol's maximum leaves beside those already open on it. Each label is lots ×
     * symbol gram plus the unit; the lot counts go into lots in the same order. For example, gram
     * 10, minimum 1, maximum 5 and step 2 with nothing open give "10 Gram", "30 Gram" and
     * "50 Gram".
     */
    private List<String> getListOfGram(List<Integer> lots) {
        List<String> listOfGram = new ArrayList<>();
        try {
            SecurityDetailsModel securityDetails = databaseHelper.getSecurityDetailsData(securityId);
            int minimumLots = Integer.parseInt(securityDetails.getMinimumLots());
            if (minimumLots <= 0) {
                minimumLots = 1;
            }
            int maximumLots = Math.min(Integer.parseInt(securityDetails.getMaximumLots()), Integer.parseInt(sdm.getMaximumLots())
                    - UpdateDeleteTradePopUpActivity.getTotalTradeVolume(databaseHelper, symbolId));
            int stepLot = Integer.parseInt(Utils.numberOrZero(securityDetails.getStepLot()));
            if (stepLot <= 0) {
                stepLot = 1;
            }
            String symbolUnitName = sdm.getSource().equalsIgnoreCase("gold") ? "Gram" : sdm.getSource().equalsIgnoreCase("silver") ? "Kg" : "";
            for (int i = minimumLots; i <= maximumLots; i += stepLot) {
                lots.add(i);
                listOfGram.add(String.valueOf(Integer.parseInt(sdm.getGram()) * i) + " " + symbolUnitName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listOfGram;
    }
}
