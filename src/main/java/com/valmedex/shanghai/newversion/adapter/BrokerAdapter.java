/*
 * Home grid of function cells, four per row. The item count rounds the function list up to whole
 * rows but never exceeds mValidList. Positions past the function count draw blank, unclickable
 * cells. Earlier positions show the mValidList entry at the same position, with its icon, label
 * and an optional pending badge. Clicks report the view, the adapter position and the bean.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.bean.FunctionLabelBean;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 首页功能格子: 功能项之后用占位格子补满最后一行
 */
public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.ViewHolder> {
    /**
     * Row width used to round the count up to whole rows.
     */
    private static final int SPAN_COUNT = 4;
    private final Context mContext;
    private final List<FunctionLabelBean> mFunctionList;
    private final List<FunctionLabelBean> mValidList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public BrokerAdapter(Context context, List<FunctionLabelBean> functionList, List<FunctionLabelBean> validList) {
        mContext = context;
        mFunctionList = functionList;
        mValidList = validList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Ceiling division: with 6 functions, (6 + 3) / 4 = 2 rows, giving 8 cells; if mValidList
        // holds only 7 entries, the count drops to 7. An empty function list gives 0.
        int rows = (mFunctionList.size() + SPAN_COUNT - 1) / SPAN_COUNT;
        return Math.min(rows * SPAN_COUNT, mValidList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bound view is reset here, because a recycled holder may still carry a real cell's
        // icon, badge and click handler.
        if (position >= mFunctionList.size()) {
            // 占位格子: 空白, 不可点
            holder.mIcon.setImageDrawable(null);
            holder.mLabel.setText("");
            holder.mNumber.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        final FunctionLabelBean bean = mValidList.get(position);
        holder.mIcon.setImageResource(bean.icon);
        holder.mLabel.setText(bean.label);
        // The badge hides for a null or empty count and shows otherwise, for example "3".
        holder.mNumber.setVisibility(TextUtils.isEmpty(bean.auditNumber) ? View.GONE : View.VISIBLE);
        holder.mNumber.setText(bean.auditNumber);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it follows later inserts or
                    // moves.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), bean);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mLabel;
        final TextView mNumber;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_icon);
            mLabel = itemView.findViewById(R.id.tv_label);
            mNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
