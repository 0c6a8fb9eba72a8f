/*
 * Plain holder of account figures, used as the payload of AccountInfoBeanRes. Every field is a
 * String, including counts, rates and yes/no flags, and nothing here parses or checks them. Each
 * getter and setter only reads or writes its one field.
 */
package com.cyvetor.android.bean;

public class AccountInfoBean {
   /**
    * No field has an initial value, so each getter returns null until its setter is called or the
    * object is filled from outside.
    */
   private String remitAmt;  //汇入额度
    private  String frozenAmt;//冻结金额

    private String bindCard;//会员是否绑卡
    private   String balance;//余额
    /**
     * Kept as text, so a caller that needs to compare or count must parse it and handle null or
     * non-numeric text itself.
     */
    private  String leftNum ;//可提现次数
    /**
     * The values that mean yes or no are not defined here; callers must agree on them with the
     * source of the data.
     */
    private  String  setPass;//是否设置提现密码

    /**
     * This and smallWithdraw are stored separately, and this class does not relate them to feeRate
     * or apply either one.
     */
    private  String smallFeeRate ;//小于等于多少出账手续费
     private String feeRate;//手续费比例
private String drawingAmount;//可提现金额
private String smallWithdraw;//出账金额小于等于多少收手续费


    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public String getBalance() {
        return balance;
    }

    public String getSmallFeeRate() {
        return smallFeeRate;
    }

    public void setSmallFeeRate(String smallFeeRate) {
        this.smallFeeRate = smallFeeRate;
    }

    public String getSmallWithdraw() {
        return smallWithdraw;
    }

    public void setSmallWithdraw(String smallWithdraw) {
        this.smallWithdraw = smallWithdraw;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public String getFrozenAmt() {
        return frozenAmt;
    }

    public void setFrozenAmt(String frozenAmt) {
        this.frozenAmt = frozenAmt;
    }

    public String getRemitAmt() {
        return remitAmt;
    }

    public void setRemitAmt(String remitAmt) {
        this.remitAmt = remitAmt;
    }

    public String getSetPass() {
        return setPass;
    }

    public void setSetPass(String setPass) {
        this.setPass = setPass;
    }

    public String getBindCard() {
        return bindCard;
    }

    public void setBindCard(String bindCard) {
        this.bindCard = bindCard;
    }

    public String getDrawingAmount() {
        return drawingAmount;
    }

    public void setDrawingAmount(String drawingAmount) {
        this.drawingAmount = drawingAmount;
    }
}
