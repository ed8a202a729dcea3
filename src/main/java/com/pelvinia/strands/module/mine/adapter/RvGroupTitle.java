/*
 * Supplies the heading text for the group that an item belongs to.
 */
package com.pelvinia.strands.module.mine.adapter;

public interface RvGroupTitle {
    String groupTitle();
}
