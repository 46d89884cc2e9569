/*
 * Handles broadcasts from the JPush SDK. It logs registration IDs and notification events and acts
 * on custom messages. A custom message is first logged to Flurry together with the store and the
 * sound and print settings, then parsed as JSON. It is dropped if its tag names another store.
 * Otherwise it is dispatched on its integer "type": 1 plays the generic sound and refreshes the
 * to-do count, 2 decodes an order, plays a sound for its platform, prints it and refreshes the
 * count, and 3 plays sound 5. Sounds are only queued on OrderSoundPlayer's thread, so onReceive
 * does not wait for playback.
 */
package com.pridador.xian.benlaiapp.module.my.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.PushOrder;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.http.OrderTodoCountServer;
import com.pridador.xian.benlaiapp.module.my.printer.OrderPrinter;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {

    /**
     * The action string picks the branch. Only the registration and custom-message branches read
     * the extras, and both return early when the extras bundle is null.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            if (bundle == null) {
                return;
            }
            LogUtil.debug("Jpush","[MyReceiver] 接收 Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (bundle == null) {
                return;
            }
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            LogUtil.debug("Jpush", "收到了自定义消息。消息内容是：" + msg);
            Map<String, String> params = new HashMap<>();
            params.put("msg", msg);
            params.put("storeNum", PrefUtil.getString("store_num", ""));
            params.put("user", PrefUtil.getString("userName", ""));
            params.put("autoPlay", PrefUtil.getBoolean("sound", true) + "");
            params.put("autoPrint", (PrefUtil.getBoolean("autoPrintOrder", false)) + "");
            FlurryAgent.logEvent("JPush", params);

            try {
                // Malformed JSON throws JSONException, which is caught below, so the message is
                // dropped after the Flurry event has already been logged.
                JSONObject json = new JSONObject(msg);
                // The tag filter applies only once a store number is saved. The expected tag is
                // the jpush_tag string resource followed by the store number. A message with an
                // empty or missing tag is accepted by every store.
                if (!TextUtils.isEmpty(PrefUtil.getString("store_num"))) {
                    String myTag = context.getResources().getString(R.string.jpush_tag) + PrefUtil.getString("store_num");
                    String receiveTag = json.optString("tag");
                    LogUtil.debug("Jpush", "收到了自定义消息。" + "myTag：" + myTag + " receiveTag:" + receiveTag);
                    if (!TextUtils.isEmpty(receiveTag) && !receiveTag.equals(myTag)) {
                        return;
                    }
                }
                // A missing "type" yields -1. That value, like any other unlisted type, matches no
                // case and does nothing.
                switch (json.optInt("type", -1)) {
                    case 1:
                        // 播放提示音，刷新 todo 数量
                        refreshTodoCount();
                        break;
                    case 2:
                        // 播放提示音，处理订单推送，打印订单，刷新 todo 数量
                        JSONObject order = json.optJSONObject("data");
                        handleOrderPush(order);
                        break;
                    case 3:
                        // 播放语音告警
                        OrderSoundPlayer.getInstance().playSound(5);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.debug("Jpush", "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.debug("Jpush", "用户点击打开了通知");
        } else {
            LogUtil.debug("Jpush", "Unhandled intent - " + intent.getAction());
        }
    }

    private void refreshTodoCount() {
        // 播放语音
        OrderSoundPlayer.getInstance().playSound(1);
        new OrderTodoCountServer(null).execute();
    }

    /**
     * Returns without any effect when the data or the decoded order is null. Otherwise it logs a
     * second Flurry event keyed by the order id, queues a sound, prints the order and refreshes
     * the to-do count, in that order.
     */
    private void handleOrderPush(JSONObject data) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        PushOrder order = gson.fromJson(data.toString(), new TypeToken<PushOrder>() {}.getType());
        if(order == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("OrderId", order.getOrderId());
        params.put("storeNum", PrefUtil.getString("store_num", ""));
        params.put("user", PrefUtil.getString("userName", ""));
        params.put("autoPlay", PrefUtil.getBoolean("sound", true) + "");
        params.put("autoPrint", (PrefUtil.getBoolean("autoPrintOrder", false)) + "");
        FlurryAgent.logEvent("JPushNewOrder", params);

        PlatformEnum platform = PlatformEnum.get(order.getPlatformId());
        // FRESHMALL uses the generic sound 1, and the three other listed platform constants map to
        // sounds 2, 3 and 4. Any unlisted platform plays no sound, but the order is still printed
        // and the count refreshed.
        switch (platform) {
            case JINGDONG:
                OrderSoundPlayer.getInstance().playSound(2);
                break;
            case MEITUAN:
                OrderSoundPlayer.getInstance().playSound(3);
                break;
            case EBAI:
                OrderSoundPlayer.getInstance().playSound(4);
                break;
            case FRESHMALL:
                OrderSoundPlayer.getInstance().playSound(1);
                break;
        }
        // 打印
        OrderPrinter.printPushOrder(order);
        // 刷新
        new OrderTodoCountServer(null).execute();
    }

}
