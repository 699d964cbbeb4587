/*
 * Shows the recommendation forms of one house. The house comes from the host activity's "houseId"
 * and "isPublic" extras. The list is loaded by one request in initData, with pull-to-refresh and
 * load-more turned off. A row opens EvaluateWebViewActivity only when its isLook is true;
 * otherwise a toast asks the user to open the forms in order.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.activity.EvaluateWebViewActivity;
import com.valmedex.shanghai.newversion.adapter.RecommendAdapter;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.base.BaseFragment;
import com.valmedex.shanghai.newversion.bean.RecommendBean;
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

public class EvaluateFragment extends BaseFragment {
    private XRecyclerView mXrvReclist;
    private RelativeLayout mNoData;
    private RecommendAdapter mRecommendAdapter;
    private String mHouseId;
    private ArrayList<RecommendBean.DataBean.EstimateVOListBean> mList = new ArrayList<>();
    private Intent mIntent;
    private boolean mIsPublic;

    @Override
    protected void initView(View view) {
        // Reads the host activity's intent, so this fragment depends on how that activity was
        // started. A missing houseId puts null into the request.
        mIntent = getActivity().getIntent();
        mHouseId = mIntent.getStringExtra("houseId");
        // Defaults to true when the extra is absent.
        mIsPublic = mIntent.getBooleanExtra("isPublic", true);
        mXrvReclist = view.findViewById(R.id.xrv_reclist);
        mNoData = view.findViewById(R.id.rl_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvReclist.setLayoutManager(linearLayoutManager);
        // With both gestures off, the list changes only through the single request in initData.
        mXrvReclist.setPullRefreshEnabled(false);
        mXrvReclist.setLoadingMoreEnabled(false);
        mRecommendAdapter = new RecommendAdapter(mContext, false, null, mList);
        mRecommendAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // The clicked row's bean is taken from the listener's object argument rather than
                // looked up by position.
                RecommendBean.DataBean.EstimateVOListBean estimateVOListBean = (RecommendBean.DataBean.EstimateVOListBean) o;
                boolean isLook = estimateVOListBean.isLook;
                if (isLook) {
                    // The row's id is sent as evaluateId, together with the isPublic value this
                    // fragment received.
                    int eid = estimateVOListBean.id;
                    Intent intent = new Intent(mContext, EvaluateWebViewActivity.class);
                    intent.putExtra("isFlag", true);
                    intent.putExtra("evaluateId", eid);
                    intent.putExtra("isPublic", mIsPublic);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请按顺序查看推荐单!");
                }
            }
        });
        mXrvReclist.setAdapter(mRecommendAdapter);
        mRecommendAdapter.notifyDataSetChanged();
        // Started here and hidden in both request callbacks.
        showLoading();
    }

    @Override
    protected void initData() {

        Map<String, String> paramMap = HttpHelper.getParamMap();
        paramMap.put("houseId", mHouseId);
        // The boolean is sent as the string "true" or "false".
        paramMap.put("isPublic", mIsPublic + "");
        final String json = JsonUtil.toJsonString(paramMap);
        HttpHelper.postJson("/houseKeeper/houseManager/getListEvaluate", json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
                RecyclerViewUtils.setNoInterData(mXrvReclist, mNoData);
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                hideLoading();
                RecyclerViewUtils.setHideHeader(mXrvReclist);
                RecommendBean recommendBean = new Gson().fromJson(response, RecommendBean.class);
                if (recommendBean.success) {
                    // Rows are read from data.estimateVOList in the response.
                    List<RecommendBean.DataBean.EstimateVOListBean> estimateVOListBeans = recommendBean.data.estimateVOList;
                    if (estimateVOListBeans != null && estimateVOListBeans.size() > 0) {
                        RecyclerViewUtils.showData(mXrvReclist, mNoData);
                        // The list is cleared first, so a recreated view does not show the rows twice.
                        mList.clear();
                        mList.addAll(estimateVOListBeans);
                        mRecommendAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or absent list shows the same view as a network error.
                        RecyclerViewUtils.setNoInterData(mXrvReclist, mNoData);
                    }
                } else {
                    // A failed response removes rows already shown. The adapter is notified only
                    // when something was actually removed.
                    if (!mList.isEmpty()) {
                        mList.clear();
                        mRecommendAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(recommendBean.error);
                }

            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend_list;
    }
}
