/*
 * Runs a camera QR scanner and a manual entry dialog, and each opens CheckListActivity with the
 * scanned or typed text as the userCode extra. The camera starts on every resume once the camera
 * permission is held, and it stops on pause. After a scan, scanPaused makes the next onPause skip
 * the stop, and a delayed task stops the camera two seconds later instead. Any later call to
 * startCamera or stopCamera cancels that pending task.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.library.qrcode.zxing.BeepManager;
import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.dialog.CommonInputDialog;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.google.zxing.Result;

public class CheckMainActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @BindView(R.id.scanner_view)
    ZXingScannerView zXingScannerView;

    /**
     * Used only for the delayed camera stop after a scan; removing its callbacks cancels that
     * stop.
     */
    private Handler handler = new Handler();
    private BeepManager beepManager;
    /**
     * Set by handleResult and consumed by the next onPause.
     */
    private boolean scanPaused = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        beepManager = new BeepManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without permission, startCamera returns early. The activity resumes again once the
        // permission dialog closes, so the camera starts then if access was granted.
        requestCameraPermission();
        startCamera();

        beepManager.updatePrefs();
    }

    @Override
    public void onPause() {
        super.onPause();

        // After a scan the camera is stopped by the delayed task in handleResult
        if (scanPaused) {
            scanPaused = false;
            return;
        }

        stopCamera();
        beepManager.close();
    }

    @Override
    public void handleResult(Result result) {
        beepManager.playBeepSoundAndVibrate();
        // Makes the onPause caused by opening the list screen skip the camera stop.
        scanPaused = true;
        // The camera stays open for 2000 ms after the beep and then stops; if the activity resumes
        // first, startCamera cancels this.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopCamera();
            }
        }, 2000);

        LogUtil.debug("扫码完成:" + result.getText());

        Intent checkIntent = new Intent(CheckMainActivity.this, CheckListActivity.class);
        checkIntent.putExtra("userCode", result.getText());
        startActivity(checkIntent);
    }

    public void startCamera() {
        // Cancels a pending delayed stop so it cannot shut down the camera that is being started.
        handler.removeCallbacksAndMessages(null);

        if (!AppInfoUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }

        zXingScannerView.setResultHandler(this);
        zXingScannerView.startCamera();
        zXingScannerView.setPause(false);
    }

    public void stopCamera() {
        handler.removeCallbacksAndMessages(null);

        // Without permission the camera was never started, so there is nothing to stop.
        if (!AppInfoUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            return;
        }
        zXingScannerView.setPause(true);
        zXingScannerView.stopCamera();
    }

    /**
     * Request code 1000 is matched in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        if (!AppInfoUtil.hasPermission(getApplicationContext(), Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {
            // An empty result array counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UiUtil.showToast(this, R.string.camera_denied);
            }
        }
    }

    @OnClick(R.id.btn_input)
    public void onViewClicked() {
        // The confirmed text is passed on as the user code, exactly like a scan result, and cancel
        // does nothing.
        CommonInputDialog dialog = new CommonInputDialog(this, getStringById(R.string.input_pickup_code_please), getStringById(R.string.ok), getStringById(R.string.cancel), new CommonInputDialog.InputConfirmListener() {
            @Override
            public void onConfirm(String code) {
                Intent checkIntent = new Intent(CheckMainActivity.this, CheckListActivity.class);
                checkIntent.putExtra("userCode", code);
                startActivity(checkIntent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_main;
    }
}
