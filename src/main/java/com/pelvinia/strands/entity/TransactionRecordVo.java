package com.pelvinia.strands.entity;

/**
 * One wallet record from wallet/rechargeAndWithdrawList.
 */
public class TransactionRecordVo {

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String createtime;
    /**
     * A numeric string, or null.
     */
    private String money;
    /**
     * 1 recharge, 2 withdrawal
     */
    private int tradetype;
    /**
     * 1 income (收益), 2 expense (支出)
     */
    private int incomeexpendtype;

    public String getCreatetime() {
        return createtime;
    }

    public String getMoney() {
        return money;
    }

    public int getTradetype() {
        return tradetype;
    }

    public int getIncomeexpendtype() {
        return incomeexpendtype;
    }
}
