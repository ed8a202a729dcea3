/*
 * An empty class with no members, so an instance carries nothing but its type.
 */
package com.pelvinia.strands.event;

public class OrderChangeEvent {
}
