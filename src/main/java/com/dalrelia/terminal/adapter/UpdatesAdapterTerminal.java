/*
 * Shows the updates list: each row has the title, the description rendered from HTML and the
 * date as "Date Month Year time". It reads the list instance it was given, so the caller fills
 * that list and notifies the adapter.
 */
package com.dalrelia.terminal.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrelia.R;
import com.dalrelia.terminal.model.UpdatesModel;

import java.util.ArrayList;

/**
 * Holds the caller's list instance itself, so row count and contents follow that list as the
 * caller changes it.
 */
public class UpdatesAdapterTerminal extends RecyclerView.Adapter<UpdatesAdapterTerminal.Holder> {

    /**
     * Used only to get the LayoutInflater when a row is created.
     */
    private Context context;
    private ArrayList<UpdatesModel> arrayList;

    public UpdatesAdapterTerminal(Context context, ArrayList<UpdatesModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public UpdatesAdapterTerminal.Holder onCreateViewHolder(ViewGroup p, int vType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching it to RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_updates, p, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(UpdatesAdapterTerminal.Holder holder, int position) {
        // position is in range only while getItemCount matches what RecyclerView was last told;
        // shrinking the list without notifying can make get throw here, outside the try.
        UpdatesModel update = arrayList.get(position);
        // Any failure while binding is printed and swallowed; views set before the failure keep
        // their new text and the rest keep whatever the recycled holder showed last.
        try {
            holder.tvTitle.setText(update.getTitle());
            holder.tvDate.setText(update.getDate() + " " + update.getMonth() + " " + update.getYear() + " " + update.getTime());
            // From API 24 the two-argument fromHtml is used, with FROM_HTML_MODE_LEGACY matching
            // the older single-argument parsing, so the description renders alike on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvDescription.setText(Html.fromHtml(update.getDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvDescription.setText(Html.fromHtml(update.getDescription()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription, tvDate;

        private Holder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.title);
            tvDescription = v.findViewById(R.id.description);
            tvDate = v.findViewById(R.id.date);
        }
    }
}
