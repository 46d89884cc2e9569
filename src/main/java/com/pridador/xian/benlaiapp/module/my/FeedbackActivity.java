/*
 * Opens a feedback web page in a WebView and POSTs the signed-in user's stored username, nickname,
 * store details and app version as a form body. initData builds that body once from PrefUtil
 * values and starts the load. After that, the back key walks the WebView's own history before the
 * activity's own back handling runs.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;

    /**
     * Target of the POST in initData; the form parameters travel in the request body, not in this
     * URL's query string.
     */
    String feedbackUrl = "https://support.qq.com/product/YOUR_PRODUCT_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // JavaScript and DOM storage are enabled before any load, since postUrl below starts
        // loading at once.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        String openid = PrefUtil.getString("userName", "");
        String nickname = PrefUtil.getString("nick_name", "");
        // City name and store number are joined directly, with an underscore only before the store
        // name: city "X", number "12", name "Y" gives "X12_Y".
        String clientInfo = PrefUtil.getString("city_name", "") + PrefUtil.getString("store_num") + "_" + PrefUtil.getString("store_name");
        // Uri.encode keeps an "&" or "=" inside a nickname, openid or clientInfo from splitting
        // the form fields; the version name is appended unencoded.
        String param = "nickname=" + Uri.encode(nickname) + "&avatar=https://tucao.qq.com/static/desktop/img/products/def-product-logo.png&openid=" + Uri.encode(openid) + "&clientInfo=" + Uri.encode(clientInfo) + "&clientVersion=" + AppInfoUtil.getVersionName(App.getInstance()) + "";

        LogUtil.debug("Feedback:" + param);

        // The values are percent-encoded as UTF-8, so the body is plain ASCII, sent as a POST.
        webView.postUrl(feedbackUrl, param.getBytes());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops one page of WebView history, and returning true consumes the key so the
        // activity stays open; with no history left, the superclass handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
