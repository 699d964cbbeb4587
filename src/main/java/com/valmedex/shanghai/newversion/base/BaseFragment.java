/*
 * Template base for fragments: onCreateView inflates getContentView without attaching it,
 * registers the fragment on the default EventBus, then calls initTitle, initView and initData
 * before returning the view. Loading calls forward to the host activity when it is a BaseActivity,
 * and the EventBus registration is undone in onDestroy.
 */
package com.valmedex.shanghai.newversion.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmedex.shanghai.newversion.bean.MyEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类: onCreateView 依次调用 getContentView, initTitle, initView, initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set in onAttach, so it is ready when onCreateView runs initView and initData.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // onCreateView can run again while the fragment lives, and EventBus rejects a second
        // registration, so it checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitle(view);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getContentView();

    protected void initTitle(View view) {
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    protected void showLoading() {
        // Does nothing when detached (getActivity is null) or when the host is another activity
        // type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    protected void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public static void onEvent(Context context, String eventId) {
        BaseActivity.onEvent(context, eventId);
    }

    /**
     * 事件总线消息, 子类按需覆盖
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEventBus myEventBus) {
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy rather than onDestroyView, so a fragment whose view is gone
        // still receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
