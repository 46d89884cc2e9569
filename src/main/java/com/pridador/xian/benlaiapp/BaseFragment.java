/*
 * Base fragment that inflates getLayoutId, binds views in onViewCreated, calls initView, and
 * unbinds in onDestroyView. It also saves whether it is hidden. When the fragment is rebuilt after
 * the process is reclaimed, it replays hide or show, so restored fragments that share one
 * container are not all shown at once.
 */
package com.pridador.xian.benlaiapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    /**
     * Created in onViewCreated and released in onDestroyView, so each bind is paired with exactly
     * one unbind.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //当应用程序被系统回收,然后Java对象重新被创建,此时栈内的Fragment实例也随之被系统重建，但是由于系统默认为state不为null，
        //所以hidden=false,这就导致Fragment重叠以及界面错乱，
        //所以在savedInstanceState非null，在Fragment相应生命周期内根据该key-value重新决策控件显示
        if (savedInstanceState != null && getFragmentManager() != null) {
            // A missing key reads as false, so a fragment restored without it is shown.
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isHidden) {
                transaction.hide(this);
            } else {
                transaction.show(this);
            }
            transaction.commit();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current visibility under the key that onCreate reads back on recreation.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a zero id it falls back to the framework default, which for a plain Fragment
        // supplies no view.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
