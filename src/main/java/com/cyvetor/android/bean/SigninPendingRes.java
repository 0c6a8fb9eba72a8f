/*
 * Maps one page of pending contracts for the contract management lists. data holds the paging
 * figures and a list of groups, each a days value with its contracts. DataListBean is also a row
 * of a multi-type list, so the same class can stand for a group header or a contract.
 * SinginPendingFlatRes holds the same rows after they are flattened.
 */
package com.cyvetor.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of pending contracts grouped by days left (elecontract/manage signin, ending and
 * invalid). pageSize is the number of pages.
 */
public class SigninPendingRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page count as text; for example "4" means pages 1 to 4 exist. Parse it before comparing
         * it with a page number.
         */
        private String pageSize;
        /**
         * Total number of contracts as text, copied unchanged into the flat result.
         */
        private String totalNum;
        private List<ItemlistBean> itemlist;

        public String getPageSize() {
            return pageSize;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public List<ItemlistBean> getItemlist() {
            return itemlist;
        }

        public static class ItemlistBean {
            /**
             * The days value shared by every contract in this group; a header row receives it
             * through setDays.
             */
            private String days;
            private List<DataListBean> dataList;

            public String getDays() {
                return days;
            }

            public List<DataListBean> getDataList() {
                return dataList;
            }

            /**
             * A row of the pending list: itemType 1 is a group header that carries only days, 2 a
             * contract. Items parsed from the server are contracts unless the JSON says otherwise.
             */
            public static class DataListBean implements MultiItemEntity {
                private int itemType;
                private String days;
                private String contractNo;
                private String buildingName;
                private String roomNo;

                /**
                 * A parser that builds objects through this no-argument constructor gets itemType
                 * 2, which is why parsed rows count as contracts. Header rows have to be created
                 * with DataListBean(1).
                 */
                public DataListBean() {
                    this(2);
                }

                public DataListBean(int itemType) {
                    this.itemType = itemType;
                }

                /**
                 * The multi-item adapter calls this to choose a row layout, so the rows built here
                 * return 1 for a header and 2 for a contract.
                 */
                @Override
                public int getItemType() {
                    return itemType;
                }

                public String getDays() {
                    return days;
                }

                /**
                 * The only setter. It gives a header row its group's days, while contract rows
                 * keep whatever the response put here.
                 */
                public void setDays(String days) {
                    this.days = days;
                }

                public String getContractNo() {
                    return contractNo;
                }

                public String getBuildingName() {
                    return buildingName;
                }

                public String getRoomNo() {
                    return roomNo;
                }
            }
        }
    }
}
