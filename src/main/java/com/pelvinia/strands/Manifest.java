/*
 * Holds a custom permission name string in a nested permission class.
 */
package com.pelvinia.strands;

/**
 * Manually add JPush permission
 *
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelvinia.strands.permission.JPUSH_MESSAGE";
  }
}
