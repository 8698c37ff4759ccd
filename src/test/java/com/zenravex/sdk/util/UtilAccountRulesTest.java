package com.zenravex.sdk.util;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The registration hints: account 6-20 letters or digits, password 6-20 characters; the input
 * filter keeps the field's own length cap (Changepassword sets it first).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilAccountRulesTest {

	@Test
	public void accountNameRules() {
		assertTrue(Utils.validUserName("abc123").first);
		assertTrue(Utils.validUserName("a1234567890123456789").first);
		assertFalse(Utils.validUserName("abc12").first);
		assertFalse(Utils.validUserName("a12345678901234567890").first);
		assertFalse(Utils.validUserName("abc_123").first);
		assertFalse(Utils.validUserName("").first);
	}

	@Test
	public void passwordRules() {
		assertTrue(Utils.validPassWord("p@ss w").first);
		assertFalse(Utils.validPassWord("12345").first);
		assertFalse(Utils.validPassWord("123456789012345678901").first);
		assertFalse(Utils.validPassWord(null).first);
	}

	@Test
	public void inputFilterDropsWideCharsAndKeepsTheLengthCap() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		Utils.inputAccountOrPsw(edit);
		edit.setText("ab 中ｃd12345678901234567890");
		// the cap cuts at 20 characters, then the wide and blank ones go
		assertEquals("abd12345678901234", edit.getText().toString());
	}
}
