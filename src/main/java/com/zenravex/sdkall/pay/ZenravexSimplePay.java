/*
 * An Activity subclass that adds no members of its own.
 */
package com.zenravex.sdkall.pay;

import android.app.Activity;

public class ZenravexSimplePay extends Activity {
}
