/*
 * Checks several device and app settings on a background thread and shows an ok or error icon for
 * each: the sound and vibration flags, whether the system volume is at maximum, Bluetooth, the
 * printer, the auto-print flag and the network. Pressing btn_test calls startTesting, which hides
 * old icons, starts a spinning animation and launches HardwareTestThread. The thread sends
 * Messages through ActivityHandler: what is the check index 0–6, and arg1 is 0 for pass or 1 for
 * fail. The handler passes each one to updateTestStatus, which shows the icon. what 100 ends the
 * run. The testing flag stops a second run from starting while one is in progress.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.module.my.printer.BluetoothPrinterHelper;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.NetUtils;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.view.CosineInterpolator;

import java.lang.ref.WeakReference;

/**
 * 检测声音、振动、蓝牙、打印机及网络状态
 */
public class TestingActivity extends BaseActivity {
    @BindView(R.id.img_open_voice)
    ImageView imgOpenVoice;
    @BindView(R.id.img_max_voice)
    ImageView imgMaxVoice;
    @BindView(R.id.img_vibrator)
    ImageView imgVibrator;
    @BindView(R.id.img_open_bluetooth)
    ImageView imgOpenBluetooth;
    @BindView(R.id.img_connect_bluetooth)
    ImageView imgConnectBluetooth;
    @BindView(R.id.img_auto_print)
    ImageView imgAutoPrint;
    @BindView(R.id.img_connect_wifi)
    ImageView imgConnectWifi;
    @BindView(R.id.testing_loading)
    View testing_loading;
    @BindView(R.id.testing_unloading)
    View testing_unloading;
    @BindView(R.id.txt_testing_status)
    TextView txt_testing_status;
    @BindView(R.id.txt_version)
    TextView txt_version;

    /**
     * Built once in initData and started on every run. It is cancelled when what 100 arrives or in
     * onDestroy.
     */
    ObjectAnimator loadingAnimator;
    /**
     * Set true in startTesting and false only on message 100. It is read and written on the main
     * thread, because both the click and the handler run there.
     */
    private boolean testing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testing;
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //等待动画
        CosineInterpolator interpolator = new CosineInterpolator();
        // Spins the loading view from 0 to 360 degrees every 5000 ms with a cosine easing,
        // repeating until cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(testing_loading, "rotation", 0f, 360f);
        loadingAnimator.setInterpolator(interpolator);
        loadingAnimator.setDuration(5000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        txt_version.setText(String.format("版本%s", AppInfoUtil.getVersionName(App.getInstance())));
    }

