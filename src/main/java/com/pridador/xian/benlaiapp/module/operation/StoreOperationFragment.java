/*
 * Shows the store operation entries as a three-column grid and opens a screen for whichever entry
 * is tapped. initView gives the RecyclerView a GridLayoutManager and a GridAdapter. The adapter is
 * filled from getGridItems, and its click listener switches on the tapped position. The order in
 * which getGridItems adds entries must therefore match the case order of that switch. The
 * recyclerview field has to be bound from the getLayoutId layout before initView touches it.
 */
package com.pridador.xian.benlaiapp.module.operation;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.BaseFragment;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.GridAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.enty.CustomGrid;
import com.pridador.xian.benlaiapp.module.operation.check.CheckMainActivity;
import com.pridador.xian.benlaiapp.module.operation.delivery.DeliveryActivity;
import com.pridador.xian.benlaiapp.module.operation.price.PriceAdjustmentActivity;
import com.pridador.xian.benlaiapp.module.operation.product.ProductMainActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreOperationFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected void initView() {
        // Three columns, so the four entries fill one row of three plus a second row holding the
        // fourth.
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GridAdapter gridAdapter = new GridAdapter(getContext());
        gridAdapter.clearItems();
        gridAdapter.addItems(getGridItems());
        gridAdapter.setItemClickListener(new OnItemClickListener<CustomGrid>() {
            @Override
            public void onItemClick(CustomGrid customGrid, int position) {
                // Positions follow the add order in getGridItems: 0 is product shelving, 1 is
                // order check, 2 is delivery, 3 is price adjustment. Reordering that list without
                // this switch opens the wrong activity, and any position past 3 does nothing.
                switch (position) {
                    case 0:
                        //商品上下架
                        startActivity(new Intent(getActivity(), ProductMainActivity.class));
                        break;
                    case 1:
                        //签收
                        startActivity(new Intent(getActivity(), CheckMainActivity.class));
                        break;
                    case 2:
                        //配送管理
                        startActivity(new Intent(getActivity(), DeliveryActivity.class));
                        break;
                    case 3:
                        //改价
                        startActivity(new Intent(getActivity(), PriceAdjustmentActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerview.setAdapter(gridAdapter);
    }

    /**
     * Builds a new list on each call, pairing one drawable with one string resource per entry; its
     * index order is what the click switch depends on.
     */
    public List<CustomGrid> getGridItems() {
        List<CustomGrid> customGridList = new ArrayList<>();
        customGridList.add(new CustomGrid(R.drawable.more_product_up_down, R.string.more_up_down));
        customGridList.add(new CustomGrid(R.drawable.more_check_order, R.string.more_check_order));
        customGridList.add(new CustomGrid(R.drawable.more_delivery, R.string.more_delivery));
        customGridList.add(new CustomGrid(R.drawable.more_price_adjustment, R.string.more_price_adjustment));
        return customGridList;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerview id that the binding class looks up, or binding
        // fails.
        return R.layout.fragment_more;
    }
}
