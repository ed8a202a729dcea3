/*
 * Parcelable bank card data that BankcardAdapter reads for each row.
 */
package com.pelvinia.strands.module.mine.adapter;

import android.os.Parcelable;

public interface BankcardItem extends Parcelable {
    long id();

    String name();

    String type();

    String lastNumber();
}
