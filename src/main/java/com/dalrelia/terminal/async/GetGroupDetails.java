package com.dalrelia.terminal.async;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrelia.ApplicationController;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class GetGroupDetails extends AsyncTask<String, String, String> {

    private String response;
    private int g_i, sy_i, sm_i;
    private DatabaseHelper db = ApplicationController.getDBHelperObj();

    @Override
    protected String doInBackground(String... params) {
        /*GET GROUP DETAILS*/
        SoapObject groupDetailsRequest = new SoapObject("http://tempuri.org/", "GetGroupDetail");
        groupDetailsRequest.addProperty("GroupID", "" + db.getUserColumn(DatabaseHelper.LOGIN_TABLE, "group_id"));
        try {
            response = Utils.loadServiceTerminal(groupDetailsRequest, "GetGroupDetail");
            // Locate the header rows that start the group, security and symbol sections
            String[] arr = response.split("\\^");
            for (int i = 0; i < arr.length; i++) {
                String[] s = arr[i].split("~");
                if (s[0].equals("GroupID")) {
                    g_i = i;
                } else if (s[0].equals("SecurityID")) {
                    sy_i = i;
                } else if (s[0].equals("SymbolID")) {
                    sm_i = i;
                }
            }

            for (int i = g_i + 1; i < sy_i; i++) {
                String[] s = arr[i].split("~");
                if (db.checkIn(DatabaseHelper.GROUP_DETAILS_TABLE, s[0], "group_id").isEmpty()) {
                    db.deleteGroupSecuritySymbolData();
                    db.insertGroupDetailsData(s);
                } else {
                    db.updateGroupDetailsData(s);
                }
            }


            if (sy_i != 0) {
                for (int i = sy_i + 1; i < sm_i; i++) {
                    String[] s = arr[i].split("~");
                    if (db.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE, s[0], "security_id").isEmpty()) {
                        db.insertSecurityDetailsData(s);
                    } else {
                        db.updateSecurityDetailsData(s);
                    }

                }
            }

            if (sm_i != 0) {
                for (int i = sm_i + 1; i < arr.length; i++) {
                    String[] s = arr[i].split("~");
                    if (db.checkIn(DatabaseHelper.SYMBOL_DETAILS_TABLE, s[0], "symbol_id").isEmpty()) {
                        db.insertSymbolDetailsData(s);
                    } else {
                        db.updateSymbolLiveRates(s);
                    }
                }
            }

            db.manageOldSymbolSecurityData(DatabaseHelper.SECURITY_DETAILS_TABLE);
            db.manageOldSymbolSecurityData(DatabaseHelper.SYMBOL_DETAILS_TABLE);

        } catch (Exception e) {
            Log.e("Group_error", e.toString());
            e.printStackTrace();
        }

        return response;
    }

}
