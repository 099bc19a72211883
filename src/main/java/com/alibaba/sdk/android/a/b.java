/*
 * Holds a nested class with a single integer resource constant, app_name; neither class can be
 * instantiated.
 */
package com.alibaba.sdk.android.a;

public final class b {
  private b() {}

  public static final class a {
    public static final int app_name = 2131820696;

    private a() {}
  }
}
