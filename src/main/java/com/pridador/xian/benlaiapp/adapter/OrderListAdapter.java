/*
 * Shows a list of orders, one card per Order, with one footer row, and turns taps on a card into
 * order actions. bindViewHolder fills a card from the order's platform, status, type and exception
 * fields, picks which buttons show and what they say, and attaches listeners that open dialogs or
 * activities and send server requests. On success a request either changes the shared Order and
 * rebinds, removes the row, or asks the OnDataChangedListener to reload, depending on tabType and
 * the action. The computed title and the expanded state are stored on each Order, so they survive
 * view recycling.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.dialog.SelectDeliveryDialog;
import com.pridador.xian.benlaiapp.dialog.SelectLogisticsDebarDialog;
import com.pridador.xian.benlaiapp.dialog.SelectLogisticsDialog;
import com.pridador.xian.benlaiapp.dialog.SelectOrderLogisticsDialog;
import com.pridador.xian.benlaiapp.dialog.SelectRefundReasonDialog;
import com.pridador.xian.benlaiapp.dialog.SelectRefundTypeDialog;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.enty.Logistics;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.enty.OrderItem;
import com.pridador.xian.benlaiapp.enty.RefundReason;
import com.pridador.xian.benlaiapp.enty.enums.ExpressTypeEnum;
import com.pridador.xian.benlaiapp.enty.enums.LogisticsPlatformEnum;
import com.pridador.xian.benlaiapp.enty.enums.OrderStatusEnum;
import com.pridador.xian.benlaiapp.enty.enums.OrderTypeEnum;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.http.CancelOrderServer;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;
import com.pridador.xian.benlaiapp.http.LogisticsChangeServer;
import com.pridador.xian.benlaiapp.http.LogisticsUpdateServer;
import com.pridador.xian.benlaiapp.http.OperateOrderServer;
import com.pridador.xian.benlaiapp.http.OrderTodoCountServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.my.printer.OrderPrinter;
import com.pridador.xian.benlaiapp.module.order.OrderDetailActivity;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;
import com.pridador.xian.benlaiapp.module.order.refund.PartRefundActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderListAdapter extends HeaderFooterAdapter<Order> {
	/**
	 * Context for inflating, dialogs, loading indicators and intents. Activities opened with
	 * startActivityForResult report back to this activity with request code 92 or 93.
	 */
	private Activity activity;
	/**
	 * Compared with "waitDelivery" and "inDelivery" after a status change, to decide whether the
	 * changed row is removed from this list.
	 */
	private String tabType;
	/**
	 * May be null, and every use is null-checked. It is called when an action's result is not
	 * applied to the list in place, so the host can reload.
	 */
	private OnDataChangedListener changeListener;

	/**
	 * Callback to the list's host, used after cancel, assembly, logistics change and some
	 * delivery-confirm successes.
	 */
	public interface OnDataChangedListener {
		void onDataChanged();
	}

	public OrderListAdapter(Activity activity, String tabType, OnDataChangedListener listener) {
		super(activity);
		this.activity = activity;
		this.tabType = tabType;

		this.changeListener = listener;

		// Adds a single footer row built from list_item_order_footer when the adapter is created.
		addFooter(UiUtil.getLayoutView(activity, R.layout.list_item_order_footer));
	}

	@Override
	protected BaseViewHolder createViewHolder(View convertView, int viewType) {
		return new ItemHolder(convertView);
	}

	@Override
	protected int getLayoutId(int viewType) {
		return R.layout.list_item_order;
	}

	@Override
	protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final Order order) {
		// Only ItemHolder rows are filled; any other holder passed in is left as it is.
		if (viewHolder instanceof ItemHolder) {
			final ItemHolder holder = (ItemHolder) viewHolder;

			holder.txt_platform_name.setText(PlatformEnum.getNameById(order.getPlatformId()));

			// This status is read again inside the click listeners, because the order can change
			// between binding and a tap.
			OrderStatusEnum status = OrderStatusEnum.get(order.getOrderStatus());
			switch (status) {
				case WAIT_FOR_DELIVERY:
					// The deadline is compared with the order's own sysTime, not the device clock.
					// With preDeliveryTime 1000 and sysTime 900 the tip is "待配送" in yellow; with
					// sysTime 1000 or later it is "配送超时" in red.
					if (order.getPreDeliveryTime() > order.getSysTime()) {
						setTipText(holder.txt_tip, "待配送", R.drawable.order_tip_yellow);
					} else {
						setTipText(holder.txt_tip, "配送超时", R.drawable.order_tip_red);
					}
					break;
				case WAIT_FOR_PICKUP:
					// FRESHMALL pick-up orders use pickDate as the deadline; other platforms use
					// preDeliveryTime.
					Date expreDate = (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) ? new Date(order.getPickDate())
							: new Date(order.getPreDeliveryTime());
					// When DateUtil.isEarlier returns true for (sysTime, deadline), the red
					// timeout tip is shown; otherwise the yellow waiting tip.
					if (DateUtil.isEarlier(new Date(order.getSysTime()), expreDate)) {
						setTipText(holder.txt_tip, "自提超时", R.drawable.order_tip_red);
					} else {
						setTipText(holder.txt_tip, "待自提", R.drawable.order_tip_yellow);
					}
					break;
				case DELIVERYING:
					if (order.getPreDeliveryTime() > order.getSysTime()) {
						setTipText(holder.txt_tip, "配送中", R.drawable.order_tip_green);
					} else {
						setTipText(holder.txt_tip, "配送超时", R.drawable.order_tip_red);
					}
					break;
				case UNPAID:
					setTipText(holder.txt_tip, "待支付", R.drawable.order_tip_yellow);
					break;
				default:
					// Any other status shows the text that OrderStatusEnum gives for the code, on
					// a gray background.
					setTipText(holder.txt_tip, OrderStatusEnum.getStatusByCode(order.getOrderStatus()), R.drawable.order_tip_gray);
					break;
			}

			if (order.getOrderType() == OrderTypeEnum.DELIVERY_PRE.getCode()) {
				holder.img_pre_order.setVisibility(View.VISIBLE);
				holder.layout_order_header.setBackgroundResource(R.drawable.bg_pre_order_header);
			} else {
				holder.img_pre_order.setVisibility(View.GONE);
				holder.layout_order_header.setBackgroundResource(R.drawable.bg_order_header);
			}

			// Assigned in both branches further down, and then copied into a final variable for
			// the dial listener.
			String phoneNum;
			// expType 1 means the exception row is shown, unless the order is completed or
			// refunded. Because this runs after the status switch, it also replaces the status tip
			// with a red "配送异常". An empty expMsg shows "配送异常" as the message.
			if (order.getExpType() == 1
					&& (order.getOrderStatus() != OrderStatusEnum.COMPLETED.getCode() && order.getOrderStatus() != OrderStatusEnum.REFUND.getCode())) {
				holder.layout_error.setVisibility(View.VISIBLE);
				holder.txt_error.setText(String.format("异常:%s", TextUtils.isEmpty(order.getExpMsg()) ? "配送异常" : order.getExpMsg()));
				setTipText(holder.txt_tip, "配送异常", R.drawable.order_tip_red);
			} else {
				holder.layout_error.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(order.getRemark())) {
				holder.layout_remark.setVisibility(View.VISIBLE);
				holder.txt_remark.setText(String.format("备注:%s", order.getRemark()));
			} else {
				holder.layout_remark.setVisibility(View.GONE);
			}

			// The title is built only once and cached on the Order, so later binds reuse it even
			// though sysTime or the times may have changed. Clearing viewTitle forces a rebuild.
			if (TextUtils.isEmpty(order.getViewTitle())) {
				StringBuilder titleSb = new StringBuilder("#");

				// Example for a non-FRESHMALL delivery order with daySeq 7 due at 14:30: "#7及时达 |
				// " followed by DateUtil.formatRelativeDay's text and " 14:30送达". A FRESHMALL
				// order uses userId in place of daySeq.
				if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
					titleSb.append(order.getUserId());
				} else {
					titleSb.append(order.getDaySeq());
				}

				titleSb.append(order.getOrderType() == OrderTypeEnum.PICK_UP.getCode() ? "自提" : "及时达");
				titleSb.append(" | ");

				// Only FRESHMALL pick-up orders show a pick-up window. If either formatted day
				// comes back empty, nothing is appended after " | ".
				if (order.getOrderType() == OrderTypeEnum.PICK_UP.getCode() && order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
					String startDay = DateUtil.format(new Date(order.getPickStartTime()), "MM-dd");
					String endDay = DateUtil.format(new Date(order.getPickEndTime()), "MM-dd");
					if (!TextUtils.isEmpty(startDay) && !TextUtils.isEmpty(endDay)) {
						// If the window starts and ends on the same MM-dd day, the title shows the
						// day and "HH:mm-HH:mm", for example " 09:00-18:00". Otherwise it shows
						// only the two days joined by " ~ ".
						if (startDay.equals(endDay)) {
							titleSb.append(DateUtil.formatRelativeDay(new Date(order.getSysTime()), new Date(order.getPickDate()), "MM-dd"));
							titleSb.append(DateUtil.format(new Date(order.getPickStartTime()), " HH:mm-"));
							titleSb.append(DateUtil.format(new Date(order.getPickEndTime()), "HH:mm"));
						} else {
							titleSb.append(startDay);
							titleSb.append(" ~ ");
							titleSb.append(endDay);
						}
					}
				} else {
					titleSb.append(DateUtil.formatRelativeDay(new Date(order.getSysTime()), new Date(order.getPreDeliveryTime()), "MM-dd"));
					titleSb.append(DateUtil.format(new Date(order.getPreDeliveryTime()), " HH:mm" + (order.getOrderType() == OrderTypeEnum.PICK_UP.getCode() ? "自提" : "送达")));
				}
				order.setViewTitle(titleSb.toString());
			}

			holder.txt_title.setText(order.getViewTitle());
			holder.txt_order_id.setText(String.format("订单号：%s", order.getOrderId()));

			// The detail link shows only for FRESHMALL orders. Its listener is attached in every
			// case but can only be tapped while the link is visible.
			if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
				holder.txt_order_detail.setVisibility(View.VISIBLE);
			} else {
				holder.txt_order_detail.setVisibility(View.GONE);
			}
			holder.txt_order_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, OrderDetailActivity.class);
					intent.putExtra("orderNo", order.getOrderId());
					activity.startActivity(intent);
				}
			});

			holder.txt_order_time.setText(DateUtil.format(new Date(order.getOrderTime()), "下单时间：MM-dd HH:mm:ss"));

			// FRESHMALL pick-up orders show the buyer's name and phone. All other orders show the
			// receiver, with a pick-up or delivery address chosen by order type.
			if (order.getOrderType() == OrderTypeEnum.PICK_UP.getCode() && order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
				holder.txt_pick_adr.setText(String.format("提货地点：%s", order.getPickAddr()));

				phoneNum = order.getUserPhoneNum();
				holder.txt_name.setText(String.format("%s  %s", order.getUserName(), order.getUserPhoneNum()));
			} else {
				if (order.getOrderType() == OrderTypeEnum.PICK_UP.getCode()) {
					holder.txt_pick_adr.setText(String.format("提货地点：%s", order.getPickAddr()));
				} else {
					holder.txt_pick_adr.setText(String.format("送货地址：%s", order.getDeliveryAddr()));
				}

				phoneNum = order.getReceiverPhone();
				holder.txt_name.setText(String.format("%s  %s", order.getReceiverName(), order.getReceiverPhone()));
			}

			// Gives the dial listener a final variable to capture. Tapping the name opens the
			// dialer with that number, without placing the call.
			final String finalPhoneNum = phoneNum;
			holder.txt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalPhoneNum));
					activity.startActivity(intent);
				}
			});

			// The courier row shows only when both shipper name and phone are non-empty. The dial
			// listener reads getShipperPhone when tapped, not at bind time.
			if (TextUtils.isEmpty(order.getShipperName()) || TextUtils.isEmpty(order.getShipperPhone())) {
				holder.layout_delivery.setVisibility(View.GONE);
			} else {
				holder.layout_delivery.setVisibility(View.VISIBLE);
				holder.txt_delivery.setText(String.format("%s %s", order.getShipperName(), order.getShipperPhone()));
			}

			holder.txt_delivery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getShipperPhone()));
					activity.startActivity(intent);
				}
			});

			holder.txt_order_amount.setText(String.format("￥%s", order.getGoodsSaleAmount()));
			holder.txt_delivery_amount.setText(String.format("￥%s", order.getDeliveryAmount()));

			// FRESHMALL orders show one combined discount row. Other platforms show seller
			// discount, platform allowance and commission rows in its place.
			if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
				holder.layout_seller_discount.setVisibility(View.GONE);
				holder.layout_platform_allowance.setVisibility(View.GONE);
				holder.layout_commision.setVisibility(View.GONE);

				holder.txt_discount_amount.setText(String.format("￥%s", order.getDiscountAmount()));
				holder.layout_discount_amount.setVisibility(View.VISIBLE);
			} else {
				holder.layout_discount_amount.setVisibility(View.GONE);

				holder.txt_seller_discount.setText(String.format("￥%s", order.getSellerDiscountAmount()));
				holder.layout_seller_discount.setVisibility(View.VISIBLE);

				holder.txt_platform_allowance.setText(String.format("￥%s", order.getPlatformAllowanceAmount()));
				holder.layout_platform_allowance.setVisibility(View.VISIBLE);

				holder.txt_commision.setText(String.format("￥%s", order.getCommisionAmount()));
				holder.layout_commision.setVisibility(View.VISIBLE);
			}

			// A refundStatus above 0 shows the refund row, and tapping that row opens
			// RefundDetailActivity for this order.
			if (order.getRefundStatus() > 0) {
				holder.layout_refund.setVisibility(View.VISIBLE);
			} else {
				holder.layout_refund.setVisibility(View.GONE);
			}
			holder.layout_refund.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, RefundDetailActivity.class);
					intent.putExtra("orderNo", order.getOrderId());
					activity.startActivity(intent);
				}
			});

			holder.txt_order_in.setText(String.format("￥%s", order.getOrderAmount()));
			// The refund amount is added only when refundStatus is above 0 and refundAmount is not
			// null. Otherwise only the paid amount is shown.
			if (order.getRefundStatus() > 0 && order.getRefundAmount() != null) {
				holder.txt_pay_amount.setText(String.format("本单顾客实际支付￥%s, 退款￥%s", order.getPayAmount(), order.getRefundAmount().toString()));
			} else {
				holder.txt_pay_amount.setText(String.format("本单顾客实际支付￥%s", order.getPayAmount()));
			}

			//order list
			holder.list.removeAllViews();

			// The item list was emptied just above because the row may be recycled. It is refilled
			// below only when the order is expanded.
			if (order.isShowList()) {
				holder.layout_to_expend.setVisibility(View.VISIBLE);
				holder.txt_expend.setText(R.string.close);
				Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_up);
				holder.txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			} else {
				holder.layout_to_expend.setVisibility(View.GONE);
				holder.txt_expend.setText(R.string.open);
				Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
				holder.txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}

			// The total is summed over all items even when the list is collapsed, so the count
			// shows either way.
			int num = 0;

			List<OrderItem> vos = order.getDetailVos();
			// A null or empty item list leaves the count blank and adds no item views.
			if (vos == null || vos.size() <= 0) {
				holder.txt_vos.setText("");
			} else {
				for (OrderItem vo : vos) {
					num += vo.getSkuQty();

					if (order.isShowList()) {
						View skuView = createItemView(vo);
						holder.list.addView(skuView);
					}
				}
				// For example, items with quantities 2 and 3 give "共5件".
				holder.txt_vos.setText(String.format("共%s件", num));
			}

			holder.layout_expend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles based on the view's current visibility, which was just set from
					// isShowList. notifyDataSetChanged then rebinds every row, and that rebinding
					// builds or clears the item views.
					order.setShowList(holder.layout_to_expend.getVisibility() == View.VISIBLE ? false : true);
					notifyDataSetChanged();
				}
			});

			// The finish time is shown only for completed orders, labelled as a pick-up or
			// delivery time by order type.
			if (order.getOrderStatus() == OrderStatusEnum.COMPLETED.getCode()) {
				holder.line_bottom.setVisibility(View.VISIBLE);
				holder.txt_finish_time.setVisibility(View.VISIBLE);

				if (order.getOrderType() == OrderTypeEnum.PICK_UP.getCode()) {
					holder.txt_finish_time.setText(String.format("自提时间\n%s", DateUtil.format(new Date(order.getCompleteTime()), "MM-dd HH:mm:ss")));
				} else {
					holder.txt_finish_time.setText(String.format("送达时间\n%s", DateUtil.format(new Date(order.getCompleteTime()), "MM-dd HH:mm:ss")));
				}
			} else {
				holder.line_bottom.setVisibility(View.GONE);
				// The finish time becomes INVISIBLE, so it keeps its space in the row, while the
				// separator line is removed with GONE.
				holder.txt_finish_time.setVisibility(View.INVISIBLE);
			}


			/**
			 * cancel
			 */
			String buttonText = null;
			// Only FRESHMALL orders get a cancel-button label, and that label is also the action
			// key read on click. WAIT_FOR_STOCKUP gives "退款处理". Waiting for delivery or pick-up
			// gives "取消订单" when isDoPick is true, otherwise "退款处理". DELIVERYING gets a label only
			// with expType 1. COMPLETED gives "售后退款". Any other case leaves the label null, and
			// the button is hidden.
			if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
				switch (status) {
					case WAIT_FOR_STOCKUP:
						buttonText = "退款处理";
						break;
					case WAIT_FOR_DELIVERY:
					case WAIT_FOR_PICKUP:
						buttonText = order.isDoPick() ? "取消订单" : "退款处理";
						break;
					case DELIVERYING:
						if (order.getExpType() == 1) {
							buttonText = order.isDoPick() ? "取消订单" : "退款处理";
						}
						break;
					case COMPLETED:
						buttonText = "售后退款";
						break;
				}
			}
			// The click listener compares this exact text, so the labels chosen above and the
			// strings checked on click must stay identical.
			final String buttonAction = buttonText;

			if (buttonText == null) {
				holder.btn_cancel.setVisibility(View.GONE);
			} else {
				holder.btn_cancel.setText(buttonText);
				holder.btn_cancel.setVisibility(View.VISIBLE);
			}
			holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "取消订单" cancels directly. "售后退款" opens a part refund with refundType 2.
					// "退款处理" first asks whether to refund (refundType 1) or to cancel.
					if ("取消订单".equals(buttonAction)) {
						cancelOrder(order.getOrderId());
					} else if ("售后退款".equals(buttonAction)) {
						Intent intent = new Intent(activity, PartRefundActivity.class);
						intent.putExtra("orderNo", order.getOrderId());
						intent.putExtra("refundType", 2);
						activity.startActivityForResult(intent, 92);    //售后退款
					} else if ("退款处理".equals(buttonAction)) {
						SelectRefundTypeDialog dialog = new SelectRefundTypeDialog(activity, new SelectRefundTypeDialog.RefundTypeListener() {
							@Override
							public void onRefund() {
								Intent intent = new Intent(activity, PartRefundActivity.class);
								intent.putExtra("orderNo", order.getOrderId());
								intent.putExtra("refundType", 1);
								activity.startActivityForResult(intent, 92);
							}

							@Override
							public void onCancel() {
								cancelOrder(order.getOrderId());
							}
						});
						dialog.show();
					}
				}
			});

			/**
			 * print
			 */
			com.jakewharton.rxbinding2.view.RxView.clicks(holder.btn_print)
					.throttleFirst(1L, TimeUnit.SECONDS)
					.subscribe(new Consumer<Object>() {
						// Each tap that throttleFirst lets through prints the order. Further taps
						// within one second of it are dropped, so a quick double tap prints once.
						@Override
						public void accept(Object click) {
							OrderPrinter.printOrder(activity, order);
						}
					});

			/**
			 * delivery logistics
			 */
			if (order.getExpressType() == ExpressTypeEnum.SEL_DELIVERY.getType() && order.getOrderStatus() == OrderStatusEnum.WAIT_FOR_DELIVERY.getCode()) {
				holder.btn_send_select.setVisibility(View.VISIBLE);
				holder.btn_send_select.setText("三方配送");
			} else if (order.getExpType() == 1 && (order.getOrderStatus() != OrderStatusEnum.COMPLETED.getCode() && order.getOrderStatus() != OrderStatusEnum.REFUND.getCode())) {
				holder.btn_send_select.setVisibility(View.VISIBLE);
				holder.btn_send_select.setText("转发配送");
			} else {
				holder.btn_send_select.setVisibility(View.GONE);
			}
			holder.btn_send_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same two conditions are checked again at tap time, using the order's
					// current fields, to choose the dialog.
					if (order.getExpressType() == ExpressTypeEnum.SEL_DELIVERY.getType() && order.getOrderStatus() == OrderStatusEnum.WAIT_FOR_DELIVERY.getCode()) {
						SelectLogisticsDialog dialog = new SelectLogisticsDialog(activity, new SelectLogisticsDialog.OnLogisticsSelectedListener() {
							@Override
							public void onSelected(final Logistics logistics) {
								LoadingUtil.showLoading(activity, false);

								LogisticsUpdateServer server = new LogisticsUpdateServer(order.getOrderId(), logistics.getLogisticsId(), new SimpleResultCallback<String>() {
									@Override
									public void onSuccess(String result) {
										LoadingUtil.dismissLoading();

										// On success, expressType is set to 0 on the shared Order
										// and all rows are rebound, so the buttons for this order
										// are chosen again from the new value.
										order.setExpressType(0);
										notifyDataSetChanged();
									}

									@Override
									public void onFault(int errorNo, String errorMsg) {
										LoadingUtil.dismissLoading();

										// Failures here show a dialog with a single "OK" button,
										// instead of the toast used by the other requests.
										CommonDialog dialog = new CommonDialog(activity, "" + errorMsg, "OK", null, null);
										dialog.show();
									}
								});
								server.execute();
							}
						});
						dialog.show();
					} else if (order.getExpType() == 1 && (order.getOrderStatus() != OrderStatusEnum.COMPLETED.getCode() && order.getOrderStatus() != OrderStatusEnum.REFUND.getCode())) {
						SelectLogisticsDebarDialog dialog = new SelectLogisticsDebarDialog(activity, order.getLogisticsCompanyCode(), new SelectLogisticsDebarDialog.OnDebarLogisticsPickedListener() {
							@Override
							public void onSelected(final Logistics logistics) {
								// When the chosen company is SELF, a delivery person is picked
								// first and that person's name and phone are sent. Other companies
								// are sent with a null name and phone.
								if (logistics.getLogisticsCompanyId() == LogisticsPlatformEnum.SELF.getCode()) {
									SelectDeliveryDialog deliveryDialog = new SelectDeliveryDialog(activity, new SelectDeliveryDialog.OnDeliveryPickedListener() {
										@Override
										public void onSelected(DeliveryMan man) {
											changeLogistics(order.getOrderId(), logistics.getLogisticsId(), man.getName(), man.getPhoneNo());
										}
									});
									deliveryDialog.show();
								} else {
									changeLogistics(order.getOrderId(), logistics.getLogisticsId(), null, null);
								}
							}
						});
						dialog.show();
					}
				}
			});

			/**
			 * arrive or send
			 */
			if (order.getExpressType() == ExpressTypeEnum.SEL_DELIVERY.getType() || order.getOrderType() == OrderTypeEnum.PICK_UP.getCode()) {
				status = OrderStatusEnum.get(order.getOrderStatus());
				switch (status) {
					case WAIT_FOR_DELIVERY:
						holder.btn_send_ok.setText("发货");
						holder.btn_send_ok.setVisibility(View.VISIBLE);
						break;
					case DELIVERYING:
						holder.btn_send_ok.setText("送达");
						holder.btn_send_ok.setVisibility(View.VISIBLE);
						break;
					default:
						holder.btn_send_ok.setVisibility(View.GONE);
						break;
				}
			} else {
				holder.btn_send_ok.setVisibility(View.GONE);
			}
			// Runs after the block above, so FRESHMALL orders waiting for stock-up always show
			// "配货", whatever was set before.
			if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId() && order.getOrderStatus() == OrderStatusEnum.WAIT_FOR_STOCKUP.getCode()) {
				holder.btn_send_ok.setText("配货");
				holder.btn_send_ok.setVisibility(View.VISIBLE);
			}
			holder.btn_send_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status is read again at tap time. States without a case here do nothing when
					// tapped.
					OrderStatusEnum status = OrderStatusEnum.get(order.getOrderStatus());
					switch (status) {
						case WAIT_FOR_DELIVERY:
							SelectDeliveryDialog sendDialog = new SelectDeliveryDialog(activity, new SelectDeliveryDialog.OnDeliveryPickedListener() {
								@Override
								public void onSelected(DeliveryMan man) {
									LoadingUtil.showLoading(activity, false);

									// The order is sent with operation code 5. On success its
									// local status is set to DELIVERYING, the same value 5.
									OperateOrderServer server = new OperateOrderServer(order.getOrderId(), 5,
											man.getName(), man.getPhoneNo(), null, new SimpleResultCallback<String>() {
										@Override
										public void onSuccess(String result) {
											LoadingUtil.dismissLoading();

											new OrderTodoCountServer(null).execute();

											// In the "waitDelivery" tab the row is removed where
											// the order is now, if still listed. In other tabs it
											// is updated in place.
											if ("waitDelivery".equals(tabType)) {
												int index = getItems().indexOf(order);
												if (index >= 0) {
													removeItem(index);
												}
											} else {
												order.setOrderStatus(OrderStatusEnum.DELIVERYING.getCode());
												notifyDataSetChanged();
											}
										}

										@Override
										public void onFault(int errorNo, String errorMsg) {
											LoadingUtil.dismissLoading();
											UiUtil.showToast(activity, "" + errorMsg);
										}
									});
									server.execute();
								}
							});
							sendDialog.show();
							break;
						// Delivery is confirmed only after the dialog is accepted, and is sent as
						// operation 6 with no person data.
						case DELIVERYING:
							CommonDialog dialog = new CommonDialog(activity, "确认送达？", "确定", "取消", new CommonDialog.ConfirmCancelListener() {
								@Override
								public void onConfirm() {
									LoadingUtil.showLoading(activity, false);

									OperateOrderServer server = new OperateOrderServer(order.getOrderId(), 6,
											null, null, null, new SimpleResultCallback<String>() {
										@Override
										public void onSuccess(String result) {
											LoadingUtil.dismissLoading();

											new OrderTodoCountServer(null).execute();

											// In the "inDelivery" tab the row is removed where the
											// order is now, if still listed. Otherwise the
											// listener, if set, is asked to reload.
											if ("inDelivery".equals(tabType)) {
												int index = getItems().indexOf(order);
												if (index >= 0) {
													removeItem(index);
												}
											} else if (changeListener != null) {
												changeListener.onDataChanged();
											}
										}

										@Override
										public void onFault(int errorNo, String errorMsg) {
											LoadingUtil.dismissLoading();
											UiUtil.showToast(activity, "" + errorMsg);
										}
									});
									server.execute();
								}

								@Override
								public void onCancel() {
								}
							});
							dialog.show();
							break;
						case WAIT_FOR_STOCKUP:
							// When isDoPick is true, PickUpActivity opens with request code 93.
							// Pick-up express orders complete assembly at once. All other orders
							// first choose a logistics option.
							if (order.isDoPick()) {
								Intent intent = new Intent(activity, PickUpActivity.class);
								intent.putExtra("orderNo", order.getOrderId());
								intent.putExtra("expressType", order.getExpressType());

								activity.startActivityForResult(intent, 93);
							} else if (ExpressTypeEnum.PICK_UP.getType() == order.getExpressType()) {
								completeAssemble(order.getOrderId(), ExpressTypeEnum.PICK_UP.getType(), null, null, null);
							} else {
								SelectOrderLogisticsDialog logisticsDialog = new SelectOrderLogisticsDialog(activity, order.getOrderId(), new SelectOrderLogisticsDialog.OnOrderLogisticsSelectedListener() {
									@Override
									public void onSelected(final Logistics logistics) {
										// A SELF logistics option also needs a delivery person and
										// completes with the SEL_DELIVERY type. Any other option
										// completes with THR_DELIVERY and no person.
										if (logistics.getLogisticsCode() == LogisticsPlatformEnum.SELF.getCode()) {
											SelectDeliveryDialog deliveryDialog = new SelectDeliveryDialog(activity, new SelectDeliveryDialog.OnDeliveryPickedListener() {
												@Override
												public void onSelected(DeliveryMan man) {
													completeAssemble(order.getOrderId(), ExpressTypeEnum.SEL_DELIVERY.getType(), logistics.getLogisticsId(),
															man.getName(), man.getPhoneNo());
												}
											});
											deliveryDialog.show();
										} else {
											completeAssemble(order.getOrderId(), ExpressTypeEnum.THR_DELIVERY.getType(), logistics.getLogisticsId(), null, null);
										}
									}
								});
								logisticsDialog.show();
							}
							break;
					}
				}
			});

			// For platforms other than FRESHMALL, this hides all three action buttons, whatever
			// the blocks above decided. Only the print button stays visible.
			if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
				holder.btn_send_select.setVisibility(View.GONE);
				holder.btn_cancel.setVisibility(View.GONE);
				holder.btn_send_ok.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks for a reason first and then sends the reason's code and description with the order
	 * number. The loading indicator is dismissed in both callbacks. On success, the to-do count is
	 * refreshed and the host is asked to reload, since the list is not changed locally.
	 */
	private void cancelOrder(final String orderNo) {
		//取消订单
		SelectRefundReasonDialog dialog = new SelectRefundReasonDialog(activity, orderNo, 0, null,
				new SelectRefundReasonDialog.ReasonSelectListener() {
					@Override
					public void onReasonSelected(final RefundReason refundReason) {
						LoadingUtil.showLoading(activity, false);
						CancelOrderServer server = new CancelOrderServer(orderNo, refundReason.getCode(), refundReason.getDescString(), new SimpleResultCallback<String>() {
							@Override
							public void onSuccess(String result) {
								LoadingUtil.dismissLoading();
								new OrderTodoCountServer(null).execute();

								if (changeListener != null) {
									changeListener.onDataChanged();
								}
							}

							@Override
							public void onFault(int errorNo, String errorMsg) {
								LoadingUtil.dismissLoading();
								UiUtil.showToast(activity, "" + errorMsg);
							}
						});
						server.execute();
					}
				});
		dialog.show();
	}

	/**
	 * Sends the assembly result with an express type, and with a logistics id and person only for
	 * the branches that chose them; the others pass null. On success it shows "拣货完成" and asks the
	 * host to reload. Unlike the other requests, it does not refresh the to-do count.
	 */
	private void completeAssemble(String orderNo, int expressType, Integer logisticsId, String name, String phone) {
		LoadingUtil.showLoading(activity, false);
		CompleteAssembleServer server = new CompleteAssembleServer(orderNo, expressType,
				logisticsId, name, phone, null, new SimpleResultCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LoadingUtil.dismissLoading();

				UiUtil.showToast(activity, "拣货完成");
				if (changeListener != null) {
					changeListener.onDataChanged();
				}
			}

			@Override
			public void onFault(int errorNo, String errorMsg) {
				LoadingUtil.dismissLoading();
				// errorMsg is passed on as it is here. The other callbacks use "" + errorMsg,
				// which turns a null message into the text "null".
				UiUtil.showToast(activity, errorMsg);
			}
		});
		server.execute();
	}

	/**
	 * Used only by the "转发配送" flow. name and phone are null unless a SELF company was chosen.
	 */
	private void changeLogistics(String orderNo, Integer logisticsId, String name, String phone) {
		LoadingUtil.showLoading(activity, false);
		LogisticsChangeServer server = new LogisticsChangeServer(orderNo, logisticsId, name, phone, new SimpleResultCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LoadingUtil.dismissLoading();

				new OrderTodoCountServer(null).execute();

				if (changeListener != null) {
					changeListener.onDataChanged();
				}
			}

			@Override
			public void onFault(int errorNo, String errorMsg) {
				LoadingUtil.dismissLoading();
				UiUtil.showToast(activity, "" + errorMsg);
			}
		});
		server.execute();
	}

	/**
	 * Builds one row for an item, for example quantity 3 at amount 12.5 shows "x3" and "￥12.5". A
	 * new view is inflated for each item on every bind of an expanded order.
	 */
	private View createItemView(OrderItem vo) {
		View view = LayoutInflater.from(activity).inflate(R.layout.list_item_order_item, null);

		TextView txt_sku_name = (TextView) view.findViewById(R.id.txt_sku_name);
		txt_sku_name.setText(vo.getSkuName());

		TextView txt_sku_qty = (TextView) view.findViewById(R.id.txt_sku_qty);
		txt_sku_qty.setText("x" + vo.getSkuQty());

		TextView txt_sku_amount = (TextView) view.findViewById(R.id.txt_sku_amount);
		txt_sku_amount.setText("￥" + vo.getSkuAmount());

		return view;
	}

	/**
	 * Sets text and background together, so the colour always matches the latest tip. Later calls
	 * in the same bind replace earlier ones.
	 */
	private void setTipText(TextView textView, String tip, int resId) {
		textView.setText(tip);
		textView.setBackgroundResource(resId);
	}

	static class ItemHolder extends BaseViewHolder {
		@BindView(R.id.txt_platform_name)
		TextView txt_platform_name;
		/**
		 * 超时/订单状态
		 */
		@BindView(R.id.txt_tip)
		TextView txt_tip;
		@BindView(R.id.txt_title)
		TextView txt_title;
		/**
		 * 预下单
		 */
		@BindView(R.id.layout_order_header)
		LinearLayout layout_order_header;
		@BindView(R.id.img_pre_order)
		ImageView img_pre_order;

		/**
		 * 订单号
		 */
		@BindView(R.id.txt_order_id)
		TextView txt_order_id;
		@BindView(R.id.txt_order_detail)
		TextView txt_order_detail;
		@BindView(R.id.txt_order_time)
		TextView txt_order_time;

		@BindView(R.id.txt_name)
		TextView txt_name;
		@BindView(R.id.txt_pick_adr)
		TextView txt_pick_adr;
		/**
		 * 配送员
		 */
		@BindView(R.id.layout_delivery)
		LinearLayout layout_delivery;
		@BindView(R.id.txt_delivery)
		TextView txt_delivery;

		/**
		 * 配送异常
		 */
		@BindView(R.id.layout_error)
		LinearLayout layout_error;
		@BindView(R.id.txt_error)
		TextView txt_error;

		/**
		 * 订单备注
		 */
		@BindView(R.id.layout_remark)
		LinearLayout layout_remark;
		@BindView(R.id.txt_remark)
		TextView txt_remark;

		/**
		 * 展开
		 */
		@BindView(R.id.layout_expend)
		LinearLayout layout_expend;
		@BindView(R.id.txt_vos)
		TextView txt_vos;
		@BindView(R.id.txt_expend)
		TextView txt_expend;

		@BindView(R.id.layout_to_expend)
		LinearLayout layout_to_expend;
		@BindView(R.id.list)
		LinearLayout list;

		@BindView(R.id.txt_order_amount)
		TextView txt_order_amount;
		@BindView(R.id.txt_delivery_amount)
		TextView txt_delivery_amount;
		@BindView(R.id.layout_discount_amount)
		LinearLayout layout_discount_amount;
		@BindView(R.id.txt_discount_amount)
		TextView txt_discount_amount;
		@BindView(R.id.layout_seller_discount)
		LinearLayout layout_seller_discount;
		@BindView(R.id.txt_seller_discount)
		TextView txt_seller_discount;
		@BindView(R.id.layout_platform_allowance)
		LinearLayout layout_platform_allowance;
		@BindView(R.id.txt_platform_allowance)
		TextView txt_platform_allowance;
		@BindView(R.id.layout_commision)
		LinearLayout layout_commision;
		@BindView(R.id.txt_commision)
		TextView txt_commision;

		/**
		 * 退款金额
		 */
		@BindView(R.id.layout_refund)
		LinearLayout layout_refund;
		/*应该收取顾客￥*/
		@BindView(R.id.txt_order_in)
		TextView txt_order_in;
		@BindView(R.id.txt_pay_amount)
		TextView txt_pay_amount;

		@BindView(R.id.line_bottom)
		View line_bottom;
		@BindView(R.id.txt_finish_time)
		TextView txt_finish_time;

		@BindView(R.id.btn_cancel)
		Button btn_cancel;
		@BindView(R.id.btn_print)
		Button btn_print;
		/**
		 * Its text is set during binding to "三方配送" or "转发配送", depending on the order.
		 */
		@BindView(R.id.btn_send_select)
		Button btn_send_select;//更换配送
		@BindView(R.id.btn_send_ok)
		Button btn_send_ok;

		ItemHolder(View view) {
			super(view);
		}
	}
}
