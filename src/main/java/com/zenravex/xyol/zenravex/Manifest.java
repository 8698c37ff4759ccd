/*
 * Holds this package's JPush message permission name as a string constant.
 */
package com.zenravex.xyol.zenravex;

public final class Manifest {
               public static final class permission {
                               public static final String JPUSH_MESSAGE="com.zenravex.xyol.zenravex.permission.JPUSH_MESSAGE";
               }
}
