/*
 * Wraps the GameInterface billing library. The constructor initializes it with the activity and
 * builds one pay callback that turns its result codes into calls on a LibChinaMobileListener, and
 * both doBilling paths pass that callback. Game-side product numbers map to billing ids through
 * ProductId. The context sits in a static field that each construction overwrites, so the int
 * overload of caldevikDoBilling must run after construction and uses the latest instance's
 * context.
 */
package com.caldevik.ChinaMobileBase;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class LibChinaMobileBaseInstin {
    /**
     * Static, so all instances share it; the last constructed instance decides which context the
     * int billing overload uses.
     */
    private static Context mContext;
    private LibChinaMobileListener listener;
    private GameInterface.IPayCallback payCallback;

    public LibChinaMobileBaseInstin(Context context, final LibChinaMobileListener libChinaMobileListener) {
        this.listener = libChinaMobileListener;
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException before the
        // callback is built.
        GameInterface.initializeApp((Activity) context);
        this.payCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode, String billingIndex, Object obj) {
                // Codes 1 and 4 report success with 1, code 2 reports failure with -1, and code 3
                // or any other code reports cancel with 0.
                switch (resultCode) {
                    case 1:
                        libChinaMobileListener.pay_success(1);
                        return;
                    case 2:
                        libChinaMobileListener.pay_failed(-1);
                        return;
                    case 3:
                        libChinaMobileListener.pay_cancel(0);
                        return;
                    case 4:
                        libChinaMobileListener.pay_success(1);
                        return;
                    default:
                        libChinaMobileListener.pay_cancel(0);
                        return;
                }
            }
        };
    }

    /**
     * Each constant pairs a game-side number with the billing id sent to doBilling; PRODUCT_ID_0
     * is the fallback, and ProductId_Diamond26 shares its billing id.
     */
    public enum ProductId {
        PRODUCT_ID_0(1000, "000"),
        ProductID_Diamond1(1001, "022"),
        ProductID_Diamond2(1002, "025"),
        ProductID_Diamond3(1003, "031"),
        ProductId_Diamond4(1004, "026"),
        ProductId_Diamond7(1007, "021"),
        ProductId_Diamond8(1008, "017"),
        ProductId_Diamond9(1009, "023"),
        ProductId_Diamond10(1010, "018"),
        ProductId_Diamond11(1011, "019"),
        ProductId_Diamond12(1012, "020"),
        ProductId_Diamond13(1013, "015"),
        ProductId_Diamond14(1014, "016"),
        ProductId_Diamond15(1015, "032"),
        ProductId_Diamond18(1018, "029"),
        ProductId_Diamond20(1020, "027"),
        ProductId_Diamond21(1021, "024"),
        ProductId_Diamond22(1022, "030"),
        ProductId_Diamond23(1023, "033"),
        ProductId_Diamond24(1024, "028"),
        ProductId_Diamond25(1025, "034"),
        ProductId_Diamond26(1026, "000");
        
        private int id;
        private String sdkid;

        ProductId(int id, String sdkid) {
            this.id = id;
            this.sdkid = sdkid;
        }

        public int getID() {
            return this.id;
        }

        public String getBillingId() {
            return this.sdkid;
        }
    }

    /**
     * Returns at the first match, for example 1003 gives ProductID_Diamond3; an unmatched number
     * such as 1005 gives PRODUCT_ID_0.
     */
    public ProductId pidToProductId(int id) {
        ProductId result = ProductId.PRODUCT_ID_0;
        for (ProductId productId : ProductId.values()) {
            if (id == productId.getID()) {
                return productId;
            }
        }
        return result;
    }

    /**
     * Unlike the int overload it scans every constant and keeps the last match, so "000" yields
     * ProductId_Diamond26 rather than PRODUCT_ID_0; a null or unmatched id yields PRODUCT_ID_0.
     */
    public ProductId pidToProductId(String id) {
        ProductId result = ProductId.PRODUCT_ID_0;
        for (ProductId productId : ProductId.values()) {
            if (productId.getBillingId().equals(id)) {
                result = productId;
            }
        }
        return result;
    }

    public void caldevikDoBilling(int id) {
        ProductId productId = pidToProductId(id);
        // The cp parameter is null here; the outcome arrives later through payCallback.
        GameInterface.doBilling(mContext, true, true, productId.getBillingId(), null, this.payCallback);
    }

    public boolean getSound() {
        return GameInterface.isMusicEnabled();
    }

    public void caldevikDoBilling(Context context, String id, String cpParm) {
        // left-pad the billing id to 3 digits and the cp parameter to 16
        int length = id.length();
        // For example id "7" becomes "007" and cpParm "123" gets thirteen leading zeros; strings
        // already at or over the width pass through untouched.
        if (length < 3) {
            for (int i = length; i < 3; i++) {
                id = "0" + id;
            }
        }
        int paramLength = cpParm.length();
        if (paramLength < 16) {
            for (int i = paramLength; i < 16; i++) {
                cpParm = "0" + cpParm;
            }
        }
        System.out.println("<><><><><>id>>>>>:" + id + ",orid:" + cpParm);
        GameInterface.doBilling(context, true, true, id, cpParm, this.payCallback);
    }

    public void closeBilling(final Context context) {
        // Only confirming acts: it finishes the activity and then ends the process, so the context
        // must be an Activity; cancelling leaves the game running.
        GameInterface.exit(context, new GameInterface.GameExitCallback() {
            @Override
            public void onCancelExit() {
            }

            @Override
            public void onConfirmExit() {
                ((Activity) context).finish();
                System.exit(0);
            }
        });
    }
}
