/*
 * Single-choice filter list. Subclasses supply each item's display name and value, and a row
 * counts as selected when its value equals mSelectedValue. Tapping a row stores its value and
 * redraws the whole list so the old selection clears, then reports the item and its adapter
 * position to the listener. Each row's root view is the TextView itself, and its selected state
 * drives its look.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.interf.RecyclerViewOnItemClickListener;

import java.util.List;

/**
 * 筛选列表: 每行一个名称, 标记值等于选中值的行, 点击选中该行并回调该行数据
 */
public abstract class BaseFilterAdapter<T> extends RecyclerView.Adapter<BaseFilterAdapter.ViewHolder> {
    protected final List<T> mList;
    /**
     * Starts null, which also matches an item whose value is null, because TextUtils.equals treats
     * two nulls as equal.
     */
    protected String mSelectedValue;
    private RecyclerViewOnItemClickListener<T> mOnItemClickListener;

    public BaseFilterAdapter(List<T> list) {
        mList = list;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    protected abstract String getName(T item);

    protected abstract String getValue(T item);

    protected boolean isSelected(T item) {
        return TextUtils.equals(getValue(item), mSelectedValue);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mList.get(position);
        holder.mName.setText(getName(item));
        holder.mName.setSelected(isSelected(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before notifying so the rebind sees the new value; the listener fires
                // even when the same row is tapped again.
                mSelectedValue = getValue(item);
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a TextView, or this cast fails.
            mName = (TextView) itemView;
        }
    }
}
