package com.pelvinia.strands.entity;

/**
 * One index quote shown on the home page. The three numbers are kept as the strings of their
 * double values, because the home page parses them with Double.parseDouble.
 */
public class RealTimeStockVo {

    private String name;
    /**
     * 当前价
     */
    private String nowpri;
    /**
     * 涨跌幅 (percent)
     */
    private String increPer;
    /**
     * 涨跌额
     */
    private String increase;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNowpri() {
        return nowpri;
    }

    public void setNowpri(String nowpri) {
        this.nowpri = nowpri;
    }

    public String getIncrePer() {
        return increPer;
    }

    public void setIncrePer(String increPer) {
        this.increPer = increPer;
    }

    public String getIncrease() {
        return increase;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }
}
