/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.zendaren.magicalvideomaker.videostatusmaker;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.zendaren.magicalvideomaker.videostatusmaker.permission.C2D_MESSAGE";
  }
}
