/*
 * Groups six private text values for a payment request; the class declares no constructor or
 * methods.
 */
package com.cyvetor.android.bean;

/**
 *@Description 微信小程序支付参数
 */
public class WxAppPay {

   private String app_id;
    private String order_amout;
    private String trxNo;
    private String payee_name;
    private String original_id;
    private String product_name;
}
