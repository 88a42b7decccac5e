/*
 * Static helpers the app's screens and services call directly: SOAP calls to two web services,
 * connectivity and device queries, user messages and dialogs, number formatting and an image
 * loader. Every SOAP method goes through callService, which does a blocking HTTP round trip, so
 * callers must run it off the main thread. Most UI helpers print and swallow exceptions instead of
 * throwing, so a failure is invisible to the caller. No method keeps state between calls.
 */
package com.dalrelia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalrelia.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Utils {

    /**
     * Sends the request as a .NET style SOAP 1.1 call to the given service and returns the reply
     * envelope, ready to read.
     */
    private static SoapSerializationEnvelope callService(SoapObject request, String methodName, String url) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(request);
        soapEnvelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
        // The SOAPAction header is ACTION_URL with methodName appended, while the body element's
        // name comes from the request object, so the caller sets the two separately; the call
        // blocks until the reply is parsed into soapEnvelope.
        androidHttpTransport.call(Constant.ACTION_URL + methodName, soapEnvelope);
        return soapEnvelope;
    }

    /**
     * Calls a method of the terminal web service and returns its reply as text.
     */
    public static String loadServiceTerminal(SoapObject request, String methodName) throws IOException, XmlPullParserException {
        // getResponse yields the body's result; toString gives its text when the result is a
        // primitive value.
        return callService(request, methodName, Constant.TERMINAL_URL).getResponse().toString();
    }

    /**
     * Calls a method of the bullion web service and returns its reply as text.
     */
    public static String loadServiceForBullion(SoapObject request, String methodName) throws IOException, XmlPullParserException {
        return callService(request, methodName, Constant.BULLION_URL).getResponse().toString();
    }

    /**
     * Calls a terminal-side method (device registration, group live rates) and returns its reply
     * as text.
     */
    public static String loadService(SoapObject request, String methodName) throws IOException, XmlPullParserException {
        return loadServiceTerminal(request, methodName);
    }

    /**
     * Calls a terminal method that answers a .NET DataSet and returns its diffgram, whose child is
     * the NewDataSet holding the rows.
     */
    public static SoapObject loadServiceObject(SoapObject request, String methodName) throws IOException, XmlPullParserException {
        // The cast throws ClassCastException if the service answers with a primitive instead of a
        // structure.
        SoapObject response = (SoapObject) callService(request, methodName, Constant.TERMINAL_URL).getResponse();
        return (SoapObject) response.getProperty("diffgram");
    }

    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Null when there is no active network, and isConnected is false while a link is still
            // being set up; any failure reading the state counts as offline.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on how many running services are listed; matching is
        // by fully qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the message in a dialog closed by its OK button.
     */
    public static void Alert(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.app_name);
            builder.setMessage(message);
            // The button only dismisses; the dialog can otherwise also be closed with back or a
            // touch outside.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void BuildSnake(Context context, View view, String message) {
        try {
            // Snackbar.make searches upward from view for a suitable parent and throws when there
            // is none; that failure is printed here rather than reaching the caller.
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a progress dialog without showing it; null if it could not be built.
     */
    public static Dialog openDialog(Context context) {
        try {
            Dialog dialog = new Dialog(context);
            // The title bar is dropped and the window made transparent so only the spinner shows;
            // it is not cancelable, so the back key cannot close it and the caller must dismiss
            // it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String number) {
        try {
            // ACTION_DIAL only fills in the dialer, so no phone permission is needed and the user
            // places the call; a failure to start it, for example with no dialer, is printed.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDataEmpty(String data) {
        // Whitespace-only counts as empty, so a string of spaces gives true.
        return data == null || data.trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        // null is rejected before the pattern runs, so it never reaches the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The device's IPv4 address, or null when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first IPv4
            // address that is not loopback; IPv6 addresses are skipped, and any exception while
            // listing ends in null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes the empty string, so callers always get a non-null value.
        return androidId != null ? androidId : "";
    }

    /**
     * The string itself when it is a number, otherwise "0".
     */
    public static String numberOrZero(String value) {
        try {
            // Parsing only tests the format and the original string is returned, not the parsed
            // value: "12.5" and "1e3" come back unchanged, a padded " 7 " comes back with its
            // spaces, and "abc", "" or null give "0".
            Float.parseFloat(value);
            return value;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * A money total with two decimals and no exponent.
     */
    public static String getBigNumber(float value) {
        // Locale.US keeps the decimal point a dot on every device, and %f never switches to
        // exponent notation: 1.0E10f prints as 10000000000.00 and 1234.567f rounds to 1234.57.
        return String.format(Locale.US, "%.2f", value);
    }

    public static void clearAllNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll clears only this app's notifications.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image off the UI thread and shows it in the view.
     */
    public static void displayNormalImage(final ImageView imageView, final String url, final Activity activity) {
        // Each call downloads on a new thread; only setImageBitmap is posted back through
        // runOnUiThread, since views may be changed only on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // decodeStream returns null for data it cannot decode, and the view then keeps
                    // its current image.
                    if (bitmap != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is closed whether the download succeeded or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Tells of a newer version; Update opens its store page and closes the activity.
     */
    public static void postVersion(final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.app_name);
            builder.setMessage("A new version of the app is available. Please update to continue.");
            // Not cancelable, so back and outside touches cannot close it; Update is the only way
            // out.
            builder.setCancelable(false);
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String packageName = activity.getPackageName();
                    try {
                        // The market: address opens the store app; with none installed it throws
                        // ActivityNotFoundException and the web page for the same package opens
                        // instead.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    dialog.dismiss();
                    // Finishing right after launching the store means this screen is gone when the
                    // user comes back.
                    activity.finish();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
