/*
 * Lets the user enter a new price for one product, which is shown by its publish name. onCreate
 * binds the views, makes the dialog non-cancelable and full-width, and attaches a
 * RefundAmountWatcher to the price field. On confirm, submitNewPrice parses the trimmed text as a
 * BigDecimal. Only when that value differs from the product's current price does it store it with
 * setNewPrice, hand the product to the listener and dismiss. Otherwise a toast explains why and
 * the dialog stays open.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.util.RefundAmountWatcher;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.math.BigDecimal;

/**
 * 描述：调整商品价格
 */
public class PriceAdjustmentDialog extends Dialog {
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.etxt_price)
    EditText etxt_price;

    /**
     * Changed in place by submitNewPrice, so the caller's instance already holds the new price
     * when the listener runs.
     */
    private Product product;
    private PriceAdjustmentListener listener;
    private Activity activity;

    public PriceAdjustmentDialog(Activity activity, Product product, PriceAdjustmentListener listener) {
        super(activity, R.style.dialog);
        this.product = product;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price_adjustment);
        ButterKnife.bind(this);
        setCancelable(false);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        txt_name.setText(product.getPublishName());
        etxt_price.addTextChangedListener(new RefundAmountWatcher(etxt_price, null));
    }

    @OnClick({R.id.txt_cancel, R.id.txt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                // Cancel only dismisses; the listener is not told and the product is left
                // unchanged.
                dismiss();
                break;
            case R.id.txt_confirm:
                submitNewPrice();
                break;
        }
    }

    private void submitNewPrice() {
        String txt = etxt_price.getText().toString().trim();
        // An empty entry, including one of only spaces, shows the fill-in-a-price toast.
        if (!TextUtils.isEmpty(txt)) {
            BigDecimal newPrice = new BigDecimal(txt);
            // compareTo ignores scale, so with a current price of 10.00 an entry of 10 or 10.0
            // counts as equal and gets the unchanged-price toast.
            if (newPrice.compareTo(product.getPrice()) != 0) {
                product.setNewPrice(newPrice);
                if (listener != null) listener.onPriceAdjusted(product);
                dismiss();
            } else {
                UiUtil.showToast(activity, "与原价一致，无需调整");
            }
        } else {
            UiUtil.showToast(activity, "请填写新价格");
        }
    }

    public interface PriceAdjustmentListener {
        void onPriceAdjusted(Product product);
    }

}
