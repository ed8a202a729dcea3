package com.pelvinia.strands.entity;

/**
 * *********************************************************
 * @file  行权结算信息
 * *********************************************************
 */

public class OptionSettlementInfoVO {

}
