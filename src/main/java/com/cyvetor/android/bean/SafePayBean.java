/*
 * Carries the result of creating a payment order: an order id, an H5 payment URL string and a
 * nested bean of in-app payment parameters. Any of the three may be null if it was never set, so
 * callers check whichever route they use.
 */
package com.cyvetor.android.bean;

public class SafePayBean {

    private String orderId;
    private String aliH5PayUrl;
    private WxAppPayParamBean wxAppPayParam;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAliH5PayUrl() {
        return aliH5PayUrl;
    }

    public void setAliH5PayUrl(String aliH5PayUrl) {
        this.aliH5PayUrl = aliH5PayUrl;
    }

    public WxAppPayParamBean getWxAppPayParam() {
        return wxAppPayParam;
    }

    public void setWxAppPayParam(WxAppPayParamBean wxAppPayParam) {
        this.wxAppPayParam = wxAppPayParam;
    }

    /**
     * Parameters for the in-app payment. Every value is a String except sodId.
     */
    public static class WxAppPayParamBean {

        private String app_id;
        /**
         * order_amout is text, so using it as money needs a decimal parse first.
         */
        private String order_amout;
        private String original_id;
        private String payee_name;
        private String product_name;
        private String trx_no;
        /**
         * sodId is a boxed Long and can be null. Passing getSodId() where a long is expected, or
         * doing arithmetic on it, throws NullPointerException when it is unset.
         */
        private Long sodId;

        public Long getSodId() {
            return sodId;
        }

        public void setSodId(Long sodId) {
            this.sodId = sodId;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getOrder_amout() {
            return order_amout;
        }

        public void setOrder_amout(String order_amout) {
            this.order_amout = order_amout;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public void setOriginal_id(String original_id) {
            this.original_id = original_id;
        }

        public String getPayee_name() {
            return payee_name;
        }

        public void setPayee_name(String payee_name) {
            this.payee_name = payee_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getTrx_no() {
            return trx_no;
        }

        public void setTrx_no(String trx_no) {
            this.trx_no = trx_no;
        }
    }
}
