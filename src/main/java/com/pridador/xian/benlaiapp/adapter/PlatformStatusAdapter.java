/*
 * Lists platforms with a switch for each one's open status and sends a status change to the server
 * when the user flips it. bindViewHolder maps the platform id to a display name and the opening
 * status to the visible views. It then installs a listener that shows a loading indicator and runs
 * an UpdateStoreStatusServer request. On success the listener updates the Platform and shows a
 * notice dialog; on failure it reverts the switch and shows a toast.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.enty.Platform;
import com.pridador.xian.benlaiapp.http.UpdateStoreStatusServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

public class PlatformStatusAdapter extends HeaderFooterAdapter<Platform> {

    private Activity activity;

    public PlatformStatusAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder createViewHolder(View v, int viewType) {
        return new ItemHolder(v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Platform platform) {
        if (holder instanceof ItemHolder) {
            // Ids outside 1 to 5 keep this default label.
            String platformStr = "营业状态";
            switch (platform.getPlatformId()) {
                case 1:
                    platformStr = "有赞";
                    break;
                case 2:
                    platformStr = "京东到家";
                    break;
                case 3:
                    platformStr = "美团外卖";
                    break;
                case 4:
                    platformStr = "饿百";
                    break;
                case 5:
                    platformStr = "示例商城";
                    break;
            }
            // Final copy so the anonymous callback can build its message from the name.
            final String finalStr = platformStr;
            final ItemHolder itemHolder=(ItemHolder)holder;
            itemHolder.txt_platform_name.setText(platformStr);
            //0未开通,1启动,2关闭
            switch (platform.getOpeningStatus()) {
                // Each listed case sets the visibility of both views, so a recycled row does not
                // keep the layout of another status.
                case 0:
                    itemHolder.txt_un_open.setVisibility(View.VISIBLE);
                    itemHolder.cb_open_status.setVisibility(View.GONE);
                    break;
                case 1:
                    itemHolder.txt_un_open.setVisibility(View.GONE);
                    itemHolder.cb_open_status.setVisibility(View.VISIBLE);
                    itemHolder.cb_open_status.setChecked(true);
                    break;
                case 2:
                    itemHolder.txt_un_open.setVisibility(View.GONE);
                    itemHolder.cb_open_status.setVisibility(View.VISIBLE);
                    itemHolder.cb_open_status.setChecked(false);
                    break;
            }
            //开关点击事件
            itemHolder.cb_open_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    //不是用户按下触发的改变,不修改状态
                    if (!buttonView.isPressed()) {
                        // Returning here also keeps the revert in onFault from sending a second
                        // request, because that setChecked runs without a press.
                        return;
                    }
                    LoadingUtil.showLoading(activity, false);
                    UpdateStoreStatusServer server = new UpdateStoreStatusServer(
                            platform.getId(), isChecked?1:2, new SimpleResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LoadingUtil.dismissLoading();
                            // Updating the model makes a later rebind of this row show the new
                            // state instead of the old status.
                            platform.setOpeningStatus(isChecked ? 1 : 2);
                            String message = isChecked ? finalStr + "已恢复营业" :
                                    finalStr + "从现在起不接收新订单，手动恢复营业后可正常接收新订单";
                            new CommonDialog(activity, message,
                                    "知道了", null, new CommonDialog.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }

                        @Override
                        public void onFault(int code, String errorMessage) {
                            LoadingUtil.dismissLoading();
                            UiUtil.showToast(activity, "更改营业状态失败", false);
                            // Puts the switch back to its state before the press. Combined with
                            // the isPressed guard, the row returns to the server's unchanged
                            // status without a new request.
                            itemHolder.cb_open_status.setChecked(!isChecked);
                        }
                    });
                    // Starts the request. The callbacks above run when it completes, and both
                    // outcomes dismiss the loading indicator before doing anything else.
                    server.execute();
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_platform_status;
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt_platform_name)
        TextView txt_platform_name;
        @BindView(R.id.txt_un_open)
        TextView txt_un_open;
        @BindView(R.id.cb_open_status)
        CheckBox cb_open_status;

        ItemHolder(View v) {
            super(v);
        }
    }

}
