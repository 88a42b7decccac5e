/*
 * Shows a list of bank details fetched from a SOAP service named BankDetail, or a server-supplied
 * message when none come back. On view creation it connects the RecyclerView to an adapter over a
 * list that this fragment owns. If the device is online, it then starts a background request. The
 * reply is a "~"-separated string that is parsed on the UI thread: on success it refills the
 * shared list from JSON, otherwise its second part is shown in a text view. refreshData repeats
 * the request on demand.
 */
package com.dalrelia.bullion.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrelia.R;
import com.dalrelia.bullion.adapter.BankDetailsAdapterBullion;
import com.dalrelia.bullion.model.BankDetailsModel;
import com.dalrelia.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

import org.ksoap2.serialization.SoapObject;

/**
 * The fragment for displaying bank details.
 */

public class BullionBankDetailsFragment extends Fragment {

    private final String TAG = BullionBankDetailsFragment.class.getSimpleName();
    /**
     * Owned by this fragment and handed to the adapter once in setAdapter; later updates change
     * this same instance so the adapter sees them.
     */
    private ArrayList<BankDetailsModel> bankDetailsList;
    /**
     * Captured in onAttach and used for connectivity checks, toasts and the adapter.
     */
    private Context context;

    @BindView(R.id.rvBankDetails)
    RecyclerView rvBankDetails;
    @BindView(R.id.tvBankDetailsNotAvailableMessage)
    TextView tvBankDetailsNotAvailableMessage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        // Binding must come before setAdapter, which reads rvBankDetails.
        ButterKnife.bind(this, view);

        // Init
        setAdapter();

        // The list is set up before the request starts because onPostExecute writes into
        // bankDetailsList.
        if (Utils.isOnline(context))
        {
            getBankDetails();
        }
        else
        {
            Utils.displayToast(context, getString(R.string.internet_not_available));
        }

        return view;
    }


    /**
     * Setup List Adapter
     */
    private void setAdapter() {
        bankDetailsList = new ArrayList<>();
        rvBankDetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter gets this list reference, so clearing and refilling bankDetailsList and then
        // calling notifyDataSetChanged is how the display changes.
        rvBankDetails.setAdapter(new BankDetailsAdapterBullion(context, bankDetailsList));
    }



    @SuppressLint("StaticFieldLeak")
    private void getBankDetails() {
        // Each call starts a new task; doInBackground runs off the UI thread and onPostExecute on
        // it, so views are touched only in the latter.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {

                // Stays empty if the service call throws, and onPostExecute then handles it as a
                // failed reply.
                String result = "";
                SoapObject soapObject = new SoapObject("http://tempuri.org/", "BankDetail");
                Log.e(TAG, soapObject.toString());

                try {
                    result = Utils.loadServiceForBullion(soapObject, "BankDetail");
                    Log.e(TAG, "BankDetailsModel: " + result);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try
                {
                    // A successful reply looks like "true~[{...}]", which splits into ["true",
                    // "[{...}]"]; any other reply carries a message in its second part.
                    String[] resultArray = result.split("~");

                    // Both conditions are needed: the status must read true, case-insensitively,
                    // and a payload must follow it.
                    if (resultArray[0].equalsIgnoreCase("true") && resultArray.length > 1)
                    {
                        tvBankDetailsNotAvailableMessage.setVisibility(View.GONE);
                        rvBankDetails.setVisibility(View.VISIBLE);
                        bankDetailsList.clear();
                        // The TypeToken keeps the generic element type so Gson builds
                        // BankDetailsModel objects; replacing the contents rather than the list
                        // keeps the adapter's reference valid.
                        bankDetailsList.addAll(new Gson().fromJson(resultArray[1], new TypeToken<ArrayList<BankDetailsModel>>() {}.getType()));
                        Objects.requireNonNull(rvBankDetails.getAdapter()).notifyDataSetChanged();
                    }
                    else
                    {
                        // An empty reply splits to [""], so index 1 does not exist; the exception
                        // is caught below and the views stay as they were.
                        tvBankDetailsNotAvailableMessage.setText(resultArray[1]);
                        tvBankDetailsNotAvailableMessage.setVisibility(View.VISIBLE);
                        rvBankDetails.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Re-runs the fetch; when offline it reveals the message view with whatever text it already
     * holds and shows a short toast.
     */
    public void refreshData(){
        if (Utils.isOnline(context)) {
            getBankDetails();
        } else {
            tvBankDetailsNotAvailableMessage.setVisibility(View.VISIBLE);
            Toast.makeText(context, "please check your internet connection..", Toast.LENGTH_SHORT).show();
        }
    }

}
