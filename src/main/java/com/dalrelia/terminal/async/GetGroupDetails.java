/*
 * Downloads the current user's group, security and symbol definitions and mirrors them into the
 * local database. The reply is one string of rows separated by "^", with fields separated by "~".
 * It is divided into three sections, each opened by a header row. Each row is inserted or updated
 * according to whether its first field is already stored. Afterwards the security and symbol
 * tables are passed to manageOldSymbolSecurityData. The raw reply is returned, or null when the
 * service call itself throws.
 */
package com.dalrelia.terminal.async;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrelia.ApplicationController;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class GetGroupDetails extends AsyncTask<String, String, String> {

    private String response;
    /**
     * Positions of the header rows. Each stays 0 when its header is missing, which the later loops
     * treat as an absent section.
     */
    private int groupHeaderIndex, securityHeaderIndex, symbolHeaderIndex;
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
                    groupHeaderIndex = i;
                } else if (s[0].equals("SecurityID")) {
                    securityHeaderIndex = i;
                } else if (s[0].equals("SymbolID")) {
                    symbolHeaderIndex = i;
                }
            }

            // For "GroupID~..^G1~..^SecurityID~..^S1~..^SymbolID~..^Y1~.." the headers sit at 0, 2
            // and 4, so row 1 is a group, row 3 a security and row 5 a symbol. Without a
            // SecurityID header this loop runs zero times.
            for (int i = groupHeaderIndex + 1; i < securityHeaderIndex; i++) {
                String[] s = arr[i].split("~");
                if (db.checkIn(DatabaseHelper.GROUP_DETAILS_TABLE, s[0], "group_id").isEmpty()) {
                    // A group id that is not yet stored triggers deleteGroupSecuritySymbolData
                    // before the insert. A known id is updated in place instead.
                    db.deleteGroupSecuritySymbolData();
                    db.insertGroupDetailsData(s);
                } else {
                    db.updateGroupDetailsData(s);
                }
            }


            if (securityHeaderIndex != 0) {
                for (int i = securityHeaderIndex + 1; i < symbolHeaderIndex; i++) {
                    String[] s = arr[i].split("~");
                    if (db.checkIn(DatabaseHelper.SECURITY_DETAILS_TABLE, s[0], "security_id").isEmpty()) {
                        db.insertSecurityDetailsData(s);
                    } else {
                        db.updateSecurityDetailsData(s);
                    }

                }
            }

            if (symbolHeaderIndex != 0) {
                for (int i = symbolHeaderIndex + 1; i < arr.length; i++) {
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
