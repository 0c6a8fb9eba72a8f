/*
 * Response type whose payload is a list of bill periods, each a start date and an end date held as
 * text. XzPeriodRes adds one data field to its Res base, and DataBean wraps the list. Every level
 * stays null until its setter runs.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class XzPeriodRes extends Res implements Imark{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BillPeriodListBean> billPeriodList;

        public List<BillPeriodListBean> getBillPeriodList() {
            return billPeriodList;
        }

        public void setBillPeriodList(List<BillPeriodListBean> billPeriodList) {
            this.billPeriodList = billPeriodList;
        }

        public static class BillPeriodListBean {
            /**
             * Both dates are plain strings with no format check, so compare or sort periods only
             * after parsing them.
             */
            private String billEndDate;
            private String billStartDate;

            public String getBillEndDate() {
                return billEndDate;
            }

            public void setBillEndDate(String billEndDate) {
                this.billEndDate = billEndDate;
            }

            public String getBillStartDate() {
                return billStartDate;
            }

            public void setBillStartDate(String billStartDate) {
                this.billStartDate = billStartDate;
            }
        }
    }
}
