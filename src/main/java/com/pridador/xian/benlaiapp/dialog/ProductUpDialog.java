/*
 * Asks which platforms a batch of products should be listed on, showing a two-column grid of every
 * platform that appears in any of the products. onCreate collects those platforms, keeping the
 * first one seen for each platform name, and gives them to a PlatformInDialogAdapter. On confirm,
 * submitPlatforms turns the adapter's selection into platform ids. If at least one id exists and a
 * listener is set, it dismisses and passes the original products with the ids; otherwise it toasts
 * a prompt and stays open.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PlatformInDialogAdapter;
import com.pridador.xian.benlaiapp.enty.Platform;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  上架时选择平台
 */
public class ProductUpDialog extends Dialog {
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String title;
    private List<Product> products;
    private ProductUpListener listener;
    private Activity activity;
    /**
     * These two lists are filled together. selectedNames holds the names already taken so
     * duplicates can be skipped, and selectedPlatforms holds the matching Platform objects in
     * first-seen order.
     */
    private List<Platform> selectedPlatforms = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    private PlatformInDialogAdapter adapter;

    public ProductUpDialog(Activity activity, String title, List<Product> products, ProductUpListener listener) {
        super(activity, R.style.dialog);
        this.title = title;
        this.products = products;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_up);
        ButterKnife.bind(this);
        txtTitle.setText(title);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PlatformInDialogAdapter(activity);

        /**
         * 所有商品涉及的平台，按名称去重
         */
        for (Product product : products) {
            // Products with a null platform list are skipped. For example, products listing A, B
            // and then B, C yield A, B, C, where B is the instance from the first product.
            if (product.getPlatformList() != null) {
                for (Platform platform : product.getPlatformList()) {
                    if (!selectedNames.contains(platform.getPlatformName())) {
                        selectedNames.add(platform.getPlatformName());
                        selectedPlatforms.add(platform);
                    }
                }
            }
        }
        adapter.addItems(selectedPlatforms);
        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Non-cancelable, so only the cancel and confirm buttons close the dialog.
        setCancelable(false);
    }

    @OnClick({R.id.txt_cancel, R.id.txt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.txt_confirm:
                submitPlatforms();
                break;
        }
    }

    /**
     * Collects the id of every platform checked in the adapter, in the order they were checked.
     */
    private void submitPlatforms() {
        List<Integer> pids = new ArrayList<>();
        if (adapter.getSelectedPlatforms() != null && adapter.getSelectedPlatforms().size() > 0) {
            for (Platform platform : adapter.getSelectedPlatforms()) {
                pids.add(platform.getPlatformId());
            }
        }
        // The dialog closes only when there is both a non-empty selection and a listener. dismiss
        // runs before onConfirm.
        if (pids.size() > 0 && listener != null) {
            dismiss();
            listener.onConfirm(products, pids);
        } else {
            UiUtil.showToast(activity, "请选择平台", false);
        }
    }

    public interface ProductUpListener {
        void onConfirm(List<Product> products, List<Integer> platformIds);
    }

}
