/*
 * Positions run over the fixed text rows first and the shown shops after them, and both are bound
 * into the list_row layout through ViewHolder. Rows kept by addItem stay hidden until restore
 * copies them into listViewItemList. Both clear and restore call notifyDataSetChanged, so the
 * RecyclerView rebinds.
 */
package com.cysavan.food;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MainFragment's list: the given text rows, then the shops shown. Shops follow ListHeadAdapter's
 * addItem / clear / restore; clear and restore refresh the list themselves.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mDatas;

    public ArrayList<ListViewItem> listViewItemList = new ArrayList<ListViewItem>();
    private final ArrayList<ListViewItem> keptItemList = new ArrayList<ListViewItem>();

    public RecyclerAdapter(Context context, List<String> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * With no text rows, positions map straight onto listViewItemList.
     */
    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<String>());
    }

    public void addItem(HashMap<String, String> hsdata) {
        // Changes nothing shown and does not notify; the row appears at the next restore.
        keptItemList.add(new ListViewItem(hsdata));
    }

    public void clear() {
        listViewItemList.clear();
        notifyDataSetChanged();
    }

    public void restore() {
        // Clearing before copying means repeated restore calls do not duplicate rows.
        listViewItemList.clear();
        listViewItemList.addAll(keptItemList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < mDatas.size()) {
            holder.tvName.setText(mDatas.get(position));
            // Holders are reused, so the phone field is emptied; otherwise a text row could keep a
            // shop's number.
            holder.tvTel.setText("");
        } else {
            // Shop rows are offset by the text rows: with 2 text rows and 3 shops the count is 5,
            // and position 3 binds listViewItemList.get(1).
            HashMap<String, String> hsdata = listViewItemList.get(position - mDatas.size()).getHsdata();
            holder.tvName.setText(hsdata.get("CoName"));
            holder.tvTel.setText(hsdata.get("CoTel"));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + listViewItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTel;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTel = itemView.findViewById(R.id.tv_tel);
        }
    }
}
