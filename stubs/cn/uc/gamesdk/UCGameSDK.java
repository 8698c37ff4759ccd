/*
 * Stand-in for the outside UC game SDK (cn.uc.gamesdk), which can't be had: only the members its
 * callers in this tree use, written from those callers. It is plain: init and login succeed (each
 * login makes a fresh sid), the user centre and other screens return at once, exit confirms, and
 * the pay screen closes with no order. A test's own call sets the player's next choice instead:
 * payNext() pays, closeLoginNext() closes the login screen, cancelExitNext() cancels the exit.
 * The result codes are the ones the callers check.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UCGameSDK {

	/** Success of init, login, user centre, screens and float button. */
	static final int SUCCESS = 0;
	/** The SDK has not been initialised. */
	static final int NO_INIT = -10;
	/** The login screen was closed. */
	static final int LOGIN_EXIT = -600;
	/** The pay screen was closed. */
	static final int PAY_USER_EXIT = -500;
	/** The player confirmed the exit dialog. */
	static final int SDK_EXIT = -702;
	/** The player cancelled the exit dialog. */
	static final int SDK_EXIT_CONTINUE = -703;

	private static UCGameSDK sdk;

	private boolean initialized;
	private String sid;
	private boolean closeLoginNext;
	private boolean cancelExitNext;
	private boolean payNext;
	private int orderCount;
	private PaymentInfo paymentInfo;
	private int userCenterOpens;
	private final Map<String, JSONObject> extendData = new HashMap<String, JSONObject>();

	public static synchronized UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean enablePayHistory,
			GameParamInfo info, UCCallbackListener listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		initialized = true;
		listener.callback(SUCCESS, "初始化成功");
	}

	public void login(Activity activity, UCCallbackListener listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (!initialized) {
			listener.callback(NO_INIT, "未初始化");
			return;
		}
		if (closeLoginNext) {
			closeLoginNext = false;
			listener.callback(LOGIN_EXIT, "退出登录界面");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, "登录成功");
	}

	/** Test control: the player closes the next login screen. */
	public void closeLoginNext() {
		closeLoginNext = true;
	}

	/** The session id of the last login, or null before one. */
	public String getSid() {
		return sid;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (!initialized) {
			listener.callback(NO_INIT, null);
			return;
		}
		paymentInfo = info;
		if (payNext) {
			payNext = false;
			orderCount++;
			listener.callback(SUCCESS, new OrderInfo("UC" + System.currentTimeMillis() + "-"
					+ orderCount, info.getAmount(), 1));
		}
		listener.callback(PAY_USER_EXIT, null);
	}

	/** Test control: the next pay screen is paid (an order is made) before it closes. */
	public void payNext() {
		payNext = true;
	}

	/** The PaymentInfo the last pay screen was opened with. */
	public PaymentInfo getPaymentInfo() {
		return paymentInfo;
	}

	public void enterUI(Context context, String ui, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		listener.callback(SUCCESS, ui);
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		userCenterOpens++;
		listener.callback(SUCCESS, "关闭用户中心");
	}

	/** How many times the user centre was opened. */
	public int getUserCenterOpens() {
		return userCenterOpens;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		if (listener == null) {
			return;
		}
		if (cancelExitNext) {
			cancelExitNext = false;
			listener.callback(SDK_EXIT_CONTINUE, "继续游戏");
		} else {
			listener.callback(SDK_EXIT, "退出");
		}
	}

	/** Test control: the player cancels the next exit dialog. */
	public void cancelExitNext() {
		cancelExitNext = true;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData.put(type, data);
	}

	/** The data last submitted under the given type, or null. */
	public JSONObject getExtendData(String type) {
		return extendData.get(type);
	}

	public void createFloatButton(Activity activity, UCCallbackListener listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		if (activity == null) {
			throw new UCFloatButtonCreateException("no activity");
		}
		listener.callback(SUCCESS, "创建悬浮按钮成功");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
	}

	public void destoryFloatButton(Activity activity) {
	}
}
