/*
 * Downloads a file from url under fileName while showing a non-cancelable progress dialog, then
 * closes itself and reports the outcome. onCreate registers the dialog on the default EventBus and
 * starts a FileDownloadServer. EventDownloadApk events posted during the download update the
 * progress bar on the main thread. Both download callbacks log a "DownLoad" analytics event with
 * the url and file, call closeDialog to unregister and dismiss, and only then notify the caller's
 * DownloadCallback.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.EventDownloadApk;
import com.pridador.xian.benlaiapp.http.FileDownloadServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述  安装包的下载界面
 */
public class DownloadApkDialog extends Dialog {

    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Optional; when it is null, the outcome is only logged.
     */
    private DownloadCallback callback;
    private String url;
    private String fileName;

    public interface DownloadCallback {
        void onSuccess(String path);

        void onFailure();
    }


    public DownloadApkDialog(Context context, String url, String fileName, DownloadCallback callback) {
        super(context, R.style.dialog);
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_apk);
        ButterKnife.bind(this);
        // Registered here and unregistered only in closeDialog, so the bus keeps delivering
        // progress until one of the download callbacks fires.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Not cancelable, so the dialog stays up until the download succeeds or fails.
        setCancelable(false);
        new FileDownloadServer(url, fileName, new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Uses the same keys as onFault and differs only in the event value, so both
                // outcomes are grouped under one event name.
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("event", "onSuccess");
                eventMap.put("url", url);
                eventMap.put("file", fileName);
                FlurryAgent.logEvent("DownLoad", eventMap);
                // The dialog is unregistered and dismissed before the caller is notified.
                closeDialog();
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFault(int errorNo, String errorMsg) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("event", "onFault");
                eventMap.put("url", url);
                eventMap.put("file", fileName);
                FlurryAgent.logEvent("DownLoad", eventMap);
                closeDialog();
                // errorNo and errorMsg are not passed on; the caller learns only that the download
                // failed.
                if (callback != null) callback.onFailure();
            }
        }).execute();
    }

    /**
     * Must run on the main thread because it updates the ProgressBar. getProgress is applied as
     * is, against the bar's own maximum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDownloadApk events) {
        pb.setProgress(events.getProgress());
    }

    private void closeDialog() {
        EventBus.getDefault().unregister(this);
        dismiss();
    }

}
