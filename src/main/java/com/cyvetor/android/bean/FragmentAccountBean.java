/*
 * Holds account summary figures for a screen: totals, counts and amounts as strings, plus a list
 * of per-day CalendarDataBean entries. Each getter returns the stored value or list reference and
 * each setter replaces it, and nothing is computed. CalendarDataBean bases its equality on its
 * date, so list lookups such as contains or indexOf match entries for the same date.
 */
package com.cyvetor.android.bean;

import java.util.List;
import java.util.Objects;

public class FragmentAccountBean {
    /**
     * Set independently of meanwhileCompare and never derived from it.
     */
    private String meanwhileCompareFlag;

    public String getMeanwhileCompareFlag() {
        return meanwhileCompareFlag;
    }

    public void setMeanwhileCompareFlag(String meanwhileCompareFlag) {
        this.meanwhileCompareFlag = meanwhileCompareFlag;
    }

    /**
     * Money totals and counts all stay as strings. A relation such as receivedAmt plus
     * unreceivedAmt against receivableTotalAmt is never checked or computed here. Parse with
     * BigDecimal for exact decimal arithmetic.
     */
    private String currFactMoneyTotal;
    private String lastFactMoneyTotal;
    private String meanwhileCompare;
    private String prepayTotal;
    private String noBillNum;
    private String newsNum;
    private String emptyNum;
    private String totalNum;
    private String receivedAmt;
    private String unreceivedNum;
    private String receivedNum;
    private String unreceivedAmt;
    private String receivableTotalAmt;

    /**
     * Null until setCalendarData is called. The getter returns the same List, so edits through it
     * change this bean.
     */
    private List<CalendarDataBean> calendarData;

    public String getCurrFactMoneyTotal() {
        return currFactMoneyTotal;
    }

    public void setCurrFactMoneyTotal(String currFactMoneyTotal) {
        this.currFactMoneyTotal = currFactMoneyTotal;
    }

    public String getLastFactMoneyTotal() {
        return lastFactMoneyTotal;
    }

    public void setLastFactMoneyTotal(String lastFactMoneyTotal) {
        this.lastFactMoneyTotal = lastFactMoneyTotal;
    }

    public String getMeanwhileCompare() {
        return meanwhileCompare;
    }

    public void setMeanwhileCompare(String meanwhileCompare) {
        this.meanwhileCompare = meanwhileCompare;
    }

    public String getPrepayTotal() {
        return prepayTotal;
    }

    public void setPrepayTotal(String prepayTotal) {
        this.prepayTotal = prepayTotal;
    }

    public String getNoBillNum() {
        return noBillNum;
    }

    public void setNoBillNum(String noBillNum) {
        this.noBillNum = noBillNum;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getEmptyNum() {
        return emptyNum;
    }

    public void setEmptyNum(String emptyNum) {
        this.emptyNum = emptyNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getReceivedAmt() {
        return receivedAmt;
    }

    public void setReceivedAmt(String receivedAmt) {
        this.receivedAmt = receivedAmt;
    }

    public String getUnreceivedNum() {
        return unreceivedNum;
    }

    public void setUnreceivedNum(String unreceivedNum) {
        this.unreceivedNum = unreceivedNum;
    }

    public String getReceivedNum() {
        return receivedNum;
    }

    public void setReceivedNum(String receivedNum) {
        this.receivedNum = receivedNum;
    }

    public String getUnreceivedAmt() {
        return unreceivedAmt;
    }

    public void setUnreceivedAmt(String unreceivedAmt) {
        this.unreceivedAmt = unreceivedAmt;
    }

    public String getReceivableTotalAmt() {
        return receivableTotalAmt;
    }

    public void setReceivableTotalAmt(String receivableTotalAmt) {
        this.receivableTotalAmt = receivableTotalAmt;
    }

    public List<CalendarDataBean> getCalendarData() {
        return calendarData;
    }

    public void setCalendarData(List<CalendarDataBean> calendarData) {
        this.calendarData = calendarData;
    }

    /**
     * One calendar day with its counts. The date string is the only field that decides equality.
     */
    public static class CalendarDataBean {

        private String date;
        private String dueNum;
        private String endsNum;

        public String getTodayPlanIncomeNum() {
            return todayPlanIncomeNum;
        }

        public void setTodayPlanIncomeNum(String todayPlanIncomeNum) {
            this.todayPlanIncomeNum = todayPlanIncomeNum;
        }

        /**
         * Declared after its accessors, which Java allows. It is a plain field like the others and
         * plays no part in equals.
         */
        private String todayPlanIncomeNum;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDueNum() {
            return dueNum;
        }

        public void setDueNum(String dueNum) {
            this.dueNum = dueNum;
        }

        public String getEndsNum() {
            return endsNum;
        }

        public void setEndsNum(String endsNum) {
            this.endsNum = endsNum;
        }

        /**
         * Returns true for the same instance and false for null or any other class. For another
         * CalendarDataBean, the result turns on date alone, and two null dates count as equal. So
         * two entries with the same date string but different dueNum, endsNum or
         * todayPlanIncomeNum compare equal, and indexOf returns the first of them.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            CalendarDataBean person = (CalendarDataBean) obj;
            return Objects.equals(obj, person) &&
                    Objects.equals(date, person.date);
        }

    }
}
