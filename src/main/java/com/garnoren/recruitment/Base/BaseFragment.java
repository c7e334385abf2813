/*
 * Gives fragments a fixed view start-up: inflate getLayoutId, bind the annotated views to it, then
 * run initView and initData before returning the view. The attached context is kept for
 * subclasses, and bindings are released when the view is destroyed.
 */
package com.garnoren.recruitment.Base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnoren.recruitment.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 碎片基类：加载布局、绑定控件，然后 initView(View) 和 initData()
 */
public abstract class BaseFragment extends SupportFragment {
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so initView and initData can use it.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    public void initData() {
    }

    public void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context).setTitle(R.string.hint).setMessage(message)
                .setIcon(R.mipmap.logo).setPositiveButton(R.string.confirm, null).create().show();
    }

    @Override
    public void onDestroyView() {
        // Unbinding here rather than in onDestroy matches the view's lifetime. The fragment can
        // outlive its view and get a new one, which onCreateView binds again.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
