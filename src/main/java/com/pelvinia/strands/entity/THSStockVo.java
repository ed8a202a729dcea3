package com.pelvinia.strands.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload (the envelope's data) of stock/realtimeQuotes (indicator=new;price;change), e.g.
 * {"errorcode":0,"tables":[{"thscode":"600000.SH","table":{"new":[12.34],"price":[1.5],"change":[0.2]}}]}.
 * errorcode 0 means success. Per code, table.new[0] is the latest price, table.price[0] the change
 * in percent and table.change[0] the change in price.
 */
public class THSStockVo {

    private int errorcode;
    private List<TablesBean> tables;

    public int getErrorcode() {
        return errorcode;
    }

    public List<TablesBean> getTables() {
        return tables;
    }

    public static class TablesBean {

        /**
         * The quoted code, as it was asked for.
         */
        private String thscode;
        private TableBean table;

        public String getThscode() {
            return thscode;
        }

        public TableBean getTable() {
            return table;
        }

        public static class TableBean {

            /**
             * "new" is a Java keyword, hence the field name.
             */
            @SerializedName("new")
            private List<Double> newX;
            private List<Double> price;
            private List<Double> change;

            public List<Double> getNewX() {
                return newX;
            }

            public List<Double> getPrice() {
                return price;
            }

            public List<Double> getChange() {
                return change;
            }
        }
    }
}
