/*
 * Plain holder for six public fields (numHouse, endsNum, isEnd, isDue, date, todayPlanIncomeNum)
 * that the constructor assigns directly, without validation.
 */
package com.cyvetor.android;

public class OverAndEndBean {


    public boolean isEnd;
    public boolean isDue;
    public String date;
    public String endsNum;
    public String numHouse;
    public String todayPlanIncomeNum;

    /**
     * The parameter order differs from the field declaration order, so callers must follow this
     * signature.
     */
    public OverAndEndBean(String numHouse, String endsNum, boolean isEnd, boolean isDue, String date, String todayPlanIncomeNum) {
        this.numHouse = numHouse;
        this.endsNum = endsNum;
        this.isEnd = isEnd;
        this.isDue = isDue;
        this.date = date;
        this.todayPlanIncomeNum = todayPlanIncomeNum;
    }


}
