/*
 * Lists the quote symbols the user has hidden (is_visible 'false') and shows a tapped one on the
 * quotes page again, then reloads the list. SymbolRemoveActivity reuses this screen for the
 * opposite direction by overriding the visibility values and texts.
 */
package com.dalrelia.terminal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelia.ApplicationController;
import com.dalrelia.R;
import com.dalrelia.terminal.database.DatabaseHelper;
import com.dalrelia.terminal.model.SymbolDetailsModel;

import java.util.ArrayList;

public class SymbolAddActivity extends AppCompatActivity {

    private DatabaseHelper databaseHelper;
    private ListView lvSymbols;
    private TextView tvSymbolNotAvailable;
    private ArrayList<SymbolDetailsModel> symbols = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbol_add_remove);
        // Any failure during setup is only printed, so the screen stays with whatever views and
        // listeners were set before it.
        try {
            databaseHelper = ApplicationController.getDBHelperObj();

            TextView tvTitle = findViewById(R.id.title_text);
            ImageView ivBackButton = findViewById(R.id.ivBackButton);
            lvSymbols = findViewById(R.id.lvSymbols);
            tvSymbolNotAvailable = findViewById(R.id.tvSymbolNotAvailable);

            tvTitle.setText(getScreenTitle());
            tvSymbolNotAvailable.setText(getEmptyMessage());
            ivBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // The adapter starts empty and must exist before the first refreshList, which fills
            // it; refreshList also reads both views found above.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
            lvSymbols.setAdapter(adapter);
            lvSymbols.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The position indexes symbols, which works because refreshList builds the
                        // adapter's names from symbols in the same order. Once the row's
                        // visibility changes, it no longer matches getListedVisibleValue(), so the
                        // refresh drops it from the list. For example, on this screen "false"
                        // becomes "true" and the symbol leaves the hidden list.
                        databaseHelper.updateVisibleValueInSymbolDetailsTable(symbols.get(position).getSymbolId(), getNewVisibleValue());
                        refreshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the symbols whose is_visible equals getListedVisibleValue() and shows the empty
     * message when there are none.
     */
    private void refreshList() {
        // Replaces the list the click listener indexes. Rows are those with is_visible equal to
        // the listed value: "false" here and "true" in SymbolRemoveActivity.
        symbols = databaseHelper.getMainSymbolDetailsData(getListedVisibleValue());
        ArrayList<String> names = new ArrayList<>();
        for (SymbolDetailsModel symbol : symbols) {
            names.add(symbol.getSymbol());
        }
        // Clearing and refilling the same adapter keeps its binding to the ListView, so no new
        // adapter is set.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        // With an empty result, the list is hidden and only the empty message shows; otherwise the
        // reverse, so exactly one of the two is visible.
        lvSymbols.setVisibility(symbols.size() > 0 ? View.VISIBLE : View.GONE);
        tvSymbolNotAvailable.setVisibility(symbols.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The listed and new values must differ, or a tapped row would still match after the update
     * and stay in the list.
     */
    protected String getListedVisibleValue() {
        return "false";
    }

    protected String getNewVisibleValue() {
        return "true";
    }

    protected String getScreenTitle() {
        return "Add Symbol";
    }

    protected String getEmptyMessage() {
        return "No Hidden Symbol To Add";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the transition animation played as the screen closes.
        overridePendingTransition(R.anim.push_up_in, R.anim.stable);
    }
}
