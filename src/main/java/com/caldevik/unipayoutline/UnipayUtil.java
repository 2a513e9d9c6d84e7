/*
 * Wraps the Utils payment SDK. Callers pay with an int product id or a billing code, and the
 * ProductId enum translates between the two. Every pay call hands the SDK the same result
 * listener, which turns the SDK's flag into a call on the OnUnipayListener given to the
 * constructor. The constructor also stores the context in a static field that payOnline(int) uses,
 * so an instance must exist before that method is called.
 */
package com.caldevik.unipayoutline;

import android.content.Context;

import com.unicom.dcLoader.Utils;

public class UnipayUtil {
    private static Context mContext = null;
    private static
    final String Cpcode = "";
    private static final String CpId = "YOUR_CP_ID";
    private static
    final String phone = "";
    private static
    final String uid = "";
    private static final String clientId =  "YOUR_CLIENT_ID";
    private static final String clientKey =  "YOUR_CLIENT_KEY";
    private static final String url = "http://pay.example:49567/mmd/pay/ltsd/notify.jsp";
    private static final String company = "示例游戏工作室";
    private static final String game = "琪琪消消乐";

    private OnUnipayListener listener;

    /**
     * mContext is static, so each new instance replaces the context that every instance uses.
     */
    public UnipayUtil(Context mContext, OnUnipayListener listener) {
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * Linear search by id. An unknown id, e.g. 999, falls back to PRODUCT_ID_0, whose code is
     * "000".
     */
    public ProductId pidToProductId(int pid) {

        ProductId productId = ProductId.PRODUCT_ID_0;

        ProductId[] values = ProductId.values();
        for (ProductId productId2 : values) {
            if (pid == productId2.getID()) {
                productId = productId2;
                break;
            }
        }
        return productId;
    }

    /**
     * The loop never breaks, so the last match wins: "000" matches both PRODUCT_ID_0 and
     * ProductId_Diamond26 and returns ProductId_Diamond26. No match returns PRODUCT_ID_0.
     */
    public ProductId pidToProductId(String sdkid) {

        ProductId productId = ProductId.PRODUCT_ID_0;

        ProductId[] values = ProductId.values();
        for (ProductId productId2 : values) {
            if (productId2.getBillingId().equals(sdkid))
                productId = productId2;
        }
        return productId;
    }

    public void payOnline(int pid) {
        ProductId productId = pidToProductId(pid);
        Utils.getInstances().pay(mContext, productId.getBillingId(), unipayPayResultListener);
    }


    /**
     * Passes the billing code to the SDK exactly as given, with no padding or enum lookup.
     */
    public void payOutLine(Context context, String sdkid) {
        Utils.getInstances().pay(context, sdkid, unipayPayResultListener);

    }


    /**
     * Left-pads openid with zeros to 24 characters and sdkid to 3 (e.g. "7" becomes "007"); longer
     * values are left as they are. openKey is always "0".
     */
    public void payOnline(Context context, String sdkid, String openid){
        String openKey = "0";
        int oLen = openid.length();
        if(oLen < 24){
            for(int i = oLen; i < 24; i++){
                openid = "0" + openid;
            }
        }


        int len = sdkid.length();
        if(len < 3){
            for(int i = len; i < 3; i++){
                sdkid = "0" + sdkid;
            }
        }


        Utils.getInstances().payOnline(context,sdkid,openKey,openid,unipayPayResultListener);
    }

    /**
     * Each constant pairs a game product id with a three-character billing code; the codes are not
     * unique.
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

        private ProductId(int id, String sdkid) {
            this.id = id;
            this.sdkid = sdkid;
        }

        public int getID() {
            return id;
        }

        public String getBillingId() {
            return sdkid;
        }
    }

    private Utils.UnipayPayResultListener unipayPayResultListener = new Utils.UnipayPayResultListener() {
        @Override
        public void PayResult(String code, int flag, int flag1, String error) {
            System.out.println("111111111111111111111111111111arg0:" + code
                    + ";arg1:" + flag + ";arg2:" + flag1 + ";arg3:" + error);
            // Flags 1, 2 and 3 call success, failure and cancel with the fixed arguments 1, -1 and
            // 0 rather than a product id. Any other flag is only printed.
            switch (flag) {
                case 1:
                    listener.pay_success(1);
                    break;
                case 2:
                    listener.pay_failed(-1);
                    break;
                case 3:
                    listener.pay_cancel(0);
                    break;
            }
        }
    };

}
