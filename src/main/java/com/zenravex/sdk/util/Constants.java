/*
 * Holds reassignable static customer contact strings in a nested class.
 */
package com.zenravex.sdk.util;

public final class Constants {

	public static class Customer_Constants {
		public static String CUSTOMER_PHONE = "4000000000";
		public static String CUSTOMER_QQ = "4000000000";
	}

}
