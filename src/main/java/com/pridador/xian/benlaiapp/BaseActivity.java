/*
 * Template for activities. onCreate runs the onPreCreate hook first. Only when getLayoutId returns
 * non-zero does it set the layout, bind views, colour the status bar and call initData.
 */
package com.pridador.xian.benlaiapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pridador.xian.benlaiapp.util.AnimationUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here fills every subclass's @BindView fields before initData runs, because
        // onCreate calls setContentView before initData.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreCreate();

        // A zero layout id skips all of this setup, including initData, so the subclass must build
        // its UI some other way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            setStatusBarColor();
            AnimationUtil.ensureAnimationsEnabled();
            initData(savedInstanceState);
        }
    }

    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    protected void onPreCreate() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected String getStringById(int id) {
        return getResources().getString(id);
    }
}
