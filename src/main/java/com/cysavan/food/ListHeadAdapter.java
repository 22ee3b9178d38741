package com.cysavan.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Shop list under sticky headers, one header per "category" value of the rows. addItem keeps a
 * row; clear() empties the rows shown and restore() shows every kept row again, so the screens
 * call addItem for each row, then clear(), restore() and notifyDataSetInvalidated().
 */
public class ListHeadAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    protected final LayoutInflater mInflater;

    public ArrayList<ListViewItem> listViewItemList = new ArrayList<ListViewItem>();
    private final ArrayList<ListViewItem> keptItemList = new ArrayList<ListViewItem>();

    public ListHeadAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addItem(HashMap<String, String> hsdata) {
        keptItemList.add(new ListViewItem(hsdata));
    }

    public void clear() {
        listViewItemList.clear();
    }

    public void restore() {
        listViewItemList.clear();
        listViewItemList.addAll(keptItemList);
    }

    @Override
    public int getCount() {
        return listViewItemList.size();
    }

    @Override
    public ListViewItem getItem(int position) {
        return listViewItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_row, parent, false);
        HashMap<String, String> hsdata = getItem(position).getHsdata();
        ((TextView) view.findViewById(R.id.tv_name)).setText(hsdata.get("CoName"));
        ((TextView) view.findViewById(R.id.tv_tel)).setText(hsdata.get("CoTel"));
        ((TextView) view.findViewById(R.id.tv_remark)).setText(hsdata.get("Remark"));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView : mInflater.inflate(R.layout.list_header, parent, false));
        header.setText(getItem(position).getHsdata().get("category"));
        return header;
    }

    /**
     * The position of the first row of the same category, so all rows of a category share it.
     */
    @Override
    public long getHeaderId(int position) {
        String category = getItem(position).getHsdata().get("category");
        int first = position;
        while (first > 0 && category.equals(getItem(first - 1).getHsdata().get("category"))) {
            first--;
        }
        return first;
    }
}
