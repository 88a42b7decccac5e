/*
 * Turns BankDetailsModel items into row views. onCreateViewHolder inflates a row, and its holder
 * looks up the five text views once. onBindViewHolder then fills those views from the list item at
 * the given position. getItemCount reads the list size on every call, so it always matches the
 * list the caller holds.
 */
package com.dalrelia.bullion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrelia.R;
import com.dalrelia.bullion.model.BankDetailsModel;

import java.util.ArrayList;

/**
 * Shows one bank account per row: bank, account name and number, IFSC and branch. The list is kept
 * by reference; the caller refills it and notifies the adapter.
 */
public class BankDetailsAdapterBullion extends RecyclerView.Adapter<BankDetailsAdapterBullion.BankDetailsViewHolder> {

    private Context context;
    private ArrayList<BankDetailsModel> bankDetailsList;

    public BankDetailsAdapterBullion(Context context, ArrayList<BankDetailsModel> bankDetailsList) {
        this.context = context;
        this.bankDetailsList = bankDetailsList;
    }

    @NonNull
    @Override
    public BankDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.row_bank_details, parent, false);
        return new BankDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankDetailsViewHolder holder, int position) {
        // If a get or setText throws, the exception is only printed; fields set before it keep the
        // new text and the rest keep the recycled row's old text.
        try {
            BankDetailsModel bankDetailsModel = bankDetailsList.get(position);
            // A null getter value gives the TextView empty text.
            holder.tvBankName.setText(bankDetailsModel.getBankName());
            holder.tvAccountName.setText(bankDetailsModel.getAccountName());
            holder.tvAccountNo.setText(bankDetailsModel.getAccountNo());
            holder.tvIfsc.setText(bankDetailsModel.getIFSC());
            holder.tvBranch.setText(bankDetailsModel.getBranch());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return bankDetailsList.size();
    }

    class BankDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView tvBankName;
        TextView tvAccountName;
        TextView tvAccountNo;
        TextView tvIfsc;
        TextView tvBranch;

        /**
         * Views are found once per holder, so rebinding a recycled row does no further lookups.
         */
        BankDetailsViewHolder(View itemView) {
            super(itemView);
            tvBankName = itemView.findViewById(R.id.tvBankName);
            tvAccountName = itemView.findViewById(R.id.tvAccountName);
            tvAccountNo = itemView.findViewById(R.id.tvAccountNo);
            tvIfsc = itemView.findViewById(R.id.tvIfsc);
            tvBranch = itemView.findViewById(R.id.tvBranch);
        }
    }
}
