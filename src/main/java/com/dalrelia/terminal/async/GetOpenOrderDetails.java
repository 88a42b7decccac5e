/*
 * Downloads the logged-in user's open orders and inserts or updates each one, keyed on order id,
 * in the local open-order table. It then runs manageOldSymbolSecurityData on that table. The reply
 * uses "^" between rows and "~" between fields, and the task's result is always null.
 */
package com.dalrelia.terminal.async;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrelia.ApplicationController;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class GetOpenOrderDetails extends AsyncTask<String, String, String> {


    private DatabaseHelper db = ApplicationController.getDBHelperObj();

    @Override
    protected String doInBackground(String... params) {

        /*GET OPEN ORDERS*/
        SoapObject getOpenOrderRequest = new SoapObject("http://tempuri.org/", "GetOpenOrderDetail");
        getOpenOrderRequest.addProperty("StrLoginID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "login_id"));
        try {
            String responseOpenOrder = Utils.loadServiceTerminal(getOpenOrderRequest, "GetOpenOrderDetail");
            // A reply of "---" means there are no rows; the clean-up call below still runs in that
            // case.
            if (!responseOpenOrder.equals("---")) {
                String[] arr = responseOpenOrder.split("\\^");

                // Index 0 is skipped as the header row, so "H^O1~..^O2~.." yields two orders.
                for (int i = 1; i < arr.length; i++) {
                    String[] s = arr[i].split("~");
                    if (db.checkIn(DatabaseHelper.OPEN_ORDER_DETAILS_TABLE, s[0], "order_id").isEmpty()) {
                        db.insertOpenOrderDetailsData(s);
                    } else {
                        db.updateOpenOrderDetailsData(s);
                    }
                }
            }
            db.manageOldSymbolSecurityData(DatabaseHelper.OPEN_ORDER_DETAILS_TABLE);

        } catch (Exception e) {
            Log.e("order_error", e.toString());
            e.printStackTrace();
        }

        return null;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
