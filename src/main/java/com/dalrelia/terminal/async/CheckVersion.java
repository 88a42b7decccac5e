/*
 * Asks the terminal service for its version number in the background and tells the hosting context
 * whether that number is newer than the built-in one. The context passed to the constructor also
 * serves as the listener. onPreExecute sets the local version, doInBackground fetches the server
 * string, and onPostExecute parses and compares the two. An empty or non-numeric reply is reported
 * as false.
 */
package com.dalrelia.terminal.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrelia.utils.Utils;

import org.ksoap2.serialization.SoapObject;

public class CheckVersion extends AsyncTask<String, String, String> {

    private OnPostVersionListener post;
    private int currentVersion;

    public CheckVersion(Context context) {
        try {
            post = (OnPostVersionListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The local version is fixed here. A reply of "18" reports true, while "17" or "16"
        // reports false.
        currentVersion = 17;
    }

    @Override
    protected String doInBackground(String... params) {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "GetVersion");
        Log.e("Version: ", soapObject.toString());
        String finalResult = null;

        try {
            finalResult = Utils.loadServiceTerminal(soapObject, "GetVersion");
        } catch (Exception e) {
            Log.e("Error_vERSION", e.toString());
            e.printStackTrace();
        }

        return finalResult;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            if (result == null || result.isEmpty()) {
                post.onPostVersion(false);
            } else {
                try {
                    // Only a server number strictly greater than the local one counts as an
                    // update.
                    post.onPostVersion(currentVersion < Integer.parseInt(result));
                } catch (NumberFormatException e) {
                    post.onPostVersion(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            post.onPostVersion(false);
        }
    }

    public interface OnPostVersionListener {
        void onPostVersion(boolean isUpdated);
    }
}
