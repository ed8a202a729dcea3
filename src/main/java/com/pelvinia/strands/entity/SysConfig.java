package com.pelvinia.strands.entity;

/**
 * One system setting from cfg/syscoflist, e.g. CONFIG_NOTIONAL_PRINCIPAL (the minimum notional
 * principal in yuan, a numeric string) or CONFIG_SERVICE_TEL (the service phone number).
 */
public class SysConfig {

    private String value;

    public String getValue() {
        return value;
    }
}
