/*
 * A grab bag of static helpers used around the SDK. It covers login-form checks and input filters,
 * a StateListDrawable built from two asset images, and Properties files under external storage for
 * the account backup and the last seen notice id. It also has device, package and broadcast
 * helpers. All SD-card files go through loadProperties and storeProperties. storeProperties
 * rewrites the whole file, so a caller that wants to keep other keys loads the file first. The
 * validators return a Pair holding a pass flag and a message to show, which is empty on success.
 */
package com.zenravex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.UserAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 常用工具方法
 */
public class Utils {

	/** SD卡上最近一次登录帐号的备份 */
	private static final String ACCOUNT_FILE = "/zenravex/data/account.dat";

	/** 可选面值(元) */
	private static final String[] MONEY_LIST = { "10", "20", "30", "50", "100",
			"200", "300", "500" };

	public static void toastInfo(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 32位小写MD5 */
	public static String md5Encode(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// OR-ing with 0x100 forces three hex digits, and substring(1) drops the leading 1.
				// This way every byte becomes two digits with its leading zero kept, so 0x0a gives
				// "10a" and then "0a". A null s is caught and returns null.
				sb.append(Integer.toHexString((x & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 帐号: 6-20位字母或数字 */
	public static Pair<Boolean, String> validUserName(String userName) {
		if (userName == null || userName.trim().length() == 0) {
			return new Pair<Boolean, String>(false, "请输入帐号");
		}
		// Length and the pattern are checked on the trimmed value, so "  user01  " passes as six
		// characters.
		userName = userName.trim();
		if (userName.length() < 6 || userName.length() > 20) {
			return new Pair<Boolean, String>(false, "帐号长度为6-20位");
		}
		if (!userName.matches("^[A-Za-z0-9]+$")) {
			return new Pair<Boolean, String>(false, "帐号只能由字母或数字组成");
		}
		return new Pair<Boolean, String>(true, "");
	}

	/** 密码: 6-20个字符 */
	public static Pair<Boolean, String> validPassWord(String password) {
		if (password == null || password.length() == 0) {
			return new Pair<Boolean, String>(false, "请输入密码");
		}
		// Nothing is trimmed here, so spaces count toward the 6-20 limit.
		if (password.length() < 6 || password.length() > 20) {
			return new Pair<Boolean, String>(false, "密码长度为6-20个字符");
		}
		return new Pair<Boolean, String>(true, "");
	}

	/** 帐号、密码输入框只接受半角可见字符(不含空格、中文及全角字符), 保留已有的过滤器 */
	public static void inputAccountOrPsw(EditText editText) {
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					// Keeps only the characters from 0x21 to 0x7E, the printable ASCII range
					// without space. For example, pasting "ab c" inserts "abc".
					if (c > ' ' && c <= '~') {
						sb.append(c);
					}
				}
				// Returning null tells the EditText to accept the source unchanged, spans
				// included. A new String is returned only when some character was dropped.
				return sb.length() == end - start ? null : sb.toString();
			}
		};
		editText.setFilters(filters);
	}

	/** 输入框有内容时显示删除图标 */
	public static void inputPswShowDelete(final ImageView delete, EditText editText) {
		// Visibility is set once up front, so text already in the field shows the icon before any
		// edit.
		delete.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** assets 下两张图组成的按下/常态背景 */
	public static Drawable getStateListDrawable(Context context, String pressed, String normal) {
		return BitmapCache.stateList(BitmapCache.getInstance().getDrawable(context, pressed),
				BitmapCache.getInstance().getDrawable(context, normal));
	}

	/** 把帐号备份到SD卡; 密码不写到别的应用也能读的SD卡, 只留在本机数据库(TSession) */
	public static void writeAccount2SDcard(String account, String password) {
		Properties p = new Properties();
		// A new Properties holding only the account is stored, so the file is rewritten with that
		// one key. Any earlier password entry is dropped.
		p.setProperty("account", account);
		try {
			storeProperties(p, ACCOUNT_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 读取SD卡上备份的帐号和密码, 没有密码时(新的备份不带密码)返回null */
	public static Pair<String, String> getAccountFromSDcard() {
		Properties p = loadProperties(ACCOUNT_FILE);
		String account = p.getProperty("account");
		String password = p.getProperty("password");
		if (account == null || password == null) {
			return null;
		}
		try {
			return new Pair<String, String>(account, Encrypt2.decode(password, "2"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 公告ID是否已记录在SD卡文件 sdPath 的 key 下; 未记录时记下它并返回false
	 */
	public static boolean ifExistNoticeId(Context context, String sdPath, String key, String id) {
		Properties p = loadProperties(sdPath);
		// Only the last id per key is kept. With 5 stored, id 6 is written and returns false, a
		// second call with 6 returns true, and 5 afterwards returns false and is written again.
		if (id.equals(p.getProperty(key))) {
			return true;
		}
		p.setProperty(key, id);
		try {
			storeProperties(p, sdPath);
		} catch (IOException e) {
			// A failed write is only printed and the method still returns false, so the same id
			// can count as new again on the next call.
			e.printStackTrace();
		}
		return false;
	}

	private static Properties loadProperties(String sdPath) {
		Properties p = new Properties();
		File file = new File(Environment.getExternalStorageDirectory(), sdPath);
		// A missing file or a read error leaves the Properties empty, so callers see absent keys
		// rather than an exception.
		if (file.isFile()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				p.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return p;
	}

	private static void storeProperties(Properties p, String sdPath) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), sdPath);
		// mkdirs creates the folders on the first write, and store then replaces the file's whole
		// content.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}

	/** 取 src 中 begin 之后到 end(没有则到结尾)之间的内容, 没有 begin 时返回null */
	public static String substringStatusStr(String src, String begin, String end) {
		int i = src.indexOf(begin);
		if (i < 0) {
			return null;
		}
		// For example, src "code=200&msg=ok" with begin "code=" and end "&" gives "200". When end
		// is absent, everything after begin is returned.
		i += begin.length();
		int j = src.indexOf(end, i);
		return j < 0 ? src.substring(i) : src.substring(i, j);
	}

	/** 设备的数字ID */
	public static String getDouId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// String.valueOf turns a null ANDROID_ID into the text "null", so a number is still
		// produced. Masking with 0x7fffffff clears the sign bit, so a hash of -5 becomes
		// 2147483643.
		return String.valueOf(String.valueOf(androidId).hashCode() & 0x7fffffff);
	}

	/** 注册应用内广播接收器(SDK 33 起须声明不导出) */
	public static void registerReceiver(Context context, BroadcastReceiver receiver,
			IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/** 在后台线程上报用户行为 */
	public static void sendUserAction(final Context context, final UserAction userAction) {
		new Thread() {
			@Override
			public void run() {
				// A new thread is started for each call, and nothing from the report comes back to
				// the caller.
				GetDataImpl.getInstance(context).userAction(userAction);
			}
		}.start();
	}

	/** 渠道可选的面值 */
	public static List<String> payMoneyList(PayChannelList payChannelList) {
		// A new ArrayList is built on each call, so callers can add or remove entries without
		// changing MONEY_LIST.
		return new ArrayList<String>(Arrays.asList(MONEY_LIST));
	}

	/** 全角转半角 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space and becomes ' '. Codes 65281 to 65374 are the
			// full-width forms of '!' through '~', and subtracting 65248 gives the ASCII
			// character, so 'Ａ' (65313) becomes 'A' (65).
			if (c[i] == 12288) {
				c[i] = ' ';
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		// getPackageInfo throws NameNotFoundException for an unknown package, and that is the
		// not-installed result.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openApplication(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// With no launch intent, for example when the package is missing or has no launcher
		// activity, nothing happens. NEW_TASK lets a non-Activity context start the app.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void installPackage(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
