/*
 * Shows a paged list of audited recommendation forms with pull-to-refresh and load-more. Both
 * gestures call getHttpData after changing pageNum. The response either replaces the list (page 1)
 * or is appended to it, and mNoData is toggled through RecyclerViewUtils. Tapping a row opens a
 * web view with that row's evaluateId, estimateId and visionOrder.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.EvaluateAduitWebViewActivity;
import com.valmedex.shanghai.newversion.adapter.EvaluateAduitAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.EvaluteAduitBean;
import com.valmedex.shanghai.newversion.interf.OnRecyclerViewItemClickListener;
import com.valmedex.shanghai.newversion.utils.JsonUtil;
import com.valmedex.shanghai.newversion.utils.RecyclerViewUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;

/**
 * describle:已审核的推荐单
 */

public class EvaluateAduitFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private EvaluateAduitAdapter mEvaluateAduitAdapter;
    private XRecyclerView mXrvReclist;
    /**
     * Empty/error view that RecyclerViewUtils shows or hides in place of the list.
     */
    private RelativeLayout mNoData;
    /**
     * Pages are numbered from 1. Refresh resets to 1; load-more adds 1 and appends, and a failed
     * load-more takes the 1 back.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with mEvaluateAduitAdapter. The adapter is notified after each change.
     */
    private ArrayList<EvaluteAduitBean.DataBean> mList = new ArrayList<>();


    @Override
    protected void initView(View view) {
        mXrvReclist = view.findViewById(R.id.xrv_reclist);
        mNoData = view.findViewById(R.id.rl_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvReclist.setLayoutManager(linearLayoutManager);
        mXrvReclist.setLoadingMoreEnabled(true);
        mXrvReclist.setLoadingListener(this);
        mXrvReclist.setRefreshProgressStyle(22);
        mXrvReclist.setLoadingMoreProgressStyle(22);
        mEvaluateAduitAdapter = new EvaluateAduitAdapter(mContext, mList);
        mXrvReclist.setAdapter(mEvaluateAduitAdapter);
        mEvaluateAduitAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                Intent intent = new Intent(mContext, EvaluateAduitWebViewActivity.class);
                // The click position is one past the list index, so position 1 reads mList.get(0).
                intent.putExtra("evaluateId", mList.get(position - 1).evaluateId);
                intent.putExtra("estimateId", mList.get(position - 1).estimateId);
                intent.putExtra("visionOrder", mList.get(position - 1).visionOrder);
                intent.putExtra("isFalg", true);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        // The loading view is hidden in both callbacks of the request.
        showLoading();
        getHttpData();
    }

    private void getHttpData() {
        Map<String, String> paramMap = HttpHelper.getParamMap();
        // The request asks for audited forms of the current page, with pageNum sent as a string.
        paramMap.put("isAudit", "audited");
        paramMap.put("pageNum", pageNum + "");
        final String json = JsonUtil.toJsonString(paramMap);
        HttpHelper.postJson("/houseKeeper/houseManager/getListAuditEvaluate", json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                if (pageNum > 1) {
                    pageNum--;//加载失败, 下次仍加载这一页
                }
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
                // After a network error the no-network state is shown through mNoData.
                RecyclerViewUtils.setNoInterData(mXrvReclist, mNoData);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                hideLoading();
                RecyclerViewUtils.setHideHeader(mXrvReclist);
                EvaluteAduitBean evaluteAduitBean = new Gson().fromJson(response, EvaluteAduitBean.class);
                if (evaluteAduitBean.success) {
                    // Only page 1 clears the list, so a refresh replaces the rows while later
                    // pages append. For example, after pages 1 and 2 of 10 rows each there are 20
                    // rows, and a refresh leaves 10.
                    if (pageNum == 1) {
                        mList.clear();
                    }
                    List<EvaluteAduitBean.DataBean> data = evaluteAduitBean.data;
                    if (data != null && data.size() > 0) {
                        RecyclerViewUtils.showData(mXrvReclist, mNoData);
                        mList.addAll(data);
                        mEvaluateAduitAdapter.notifyDataSetChanged();
                    } else {
                        // pageNum is passed along, so the helper knows which page came back empty.
                        RecyclerViewUtils.setNoData(mXrvReclist, mNoData, pageNum);
                    }
                } else {
                    if (pageNum > 1) {
                        pageNum--;//加载失败, 下次仍加载这一页
                    }
                    // On a server-side failure the rows already loaded are kept and the server's
                    // error text is shown.
                    ToastUtil.showToast(evaluteAduitBean.error);
                    mEvaluateAduitAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_evaluate_aduit;
    }

    @Override
    public void onRefresh() {
        // Restarts paging from the first page, which clears the list once the response arrives.
        pageNum = 1;
        getHttpData();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. The callbacks take this step back if the load fails.
        pageNum += 1;
        getHttpData();
    }


}
