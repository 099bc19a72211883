package com.selronex.man.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseItemView {

    private View mView;
    private Unbinder mUnbinder;
    protected Context mContext;

    /**
     * 根据 {@link ViewGroup} 创建一个View
     *
     * @param container 父容器
     * @return 当前 ItemView
     */
    public BaseItemView attachTo(ViewGroup container) {
        // The order matters. The context is set before createRootView so subclasses can use it,
        // and views are bound before initViews touches them.
        mContext = container.getContext();
        // 创建一个新视图
        mView = createRootView(container);
        // 绑定ButterKnife
        mUnbinder = ButterKnife.bind(this, mView);
        // 创建视图后调用
        initViews();
        return this;
    }

    /**
     * 创建视图的根节点
     *
     * @param parent 父容器
     * @return 视图的根节点
     */
    protected abstract View createRootView(ViewGroup parent);

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 获取 View
     *
     * @return 根视图
     */
    public View getRootView() {
        // The tag lets code holding only the view get this item back. Returns null before
        // attachTo.
        if (mView != null) {
            mView.setTag(this);
        }

        return mView;
    }

    /**
     * 解除绑定
     */
    public void release() {
        // Does nothing if attachTo was never called.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
