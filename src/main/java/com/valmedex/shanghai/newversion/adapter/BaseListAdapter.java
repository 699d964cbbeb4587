/*
 * Generic list adapter whose rows have title, subtitle and info text views. Subclasses fill them
 * in bind, and the base adds a click handler that reports the tapped view, its layout position and
 * the item. The list is held by reference, so callers change it in place and then notify the
 * adapter.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 三行文字的列表适配器: 点条目回调条目的位置和数据
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    protected final Context mContext;
    protected final List<T> mList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 给一行的三个文字赋值
     */
    protected abstract void bind(ViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T item = mList.get(position);
        // bind runs on every rebind, so it must set all three views, or a recycled row keeps its
        // old text.
        bind(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The item is the one captured at bind time, while the position is read at
                    // click time.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition(), item);
                }
            }
        });
    }

    /**
     * Public so that subclasses' bind methods can reach the three fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTitle;
        public final TextView mSubtitle;
        public final TextView mInfo;

        ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mSubtitle = itemView.findViewById(R.id.tv_subtitle);
            mInfo = itemView.findViewById(R.id.tv_info);
        }
    }
}
