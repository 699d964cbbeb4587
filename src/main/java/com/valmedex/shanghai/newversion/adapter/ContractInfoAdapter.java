/*
 * Renders a key-value map as rows in the map's iteration order. A row whose value is null or empty
 * becomes a bold header with its value view hidden and unclickable. The 行政地址 row is special: its
 * value uses the header color and stays clickable until setAddress supplies text, which then
 * replaces the value and turns clicks off. Value taps go to the view listener and whole-row taps
 * to the item listener, each with the row's key.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.interf.OnViewOnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合同明细: 值为空的键是分组标题, 其余是"键: 值"; 点值回调值控件, 位置和键
 */
public class ContractInfoAdapter extends RecyclerView.Adapter<ContractInfoAdapter.ViewHolder> {
    private static final String ADMIN_ADDRESS = "行政地址";
    private final Context mContext;
    private final Map<String, String> mInfoMap;
    private final List<String> mKeys;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnViewOnClickListener mOnViewClickListener;
    private String mAddress;

    public ContractInfoAdapter(Context context, Map<String, String> infoMap) {
        mContext = context;
        mInfoMap = infoMap;
        // Key order is fixed here, while values are read from the map at bind time; value changes
        // show after a notify, but keys added later do not.
        mKeys = new ArrayList<>(infoMap.keySet());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnViewClickListener(OnViewOnClickListener listener) {
        mOnViewClickListener = listener;
    }

    /**
     * 保存查到的行政地址, 重新显示该行时用它
     */
    public void setAddress(String address) {
        // This setter does not refresh the list; the caller must notify the adapter afterwards.
        mAddress = address;
    }

    @Override
    public int getItemCount() {
        return mKeys.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contract_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String key = mKeys.get(position);
        String value = mInfoMap.get(key);
        boolean isHeader = TextUtils.isEmpty(value);
        holder.mKey.setText(key);
        holder.mKey.setTypeface(null, isHeader ? Typeface.BOLD : Typeface.NORMAL);
        holder.mKey.setTextColor(isHeader ? 0xFF2B7BE5 : 0xFF666666);
        holder.mValue.setVisibility(isHeader ? View.GONE : View.VISIBLE);
        // Example: before setAddress, the 行政地址 row shows its map value in the highlight color and
        // is clickable; after setAddress("X"), it shows X in the normal color and ignores value
        // taps.
        boolean addressShown = ADMIN_ADDRESS.equals(key) && mAddress != null;
        holder.mValue.setText(addressShown ? mAddress : value);
        holder.mValue.setTextColor(ADMIN_ADDRESS.equals(key) && !addressShown ? 0xFF2B7BE5 : 0xFF333333);
        holder.mValue.setOnClickListener(isHeader || addressShown ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(v, holder.getAdapterPosition(), key);
                }
            }
        });
        // Set explicitly because a null listener alone does not undo the clickable state left by
        // an earlier bind.
        holder.mValue.setClickable(!isHeader && !addressShown);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), key);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mKey;
        final TextView mValue;

        ViewHolder(View itemView) {
            super(itemView);
            mKey = itemView.findViewById(R.id.tv_key);
            mValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
