/*
 * Shows one order's goods for picking and takes the order through to completion. At creation it
 * reads the order number and delivery type from the launching intent. It then fetches the order
 * through AssembleDetailServer, stores it with PickUpDao, and fills the header and list. Weights
 * are entered on PickUpScannerActivity and kept in PickUpDao. The OK button checks that store, may
 * first show refundable items, picks a delivery method through one or two dialogs, and submits
 * through CompleteAssembleServer. A partial refund or a successful submit sets RESULT_OK for the
 * caller, and a submit also clears the order's local records and closes the screen.
 */
package com.pridador.xian.benlaiapp.module.order.pickup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PickUpAdapter;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.dialog.PickUpDialog;
import com.pridador.xian.benlaiapp.dialog.SelectDeliveryDialog;
import com.pridador.xian.benlaiapp.dialog.SelectOrderLogisticsDialog;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.enty.Logistics;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.enty.PickUpOrder;
import com.pridador.xian.benlaiapp.enty.enums.ExpressTypeEnum;
import com.pridador.xian.benlaiapp.enty.enums.LogisticsPlatformEnum;
import com.pridador.xian.benlaiapp.http.AssembleDetailServer;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.order.refund.PartRefundActivity;
import com.pridador.xian.benlaiapp.pickupdb.PickUpDao;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.List;

