/*
 * Plays alert sounds and vibrations one at a time on a single background HandlerThread. playSound
 * only posts a message whose what is the sound id, and the handler works through those messages in
 * the order they arrive. The SoundPlayer is created on the first message, with ids 1 to 6 loaded.
 * Each later message then blocks the thread for several seconds, so queued alerts are spaced apart
 * rather than overlapping. getInstance creates the single instance, and the constructor starts the
 * thread once.
 */
package com.pridador.xian.benlaiapp.module.my.push;

import android.app.Service;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.SoundPlayer;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class OrderSoundPlayer {
    private static OrderSoundPlayer instance;

    private Handler handler;
    private HandlerThread soundThread;
    private SoundPlayer soundPlayer;

    public static OrderSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (OrderSoundPlayer.class) {
                if (instance == null) {
                    instance = new OrderSoundPlayer();
                }
            }
        }
        return instance;
    }

    private OrderSoundPlayer() {
        initThread();
    }

    private void initThread() {
        soundThread = new HandlerThread("PlaySound", Process.THREAD_PRIORITY_BACKGROUND);
        soundThread.start();
        handler = new Handler(soundThread.getLooper(), new SoundMessageCallback());
    }

    /**
     * Returns at once. Playback happens later on the sound thread, after any alerts already
     * queued.
     */
    public void playSound(int soundType) {
        Message message = handler.obtainMessage(soundType);
        handler.sendMessage(message);
    }

    private class SoundMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Only the first message loads the sounds, and that first message is then delayed by
            // one second before it plays.
            if (soundPlayer == null) {
                soundPlayer = new SoundPlayer(App.getInstance(), 1);
                soundPlayer.loadSound(1, R.raw.new_order);
                soundPlayer.loadSound(2, R.raw.new_order_jd);
                soundPlayer.loadSound(4, R.raw.new_order_eleme);
                soundPlayer.loadSound(3, R.raw.new_order_meituan);
                soundPlayer.loadSound(5, R.raw.error_delivery);
                soundPlayer.loadSound(6, R.raw.pickup_warning);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Id 0 stops here, after the loading step and without the five-second wait, so it
            // plays nothing.
            if (msg.what == 0) {
                return true;
            }
            if (soundPlayer != null) {
                // Id 6 ignores the "sound" preference. It vibrates three times, 2 s on after each
                // 1 s pause, and plays the sound three times 3 s apart. It then returns, which
                // skips the Flurry event and the five-second wait.
                if(msg.what == 6) {
                    Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
                    long[] pattern = {1000, 2000, 1000, 2000, 1000, 2000};
                    if (vibrator != null) {
                        vibrator.vibrate(pattern, -1);
                    }
                    soundPlayer.playSound(msg.what, 0);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    soundPlayer.playSound(msg.what, 0);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    soundPlayer.playSound(msg.what, 0);
                    return true;
                } else if (PrefUtil.getBoolean("sound", true)) {
                    soundPlayer.playSound(msg.what, 0);
                }
                if (PrefUtil.getBoolean("vibrator", true)) {
                    Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
                    // The Android pattern alternates off and on times starting with off: wait 1 s,
                    // vibrate 2 s, wait 1 s, vibrate 2 s. A repeat index of -1 plays the pattern
                    // once.
                    long[] pattern = {1000, 2000, 1000, 2000};
                    if (vibrator != null) {
                        vibrator.vibrate(pattern, -1);
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("what", msg.what+"");
                params.put("storeNum", PrefUtil.getString("store_num", ""));
                params.put("user", PrefUtil.getString("userName", ""));
                params.put("autoPlay", PrefUtil.getBoolean("sound", true) + "");
                params.put("autoVibrator",PrefUtil.getBoolean("vibrator", true) + "");
                FlurryAgent.logEvent("PlaySound", params);
            }
            // Holds the thread for five seconds after every id other than 0 and 6, so the next
            // queued alert starts no sooner than that.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
}
