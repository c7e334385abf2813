/*
 * Gives screens a fixed start-up order: set the layout from getLayoutId, bind the annotated views,
 * then run initView and initListener, so both hooks can use the bound views. Bindings are released
 * in onDestroy, and the dialog helpers share one title, icon and button.
 */
package com.garnoren.recruitment.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.garnoren.recruitment.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cc.cloudist.acplibrary.ACProgressFlower;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * 页面基类：加载布局、绑定控件，然后 initView() 和 initListener()
 */
public abstract class BaseActivity extends SupportActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before binding, because views are looked up in the content just set.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract Activity getActivity();

    public void initView() {
    }

    public void initListener() {
    }

    public ACProgressFlower createLoadingDialog() {
        // Returns a new dialog on each call, built with the subclass's getActivity as context; the
        // caller shows and dismisses it.
        return new ACProgressFlower.Builder(getActivity()).text("加载中...").build();
    }

    public void showAlertDialog(Context context, String message) {
        // Closed by its single confirm button; no callback is attached.
        new AlertDialog.Builder(context).setTitle(R.string.hint).setMessage(message)
                .setIcon(R.mipmap.logo).setPositiveButton(R.string.confirm, null).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