public class PickUpActivity extends BaseActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.layout_remark)
    LinearLayout layout_remark;
    @BindView(R.id.layout_remark_up)
    LinearLayout layout_remark_up;
    @BindView(R.id.layout_remark_down)
    LinearLayout layout_remark_down;
    @BindView(R.id.txt_remark_up)
    TextView txt_remark_up;
    @BindView(R.id.txt_remark_down)
    TextView txt_remark_down;

    /**
     * Order number from the intent. It keys every PickUpDao query and both server requests, and it
     * is passed on to the scanner and refund screens.
     */
    private String orderNo;
    private PickUpAdapter adapter;
    /**
     * Null until showOrderInfo runs after a successful load; the txt_phone tap reads the customer
     * phone from it.
     */
    private PickUpOrder order;
    /**
     * Delivery type requested by the caller. When it equals the pick-up type, selectLogistics
     * submits without showing any logistics dialog.
     */
    private int expressType;


    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_up;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.orderNo = getIntent().getStringExtra("orderNo");
        // Without this extra, the screen treats the order as a customer pick-up.
        this.expressType = getIntent().getIntExtra("expressType",ExpressTypeEnum.PICK_UP.getType());
        adapter = new PickUpAdapter(this, orderNo);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        loadOrderDetail();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the front, for example after weights
        // were recorded on the scanner screen.
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载订单信息
     */
    private void loadOrderDetail() {
        LoadingUtil.showLoading(this, false);
        new AssembleDetailServer(orderNo, new SimpleResultCallback<PickUpOrder>() {
            @Override
            public void onSuccess(PickUpOrder result) {
                LoadingUtil.dismissLoading();
                // The list is cleared before the null checks. A result without a goods list
                // therefore leaves an empty list and an unchanged header, not stale rows.
                adapter.clearItems();
                if (result != null && result.getAssembleGoodsVoList() != null) {
                    showOrderInfo(result);
                    // The order is written to PickUpDao here. The btn_ok checks and
                    // completeAssemble later read pick state and request items from that store,
                    // not from this result.
                    PickUpDao.savePickUpOrder(result);
                    adapter.addItems(result.getAssembleGoodsVoList());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFault(int status, String message) {
                LoadingUtil.dismissLoading();
                String errMsg;
                // Status 80075 gets a fixed message, and any other fault shows the server's
                // message. Either way the screen closes, since there is nothing to pick.
                if(status == 80075) //该订单下不存在需要拣货的商品
                    errMsg = "订单下没有需要备货的商品";
                else
                    errMsg = message;

                UiUtil.showToast(PickUpActivity.this,errMsg);
                finish();

            }
        }).execute();

    }

    private void showOrderInfo(PickUpOrder order) {

        this.order = order;
        // With 3 kinds and 7 pieces, this shows "种类:3     件数:7".
        txtNum.setText(String.format("种类:%d     件数:%d", order.getTotalCategory(), order.getGoodsTotalNum()));
        txtOrderNo.setText(order.getOrderNo());
        txtPrice.setText(String.format("¥%s", order.getTotalPrice().toString()));
        // Both remark texts get the same string. The panel starts in its up state, and
        // btn_remark_up and btn_remark_down swap which half is visible.
        if(!TextUtils.isEmpty(order.getRemark())){
            layout_remark.setVisibility(View.VISIBLE);
            layout_remark_up.setVisibility(View.VISIBLE);
            layout_remark_down.setVisibility(View.GONE);
            txt_remark_up.setText(order.getRemark());
            txt_remark_down.setText(order.getRemark());
        }else{
            layout_remark.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_ok,R.id.btn_remark_down,R.id.btn_remark_up,R.id.img_back, R.id.img_check, R.id.txt_phone, R.id.txt_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_check:
                Intent intent = new Intent(PickUpActivity.this,PickUpScannerActivity.class);
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
                break;
            case R.id.txt_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getUserPhone())));
                break;
            case R.id.txt_refund:
                Intent refundIntent = new Intent(this, PartRefundActivity.class);
                refundIntent.putExtra("orderNo",orderNo);
                // onActivityResult matches request code 92 and reloads the order when the refund
                // screen reports success.
                refundIntent.putExtra("refundType",1);
                startActivityForResult(refundIntent,92);
                break;
            case R.id.btn_ok:
                // Submission is blocked until PickUpDao reports every item of this order as
                // picked.
                if(!PickUpDao.allPicked(orderNo)){
                    UiUtil.showToast(this,"有商品未配货，请完成配货后再试");
                    return;
                }

                List<PickUpInfo> pickInfoList = PickUpDao.queryRefundableByOrder(orderNo);
                // When refundable records exist, they are shown for confirmation first. Cancelling
                // that dialog leaves the user on this screen and sends nothing.
                if(pickInfoList != null && pickInfoList.size() > 0 ){
                    PickUpDialog dialog = new PickUpDialog(this, pickInfoList, new CommonDialog.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            selectLogistics();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    dialog.show();
                }else{
                    selectLogistics();
                }
                break;
            case R.id.btn_remark_up:
                layout_remark_up.setVisibility(View.GONE);
                layout_remark_down.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_remark_down:
                layout_remark_down.setVisibility(View.GONE);
                layout_remark_up.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void selectLogistics(){
        // This compares against the field set from the intent. completeAssemble's parameter of the
        // same name is a different value.
        if(ExpressTypeEnum.PICK_UP.getType()  == expressType){
            completeAssemble(ExpressTypeEnum.PICK_UP.getType(),null,null,null);
        }else{
            new SelectOrderLogisticsDialog(PickUpActivity.this, orderNo, new SelectOrderLogisticsDialog.OnOrderLogisticsSelectedListener() {
                @Override
                public void onSelected(Logistics logistics) {
                    // Self delivery needs a courier, so a second dialog picks the delivery man
                    // whose name and phone go with the request. Other platforms submit at once
                    // with only the logistics id.
                    if(logistics.getLogisticsCode() == LogisticsPlatformEnum.SELF.getCode()){    //选择的自配送，需要对准送人进行选择
                        new SelectDeliveryDialog(PickUpActivity.this, new SelectDeliveryDialog.OnDeliveryPickedListener() {
                            @Override
                            public void onSelected(DeliveryMan deliveryMan) {
                                completeAssemble(ExpressTypeEnum.SEL_DELIVERY.getType(),logistics.getLogisticsId(),deliveryMan.getName(),deliveryMan.getPhoneNo());
                            }
                        }).show();

                    }else{
                        completeAssemble(ExpressTypeEnum.THR_DELIVERY.getType(),logistics.getLogisticsId(),null,null);
                    }

                }
            }).show();
        }

    }

    /**
     * 配货完成
     */
    private void completeAssemble(final int expressType,Integer logisticsId,String shipName,String shipPhone) {
        // Items are read from PickUpDao just before the request, so they include every weight
        // recorded up to this tap.
        List<CompleteAssembleServer.AssembleItemReq> itemReqs = PickUpDao.listAssembleItems(orderNo);
        LoadingUtil.showLoading(this, false);
        new CompleteAssembleServer(orderNo, expressType,logisticsId,shipName,shipPhone,itemReqs, new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingUtil.dismissLoading();
                // Local pick records are removed only after the server accepts. On a fault they
                // stay, so the user can retry from the same state.
                PickUpDao.deleteByOrderNo(orderNo);
                setResult(RESULT_OK);
                UiUtil.showToast(PickUpActivity.this,"拣货完成");
                finish();
            }

            @Override
            public void onFault(int status, String message) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(PickUpActivity.this,message);
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is passed on even if the user then leaves without submitting, so the caller
        // learns the order changed. The detail is fetched again to show the order after the
        // refund.
        if(requestCode == 92 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            loadOrderDetail();
        }

    }
}
