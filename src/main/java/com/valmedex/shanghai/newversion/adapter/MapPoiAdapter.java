/*
 * Shows map place suggestions, colouring the part of each name that matches the search text and
 * listing city plus district below it.
 */
package com.valmedex.shanghai.newversion.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

/**
 * 地点联想结果: 名称(标出搜索的文字)和所在区
 */
public class MapPoiAdapter extends BaseListAdapter<SuggestionResult.SuggestionInfo> {
    private final String mSearchName;

    public MapPoiAdapter(Context context, List<SuggestionResult.SuggestionInfo> list, String searchName) {
        super(context, list);
        mSearchName = searchName;
    }

    @Override
    protected void bind(ViewHolder holder, SuggestionResult.SuggestionInfo item) {
        SpannableString name = new SpannableString(item.key);
        // An empty search text would match at index 0, so it is forced to -1; only the first
        // occurrence is coloured.
        int start = mSearchName.isEmpty() ? -1 : item.key.indexOf(mSearchName);
        if (start >= 0) {
            // For key "人民广场" and search "广场", start is 2 and the span covers indices 2 to 4.
            name.setSpan(new ForegroundColorSpan(0xFF2B7BE5), start, start + mSearchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mTitle.setText(name);
        holder.mSubtitle.setText(item.city + item.district);
        // Suggestions without a coordinate get the 无位置 note; the others leave the third row empty.
        holder.mInfo.setText(item.pt == null ? "无位置" : "");
    }
}
