/*
 * Shows a list of update records fetched from a SOAP service, or an empty-state label when none
 * arrive. onCreateView inflates and binds the views, attaches an adapter to the `updates` list and
 * starts a GetUpdatesS task when Utils.isOnline reports a connection; refreshData starts another
 * such task on demand. Each task parses the reply off the UI thread into its own list. Then, on
 * the UI thread, it replaces the contents of `updates` and switches between the list and the
 * label.
 */
package com.dalrelia.bullion.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.dalrelia.R;
import com.dalrelia.terminal.adapter.UpdatesAdapterTerminal;
import com.dalrelia.terminal.model.UpdatesModel;
import com.dalrelia.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class BullionUpdatesFragment extends Fragment {

    @BindView(R.id.commonList)
    RecyclerView commonList;
    @BindView(R.id.no_data)
    TextView no_data;
    /**
     * The adapter holds this same list object, so later code changes it in place rather than
     * reassigning it.
     */
    private ArrayList<UpdatesModel> updates;
    /**
     * Written by every task's doInBackground, so overlapping tasks each overwrite it.
     */
    private String response;
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_updates, container, false);
        ButterKnife.bind(this, view);

        updates = new ArrayList<>();
        commonList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commonList.setAdapter(new UpdatesAdapterTerminal(context, updates));

        // When offline, no task runs and neither the list nor the label's visibility is changed
        // here.
        if (Utils.isOnline(context)) {

            new GetUpdatesS().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {

            Toast.makeText(context, "please check your internet connection..", Toast.LENGTH_SHORT).show();

        }

        return view;
    }

    public void refreshData() {
        try {
            if (Utils.isOnline(context)) {

                // Tasks run on the thread pool, so repeated refreshes can overlap; the last to
                // finish sets the list.
                new GetUpdatesS().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                Toast.makeText(context, "please check your internet connection..", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class GetUpdatesS extends AsyncTask<String, String, String> {
        // Filled in the background; onPostExecute puts it in the adapter's list on the UI thread.
        private final ArrayList<UpdatesModel> loaded = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",
                    "UpdateDetail");

            try {

                // The same method name given to the SoapObject is passed here.
                response = Utils.loadServiceForBullion(request, "UpdateDetail");

                Log.e("resssss", response);
                // Response format: "<status>~<json array>"
                if (response.contains("true")) {
                    String[] parts = response.split("~");
                    JSONArray jsonArray = new JSONArray(parts[1]);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // optJSONObject returns null for an entry that is not an object, and
                        // toString then throws; items parsed before it stay in `loaded`.
                        JSONObject object = jsonArray.optJSONObject(i);
                        loaded.add(new Gson().fromJson(object.toString(), UpdatesModel.class));

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error_rates", e.toString());
            }

            // A fixed value that onPostExecute does not read.
            return "1";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Clearing before adding means a failed or empty fetch empties the shown list and
                // brings up the no-data label.
                updates.clear();
                updates.addAll(loaded);
                if (updates.size() > 0) {

                    no_data.setVisibility(View.GONE);
                    commonList.setVisibility(View.VISIBLE);

                    // The adapter is only notified in this branch; in the other the list is hidden
                    // instead.
                    commonList.getAdapter().notifyDataSetChanged();

                } else {

                    no_data.setVisibility(View.VISIBLE);
                    commonList.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
