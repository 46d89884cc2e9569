/*
 * Reads weighed-goods barcodes, from the camera or typed in by hand, and records their weights
 * against the order's items in PickUpDao. The order number comes from the launching intent. Camera
 * access is requested once at creation, and the scanner runs between onResume and onPause. Each
 * result goes through handleScanResult, which checks the code's form and looks for the single
 * matching item of the order. After confirmation it adds the weight with PickUpDao.addPickWeight.
 * Every dialog ends by either restarting scanning or closing the screen.
 */
package com.pridador.xian.benlaiapp.module.order.pickup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.dialog.CommonInputDialog;
import com.pridador.xian.benlaiapp.dialog.CommonNumInputDialog;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.pickupdb.PickUpDao;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.google.zxing.Result;

import java.math.BigDecimal;
import java.util.List;

public class PickUpScannerActivity extends BaseActivity implements  ZXingScannerView.ResultHandler{

    @BindView(R.id.scanner_view)
    ZXingScannerView zXingScannerView;

    /**
     * Order whose local pick records are searched and updated; read once from the intent.
     */
    private String orderNo;
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pickup_scanner;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.orderNo = getIntent().getStringExtra("orderNo");
        requestCameraPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is asked for once, when the screen is created. startScanner does nothing
        // without it. The permission dialog pauses this screen, so the next onResume starts the
        // camera once access is granted.
        startScanner();
    }

    @Override
    public void onPause(){
        super.onPause();
        stopScanner();
    }

    @Override
    public void handleResult(Result result) {
        handleScanResult(result.getText());
    }

    private void handleScanResult(String result){
        // A code is accepted only if it is exactly 18 characters long and starts with 21, 22 or
        // 23. Anything else, including an empty typed entry, shows the raw text with a choice to
        // rescan or leave.
        if(TextUtils.isEmpty(result) || result.length() != 18 || (!result.startsWith("21") && !result.startsWith("22") && !result.startsWith("23"))){
            new CommonDialog(PickUpScannerActivity.this,
                    "条码有误，请重新扫描\n扫描结果："+result,
                    "确认", "取消", new CommonDialog.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    startScanner();
                }

                @Override
                public void onCancel() {
                    finish();

                }
            }).show();
            return;
        }

        //18位称重条码：第3-7位为erp号，第13-17位为重量(kg)
        String erpCode = result.substring(2,7);     //erp号
        // The weight is two whole digits and three decimals. If the characters at indexes 12 to 16
        // are 01250, pickWeight is "01.250", which the dialog below shows as 1.25 kg.
        String pickWeight = result.substring(12,14) +"." + result.substring(14,17);  //拣货重量
        LogUtil.info("testQR","erpCode:"+erpCode +" ,pickWeight:"+pickWeight);

        // The order is matched on the extracted code alone, and both zero hits and several hits
        // are refused. A weight is entered only when exactly one item of the order matches.
        final List<PickUpInfo> items = PickUpDao.queryByOrderAndErp(orderNo,erpCode);
        if(items == null || items.size() <= 0){
            new CommonDialog(PickUpScannerActivity.this,
                    "当前订单下无此称重商品\n请重新扫描",
                    "确认", "取消", new CommonDialog.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    startScanner();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        }else{
            // Confirm closes the screen and cancel goes back to scanning; in both cases no weight
            // is recorded.
            if(items.size() > 1 ){
                //订单中有商品重复
                new CommonDialog(PickUpScannerActivity.this,
                        "订单内有多条当前商品，请返回手动输入重量",
                        "确认", "取消", new CommonDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        startScanner();
                    }
                }).show();

            }else{
                final PickUpInfo item = items.get(0);
                String msg = item.getGoodsName() + "    规格:"+ item.getGoodsSpec() +"\n\n称重:" + new BigDecimal(pickWeight).stripTrailingZeros().toPlainString() + "kg";
                new CommonDialog(PickUpScannerActivity.this,
                       msg,
                        "录入", "取消", new CommonDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {

                        // The parsed weight goes to PickUpDao.addPickWeight with the item's goods
                        // key. Either button then resumes scanning for the next package.
                        PickUpDao.addPickWeight(orderNo,items.get(0).getGoodsKey(),new BigDecimal(pickWeight));
                        UiUtil.showToast(PickUpScannerActivity.this,"成功录入");
                        startScanner();
                    }

                    @Override
                    public void onCancel() {
                        startScanner();
                    }
                }).show();
            }
        }


    }

    /**
     * 启动相机扫码
     */
    public void startScanner() {
        handler.removeCallbacksAndMessages(null);
        // Without camera permission this returns silently, and the next onResume tries again.
        if (AppInfoUtil.hasPermission(this, Manifest.permission.CAMERA) == false) {
            return ;
        }

        zXingScannerView.setResultHandler(this);
        zXingScannerView.startCamera();
        zXingScannerView.setPause(false);
    }

    /**
     * 停止扫码，一般在暂停或退出界面使用
     */
    public void stopScanner() {
        handler.removeCallbacksAndMessages(null);
        // Without the permission, startScanner never started the camera, so there is nothing to
        // stop.
        if (AppInfoUtil.hasPermission(this, Manifest.permission.CAMERA) == false) {
            return ;
        }

        zXingScannerView.setPause(true);
        zXingScannerView.stopCamera();
    }

    /**
     * 请求动态权限
     */
    private void requestCameraPermission() {
        if (AppInfoUtil.hasPermission(getApplicationContext(), Manifest.permission.CAMERA) == false) {
            // onRequestPermissionsResult matches request code 1000.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {
            //未获得权限
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UiUtil.showToast(this, R.string.camera_denied);
            }
        }
    }

    @OnClick({R.id.img_back,R.id.btn_input,R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_input:
                // The camera stays stopped while the dialog is open. A confirmed entry is checked
                // exactly like a scanned one, and cancelling restarts the camera.
                stopScanner();
                CommonNumInputDialog inputDialog = new CommonNumInputDialog(this, "请输入称重条码", "确定", "取消", new CommonInputDialog.InputConfirmListener() {
                    @Override
                    public void onConfirm(String input) {
                        handleScanResult(input);

                    }

                    @Override
                    public void onCancel() {
                        startScanner();
                    }
                });

                inputDialog.show();

                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }


}
