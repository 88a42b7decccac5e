/*
 * Feeds navigation-drawer rows to a list view, showing each item's title and icon. One row at a
 * time is highlighted through a stored selected index. Rows are recycled through a holder kept in
 * each view's tag. The holder's widgets are filled by a view binding.
 */
package com.dalrelia.terminal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrelia.R;
import com.dalrelia.terminal.model.NavigationDrawerItemModel;

import java.util.ArrayList;

@SuppressLint({"ViewHolder", "InflateParams"})
public class DrawerListAdapterTerminal extends BaseAdapter {

    private Context context;
    private ArrayList<NavigationDrawerItemModel> navDrawerItems;
    private LayoutInflater mInflater;
    // Starts at 0, so the first row is highlighted before any selection is made.
    private int currentSelectedPosition = 0;

    public DrawerListAdapterTerminal(Context context, ArrayList<NavigationDrawerItemModel> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public NavigationDrawerItemModel getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root the attach flag is ignored and the row's layout params are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null, true);
            viewHolder = new ViewHolder(convertView);
            // Reusing the tag on recycled rows skips repeated view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtTitle.setText(getItem(position).getTitle());
        viewHolder.imageView.setImageResource(getItem(position).getIcon());

        // The last row is never highlighted; for example, with 5 items and selection 4, row 4
        // stays plain. The else branch also clears the highlight from a recycled row.
        if (currentSelectedPosition == position && position != getCount() - 1)
            viewHolder.llRow.setBackgroundColor(Color.parseColor("#e3e3e3"));
        else
            viewHolder.llRow.setBackgroundColor(Color.parseColor("#ffffff"));
        return convertView;
    }

    // Only stores the index; the rows change colour when the list next calls getView, such as
    // after notifyDataSetChanged.
    public void selectedPosition(int position) {
        currentSelectedPosition = position;
    }

    static class ViewHolder {
        @BindView(R.id.kek)
        LinearLayout llRow;
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.text)
        TextView txtTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
