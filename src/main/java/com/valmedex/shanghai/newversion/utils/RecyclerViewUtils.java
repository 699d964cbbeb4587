/*
 * Switches an XRecyclerView list between its data, no-data and network-error states by toggling
 * the list, a separate no-data view and the load-more state.
 */
package com.valmedex.shanghai.newversion.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 列表状态: 有数据, 无数据, 网络错误
 */
public class RecyclerViewUtils {

    public static void setDirection(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 有数据: 显示列表, 可继续加载
     */
    public static void showData(XRecyclerView recyclerView, View noDataView) {
        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        // Turns load-more back on, so a refresh after reaching the end can page again.
        recyclerView.setNoMore(false);
    }

    /**
     * 收起刷新头和加载脚
     */
    public static void setHideHeader(XRecyclerView recyclerView) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * 无数据: 第一页显示无数据, 之后的页不再加载更多
     */
    public static void setNoData(XRecyclerView recyclerView, View noDataView, int pageNum) {
        // Example: an empty page 1 swaps the list for the no-data view; an empty page 3 keeps the
        // rows shown and only stops further loading.
        if (pageNum == 1) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    /**
     * 网络错误: 显示无数据
     */
    public static void setNoInterData(XRecyclerView recyclerView, View noDataView) {
        setHideHeader(recyclerView);
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }
}
