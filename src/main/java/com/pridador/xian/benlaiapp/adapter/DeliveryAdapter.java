/*
 * Lists delivery staff in a swipeable RecyclerView, one DeliveryMan per row. bindViewHolder wires
 * three controls: a delete text, an edit icon that goes to the item click listener, and a checkbox
 * that shows and toggles whether the person is active. Delete and status toggle both ask for
 * confirmation with CommonDialog before calling DeliveryControlServer, and each shows a loading
 * indicator that both of its callbacks dismiss. Results come back through removeItem,
 * notifyDataSetChanged and, after a delete, the long-click listener.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.SwipeHeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.http.DeliveryControlServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.ResourceUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

public class DeliveryAdapter extends SwipeHeaderFooterAdapter<DeliveryMan> {

    /**
     * Kept as an Activity for the dialogs, toasts and loading indicator; the same object is given
     * to the superclass.
     */
    private Activity activity;

    public DeliveryAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int type) {
        return new ItemHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_delivery;
    }

    @Override
    public int getSwipeViewId(int type) {
        return R.id.swipe;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final DeliveryMan deliveryMan) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = ((ItemHolder) viewHolder);
            holder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after confirm; cancel does nothing and leaves the row as
                    // it was.
                    new CommonDialog(activity, ResourceUtil.getString(R.string.is_delete),
                            ResourceUtil.getString(R.string.ok), ResourceUtil.getString(R.string.cancel),
                            new CommonDialog.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // Position is the one captured when this row was bound.
                                    deleteDeliveryMan(position, deliveryMan);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                }
            });
            holder.txt_name.setText(deliveryMan.getName());
            holder.txt_phone.setText(deliveryMan.getPhoneNo());
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(deliveryMan, position);
                    }
                }
            });
            // A user status of 0 shows as checked; any other value shows as unchecked.
            holder.cb.setChecked(deliveryMan.getUserStatus() == 0);
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already flipped the checkbox, so the text is chosen from the
                    // stored status, not the checkbox. Status 0 asks to disable; any other status
                    // asks to re-enable.
                    String text = deliveryMan.getUserStatus() == 0 ? ResourceUtil.getString(R.string.is_disuse_delivery_man) : ResourceUtil.getString(R.string.is_reuse);
                    new CommonDialog(activity, text, ResourceUtil.getString(R.string.ok), ResourceUtil.getString(R.string.cancel),
                            new CommonDialog.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // 停用/启用
                                    toggleUserStatus(deliveryMan);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel rebinds every row. This resets the checkbox from the
                                    // unchanged status and undoes the flip made by the click.
                                    notifyDataSetChanged();
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * Deletes on the server and, on success, removes the row at the position captured at bind
     * time. It passes 1 in the second slot and null for status, the reverse of toggleUserStatus.
     */
    private void deleteDeliveryMan(final int position, final DeliveryMan deliveryMan) {
        LoadingUtil.showLoading(activity, false);
        new DeliveryControlServer(deliveryMan.getId(), 1, null,
                new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        LoadingUtil.dismissLoading();
                        ensureHeaderRemoved();
                        removeItem(position);
                        UiUtil.showToast(activity, R.string.delete_success);
                        // After a successful delete, the long-click listener receives the removed
                        // man and his old position.
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(deliveryMan, position);
                        }
                    }

                    @Override
                    public void onFault(int errorCode, String message) {
                        LoadingUtil.dismissLoading();
                        // On failure the row stays and a fixed failure toast is shown; the
                        // server's message is not used.
                        UiUtil.showToast(activity, R.string.delete_fail);
                    }
                }).execute();
    }

    /**
     * Sends the flipped status: 0 becomes 1, and any other value becomes 0.
     */
    private void toggleUserStatus(final DeliveryMan deliveryMan) {
        LoadingUtil.showLoading(activity, false);
        new DeliveryControlServer(deliveryMan.getId(), null, deliveryMan.getUserStatus() == 0 ? 1 : 0,
                new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        LoadingUtil.dismissLoading();
                        // This recomputes the flip from the still-unchanged man. For status 0 it
                        // gives 1, so the disable toast shows and then setUserStatus(1) stores it.
                        // Computing it after setUserStatus would flip it back.
                        int userStatus = deliveryMan.getUserStatus() == 0 ? 1 : 0;
                        if (userStatus == 0) {
                            UiUtil.showToast(activity, R.string.reuse_success);
                        } else {
                            UiUtil.showToast(activity, R.string.disuse_success);
                        }
                        deliveryMan.setUserStatus(userStatus);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFault(int errorCode, String message) {
                        LoadingUtil.dismissLoading();
                        // On failure the status is left as it was, and a rebind resets the
                        // checkbox the click had flipped. No toast is shown.
                        notifyDataSetChanged();
                    }
                }).execute();
    }

    /**
     * View references for one row, assigned by DeliveryAdapter$ItemHolder_ViewBinding.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt_delete)
        TextView txt_delete;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_phone)
        TextView txt_phone;
        @BindView(R.id.img_edit)
        ImageView img_edit;
        @BindView(R.id.cb)
        CheckBox cb;

        ItemHolder(View view) {
            super(view);
        }
    }
}
