package com.zenravex.xyol.zenravex;

public final class BuildConfig {
               public final static boolean DEBUG=false;
}
