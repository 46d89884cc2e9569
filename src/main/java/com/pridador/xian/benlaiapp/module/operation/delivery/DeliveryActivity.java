/*
 * Shows the delivery people fetched from the server in a vertical list, and opens
 * EditDeliveryActivity either for a tapped entry or for a new one. Both paths start the editor
 * with request code 0. onActivityResult reloads the list only when the editor returns RESULT_OK,
 * so the list is refreshed after a save and left as it is after a plain back press. The adapter
 * must exist before loadDeliveryMen runs, because the load callback writes into it.
 */
package com.pridador.xian.benlaiapp.module.operation.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.DeliveryAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.http.DeliveryManListServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.recyclerview.animator.item.RecyclerItemAnimator;

import java.util.List;

public class DeliveryActivity extends BaseActivity
{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    DeliveryAdapter adapter;

    @Override
    protected void setStatusBarColor()
    {
        //设置状态栏背景色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_delivery;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new RecyclerItemAnimator());
        // getItemAnimator returns the RecyclerItemAnimator set just above, so the 300 ms remove
        // duration applies to that animator.
        recyclerview.getItemAnimator().setRemoveDuration(300L);

        adapter = new DeliveryAdapter(this);
        // The empty-list message for delivery people is handed to the adapter as its header view.
        adapter.setHeaderView(UiUtil.getNoDataView(this, getStringById(R.string.no_delivery_man)));
        recyclerview.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener<DeliveryMan>()
        {
            @Override
            public void onItemClick(DeliveryMan item, int position)
            {
                Intent intent = new Intent(DeliveryActivity.this, EditDeliveryActivity.class);
                // The key "data" must match the one EditDeliveryActivity reads with
                // getSerializableExtra, so DeliveryMan has to be Serializable.
                intent.putExtra("data", item);
                // Request code 0 is the code that onActivityResult checks before reloading.
                startActivityForResult(intent, 0);
            }
        });

        loadDeliveryMen();

    }

    /**
     * Shows a loading dialog and fetches the whole list. On success the old items are replaced. On
     * a fault the current items stay and a toast reports the error.
     */
    private void loadDeliveryMen()
    {
        LoadingUtil.showLoading(this, false);
        new DeliveryManListServer(new SimpleResultCallback<List<DeliveryMan>>()
        {
            @Override
            public void onSuccess(List<DeliveryMan> result)
            {
                LoadingUtil.dismissLoading();
                // Clearing first makes a reload replace the rows instead of appending to them, and
                // a null or empty result leaves the list empty.
                adapter.clearItems();
                if (result != null && result.size() > 0)
                    adapter.addItems(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int errorCode, String msg)
            {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(DeliveryActivity.this, R.string.toast_err_get_delivery_man);
            }
        }).execute();
    }

    @OnClick({R.id.img_back, R.id.btn_add})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.img_back:

                finish();
                break;

            case R.id.btn_add:

                // No "data" extra is passed, so the editor opens in add mode with an empty form.
                startActivityForResult(new Intent(this, EditDeliveryActivity.class), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 0:

                // A cancelled or failed edit leaves the list untouched, and only a successful save
                // triggers a new request.
                if (resultCode == RESULT_OK)
                {
                    loadDeliveryMen();
                }
                break;
        }
    }
}
