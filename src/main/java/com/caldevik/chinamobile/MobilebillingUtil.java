/*
 * Drives in-app payment through the MM Purchase SDK. The constructor registers the app id and key
 * and initializes the SDK with one shared callback. order maps a numeric id to a ProductId and
 * starts an order, and the callback reports each billing result to the OnOrderListener given at
 * construction. A constructor call must come before order, which uses the context it stores.
 */
package com.caldevik.chinamobile;

import android.app.Activity;
import android.content.Context;

import com.caldevik.ChinaMobileBase.LibChinaMobileBaseInstin.ProductId;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

// 移动MM计费
public class MobilebillingUtil {
    private static final String APPID = "YOUR_MM_APP_ID";
    private static final String APPKEY = "YOUR_MM_APP_KEY";
    /**
     * Static, so each new instance replaces the context that order uses for all instances.
     */
    private static Context mContext;
    private OnOrderListener listener;

    private OnPurchaseListener purchaseListener = new OnPurchaseListener() {
        @Override
        public void onBillingFinish(int code, HashMap info) {
            System.out.println("MM onBillingFinish code=" + code);
            // ORDER_OK calls pay_success(1), ORDER_CANCEL calls pay_cancel(0), and every other
            // code calls pay_failed(-1).
            if (code == Purchase.ORDER_OK) {
                listener.pay_success(1);
            } else if (code == Purchase.ORDER_CANCEL) {
                listener.pay_cancel(0);
            } else {
                listener.pay_failed(-1);
            }
        }

        @Override
        public void onInitFinish(int code) {
            System.out.println("MM onInitFinish code=" + code);
        }

        @Override
        public void onAfterApply() {
        }

        @Override
        public void onAfterDownload() {
        }

        @Override
        public void onBeforeApply() {
        }

        @Override
        public void onBeforeDownload() {
        }

        @Override
        public void onQueryFinish(int code, HashMap info) {
        }

        @Override
        public void onUnsubscribeFinish(int code) {
        }
    };

    public MobilebillingUtil(Activity context, OnOrderListener listener) {
        this.listener = listener;
        mContext = context;
        Purchase purchase = Purchase.getInstance();
        purchase.setAppInfo(APPID, APPKEY);
        purchase.init(context, purchaseListener);
    }

    // 计费点与移动基地相同
    public void order(int id) {
        // Falls back to PRODUCT_ID_0 when no ProductId matches, so order(99) with no match orders
        // PRODUCT_ID_0's billing id; if ids repeat, the last match in values() order wins.
        ProductId productId = ProductId.PRODUCT_ID_0;
        for (ProductId p : ProductId.values()) {
            if (id == p.getID()) {
                productId = p;
            }
        }
        Purchase.getInstance().order(mContext, productId.getBillingId(), purchaseListener);
    }
}
