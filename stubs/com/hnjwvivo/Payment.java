/*
 * Stand-in for the channel SDK's billing (not rebuilt): a plain pay dialog showing the order. Pay answers unpaid and
 * cancel cancels. Nothing here makes an order paid: only test code may set "paid", by reflection.
 */
package com.hnjwvivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hnjwvivo.entity.GameRoleInfo;
import com.hnjwvivo.entity.OrderInfo;
import com.hnjwvivo.notifier.PayNotifier;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo order, GameRoleInfo roleInfo) {
        final PayNotifier notifier = Platform.getInstance().getPayNotifier();
        new AlertDialog.Builder(activity).setCancelable(false).setTitle("支付")
                .setMessage(order + "\n" + roleInfo)
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (paid) {
                            notifier.onSuccess(order.getCpOrderID(), order.getGoodsID(), order.getExtrasParams());
                        } else {
                            notifier.onFailed(order.getCpOrderID(), "unpaid", order.getGoodsID());
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifier.onCancel(order.getCpOrderID());
                    }
                }).show();
    }
}
