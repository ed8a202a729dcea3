/*
 * Holds the date and amount of one recharge record, both as text.
 */
package com.pelvinia.strands.module.mine.adapter;

public interface RechargeRecord {

  String date();

  String money();
}