    @OnClick({R.id.img_back, R.id.btn_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_test:
                // A click during a run is ignored rather than starting a second thread.
                if (!testing) {
                    startTesting();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here. The worker thread itself keeps
        // running; its later messages find no activity and are dropped.
        if (loadingAnimator != null && loadingAnimator.isStarted()) {
            loadingAnimator.cancel();
        }
    }

    private void startTesting() {
        testing = true;
        // Old result icons are hidden so each one reappears only when its new result arrives
        // through setResultIcon.
        imgOpenVoice.setVisibility(View.GONE);
        imgMaxVoice.setVisibility(View.GONE);
        imgVibrator.setVisibility(View.GONE);
        imgOpenBluetooth.setVisibility(View.GONE);
        imgConnectBluetooth.setVisibility(View.GONE);
        imgAutoPrint.setVisibility(View.GONE);
        imgConnectWifi.setVisibility(View.GONE);
        testing_unloading.setVisibility(View.GONE);
        testing_loading.setVisibility(View.VISIBLE);
        txt_testing_status.setText("正在检测…");
        loadingAnimator.start();
        // The thread is built on the main thread, so the ActivityHandler it creates belongs to the
        // main Looper and delivers updates there.
        new HardwareTestThread(this).start();//开始执行硬件检测
    }

    //更新测试结果
    private void updateTestStatus(Message msg) {
        // Each check index maps to one icon. Index 100 marks completion, and any other value is
        // ignored.
        switch (msg.what) {
            case 0://声音是否开启
                setResultIcon(msg, imgOpenVoice);
                break;
            case 1://手机音量是否达到最大(0为达到，1为未达到)
                setResultIcon(msg, imgMaxVoice);
                break;
            case 2://vibrator
                setResultIcon(msg, imgVibrator);
                break;
            case 3://open bluetooth
                setResultIcon(msg, imgOpenBluetooth);
                break;
            case 4://connected bluetooth printer
                setResultIcon(msg, imgConnectBluetooth);
                break;
            case 5:
                setResultIcon(msg, imgAutoPrint);
                break;
            case 6://网络连接
                setResultIcon(msg, imgConnectWifi);
                break;
            case 100:
                // The animator is stopped before the views are swapped. The flag is cleared last,
                // so the button works again only after the display is reset.
                if (loadingAnimator != null && loadingAnimator.isStarted()) {
                    loadingAnimator.cancel();
                }
                testing_loading.setVisibility(View.GONE);
                testing_unloading.setVisibility(View.VISIBLE);
                txt_testing_status.setText("检测完成");
                testing = false;
                break;
        }
    }

    private void setResultIcon(Message msg, ImageView imageView) {
        // Only arg1 0 counts as a pass; any other value shows the error icon.
        if (msg.arg1 == 0) {
            imageView.setImageResource(R.drawable.icon_ok);
        } else {
            imageView.setImageResource(R.drawable.icon_error);
        }
        imageView.setVisibility(View.VISIBLE);
    }

    //硬件检测线程
    static class HardwareTestThread extends Thread {
        /**
         * Shared by every message this thread sends. Each message is obtained from it, so it is
         * also the target that receives it.
         */
        private ActivityHandler handler;

        HardwareTestThread(TestingActivity testingActivity) {
            // The handler is created in the constructor, on the calling thread, not in run.
            // Handler() binds to the current thread's Looper, and this worker thread has none.
            this.handler = new ActivityHandler(testingActivity);
        }

        @Override
        public void run() {
            //////////////////////////////Test Sound/////////////////////////////////
            Message msgTestSound = handler.obtainMessage();
            msgTestSound.what = 0;
            // A missing "sound" preference defaults to true and so counts as a pass.
            if (PrefUtil.getBoolean("sound", true)) {
                msgTestSound.arg1 = 0;
            } else {
                msgTestSound.arg1 = 1;
            }
            handler.sendMessage(msgTestSound);
            // The sleeps between checks let the icons appear one at a time. They add up to
            // 500+1500+2000+500+500 = 5000 ms for a run.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the run goes on to the next check.
                e.printStackTrace();
            }
            //////////////////////////////Test Sound/////////////////////////////////
            //////////////////////////////Test Max Voice/////////////////////////////
            Message msgTestMaxVoice = handler.obtainMessage();
            msgTestMaxVoice.what = 1;
            AudioManager maxVoiceAudioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (maxVoiceAudioManager != null) {
                // Only STREAM_SYSTEM is compared. For example, a maximum of 7 and a current level
                // of 5 gives arg1 1, while a level of 7 gives 0.
                float maxVolume = maxVoiceAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                float currentVolume = maxVoiceAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                LogUtil.debug("maxVolume:" + maxVolume + " , currentVolume:" + currentVolume);
                if (currentVolume < maxVolume) {
                    msgTestMaxVoice.arg1 = 1;
                } else {
                    msgTestMaxVoice.arg1 = 0;
                }
            } else {
                // A missing AudioManager is reported as a failure.
                msgTestMaxVoice.arg1 = 1;
            }
            handler.sendMessage(msgTestMaxVoice);
            //////////////////////////////Test Max Voice/////////////////////////////
            //////////////////////////////Test Vibrator/////////////////////////////
            Message msgTestVibrator = handler.obtainMessage();
            msgTestVibrator.what = 2;
            if (PrefUtil.getBoolean("vibrator", true)) {
                msgTestVibrator.arg1 = 0;
            } else {
                msgTestVibrator.arg1 = 1;
            }
            handler.sendMessage(msgTestVibrator);
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //////////////////////////////Test Vibrator/////////////////////////////
            //////////////////////////////Test Bluetooth/////////////////////////////
            Message msgTestBluetooth = handler.obtainMessage();
            msgTestBluetooth.what = 3;
            // getDefaultAdapter returns null on a device without Bluetooth, and that also counts
            // as a failure.
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    msgTestBluetooth.arg1 = 1;
                } else {
                    msgTestBluetooth.arg1 = 0;
                }
            } else {
                msgTestBluetooth.arg1 = 1;
            }
            handler.sendMessage(msgTestBluetooth);
            //////////////////////////////Test Bluetooth/////////////////////////////
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //////////////////////////////Test Connected Printer/////////////////////////////
            Message msgTestConnectedPrinter = handler.obtainMessage();
            msgTestConnectedPrinter.what = 4;
            if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {//只有开启蓝牙的时候才检测
                // A pass needs the "printer_type" preference to be true and
                // BluetoothPrinterHelper.isConnected() to return true. When Bluetooth is off or
                // absent, the check fails without asking either.
                if (PrefUtil.getBoolean("printer_type") && BluetoothPrinterHelper.isConnected()) {
                    msgTestConnectedPrinter.arg1 = 0;
                } else {
                    msgTestConnectedPrinter.arg1 = 1;
                }
            } else {
                msgTestConnectedPrinter.arg1 = 1;
            }
            handler.sendMessage(msgTestConnectedPrinter);
            //////////////////////////////Test Connected Printer/////////////////////////////
            //////////////////////////////Test Auto Print Order/////////////////////////////
            Message msgTestAutoPrint = handler.obtainMessage();
            msgTestAutoPrint.what = 5;
            // This flag defaults to false when unset, unlike sound and vibrator, which default to
            // true.
            if (PrefUtil.getBoolean("autoPrintOrder", false)) {
                msgTestAutoPrint.arg1 = 0;
            } else {
                msgTestAutoPrint.arg1 = 1;
            }
            handler.sendMessage(msgTestAutoPrint);
            //////////////////////////////Test Auto Print Order/////////////////////////////
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //////////////////////////////Test Network/////////////////////////////
            Message msgTestNetwork = handler.obtainMessage();
            msgTestNetwork.what = 6;
            if (NetUtils.isNetworkConnected(App.getInstance())) {
                msgTestNetwork.arg1 = 0;
            } else {
                msgTestNetwork.arg1 = 1;
            }
            handler.sendMessage(msgTestNetwork);
            //////////////////////////////Test Network/////////////////////////////
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //////////////////////////////Test Complete/////////////////////////////
            Message message = handler.obtainMessage();
            message.what = 100;
            handler.sendMessage(message);
            //////////////////////////////Test Complete/////////////////////////////
        }
    }

    //持有页面弱引用的Handler
    static class ActivityHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued or the
         * thread is still running.
         */
        WeakReference<TestingActivity> activityRef;

        ActivityHandler(TestingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, incoming messages are silently dropped.
            if (activityRef != null) {
                TestingActivity activity = activityRef.get();
                if (activity != null) {
                    activity.updateTestStatus(msg);
                }
            }
        }
    }
}
