/*
 * Fetches image details from the web service while online, stores the reply in the "image"
 * preference and hands it to the hosting context. The constructor casts the context to
 * ImageCallBackResponse, so a context that does not implement it throws at construction. The
 * callback gets the reply, or an empty string when the device is offline or an IO or XML parsing
 * error is caught.
 */
package com.dalrelia.terminal.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.utils.Utils;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetImage extends AsyncTask<String, String, String> {

    private Context context;
    private ImageCallBackResponse post;
    private SessionManager sessionManager;
    private String res;

    public GetImage(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
        post = (ImageCallBackResponse) context;
    }

    @Override
    protected String doInBackground(String... strings) {
        if (Utils.isOnline(context)) {
            SoapObject getImageObj = new SoapObject("http://tempuri.org/", "GetImageDetails");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(getImageObj);
            // Builds a SOAP 1.1 envelope in .NET mode and posts it directly to the service
            // endpoint with the GetImageDetails action.
            soapEnvelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://terminal.example/webservice/WebService.asmx");

            try {
                androidHttpTransport.call("http://tempuri.org/GetImageDetails", soapEnvelope);

                SoapPrimitive soapResponse;
                soapResponse = (SoapPrimitive) soapEnvelope.getResponse();
                res = soapResponse.toString();
                // The reply is saved before the callback runs, so it stays available in
                // preferences afterwards.
                sessionManager.setPreference("image", res);

                Log.e("IMAGE", res);
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (s != null) {
            // s and res hold the same value, since doInBackground returns res.
            post.imageCallBackResponse(res);
        } else {
            post.imageCallBackResponse("");
        }
    }

    public interface ImageCallBackResponse {
        void imageCallBackResponse(String res);
    }
}
