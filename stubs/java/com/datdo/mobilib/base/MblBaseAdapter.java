// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: a BaseAdapter over a live
// list that subclasses fill through getData() before notifyDataSetChanged().
package com.datdo.mobilib.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MblBaseAdapter<T> extends BaseAdapter {
    private final List<T> mData = new ArrayList<T>();

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
