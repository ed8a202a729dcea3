/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.pelvinia.strands.entity;

public class OptionPositionInfoVO {
}
