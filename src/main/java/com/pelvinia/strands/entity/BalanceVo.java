/*
 * Getters only: the values come from whatever fills the fields, and any absent one stays null. A
 * day's date sits beside its list, and each entry has its own date, money and type, all strings.
 */
package com.pelvinia.strands.entity;

import java.util.List;

/**
 * One day of balance changes, for BalanceAdapter and BalanceAdapter2 (which nothing shows).
 */
public class BalanceVo {

    private String date;
    private List<BalanceBean> list;

    public String getDate() {
        return date;
    }

    public List<BalanceBean> getList() {
        return list;
    }

    public static class BalanceBean {

        private String date;
        private String money;
        private String type;

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
