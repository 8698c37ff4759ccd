/*
 * Drives a customer-service chat screen for a host Activity: it loads saved messages, fetches a
 * server address, opens a socket, authenticates, and then exchanges text messages while a
 * heartbeat thread watches the link. Control runs doRequestConnection, then mHandler case 1, then
 * connectService, then mHandler case 2 (which sends Init), then an MSG_ACTION broadcast handled by
 * handleMsg and handleAuth, which starts the heartbeat. A repeating alarm broadcast checks the
 * link about every 8 seconds and restarts that chain when the socket is missing or closed and no
 * connection or heartbeat is under way. The flags isConnecting, isOnstop, isReceive and
 * isReconnect are shared between the handler's thread, pool runnables and the heartbeat thread.
 * onCreate must run first, and onDestroy undoes its alarm and receiver registration.
 */
package com.zenravex.sdk.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.common.ThreadManager;
import com.zenravex.sdk.dialog.CallCustomDialog;
import com.zenravex.sdk.dialog.LoadingDialog;
import com.zenravex.sdk.entity.ChatMessage;
import com.zenravex.sdk.im.ClientSocketImpl;
import com.zenravex.sdk.im.model.AuthState;
import com.zenravex.sdk.im.model.FreePackage;
import com.zenravex.sdk.im.model.Init;
import com.zenravex.sdk.im.model.MsgDown;
import com.zenravex.sdk.im.model.TextMessage;
import com.zenravex.sdk.interfaces.IActivity;
import com.zenravex.sdk.ui.ChattingDetailView;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.StrUtil;
import com.zenravex.sdk.util.Utils;

import java.io.ByteArrayInputStream;
import java.nio.channels.Selector;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * UI类
 *
 */
public class ServiceSystemActivityImpl implements View.OnClickListener, IActivity {
	private static final String CLASS_NAME = ServiceSystemActivityImpl.class.getSimpleName();
	private ChattingDetailView chatView;
	private Activity mActivity;
	private ClientSocketImpl clientSocketImpl;

	/**
	 * Both actions are filtered again in MsgBroadcastReceiver by the "packageName" extra.
	 */
	private static final String MSG_ACTION = "cn.douwan.sdk.im.msg";
	private static final String ALARM_ACTION = "cn.douwan.sdk.im.alarm";
	private static final String NO_NETWORK = "网络连接不可用，稍后重试...";
	private static final String NO_CONNECT = "无法连接到服务器，请稍后重试...";
	private MsgBroadcastReceiver msgReceiver;
	private AlarmManager alarmManager = null;
	private PendingIntent pendingIntent = null;
	private String packageName;
	/**
	 * True from the start of doRequestConnection or connectService until mHandler rejects the
	 * parameters or finishes case 2; while it is true, the alarm starts no new attempt.
	 */
	private boolean isConnecting = false;
	/**
	 * Cleared by the heartbeat thread before each round of sends and set by handleMsg on type 4,
	 * which ends that round early.
	 */
	private boolean isReceive = false;
	/**
	 * True while paused or while a heartbeat cycle runs; while it is true, the alarm only shows a
	 * tip and never reconnects.
	 */
	private boolean isOnstop = false;
	/**
	 * True while the tip bar is hidden, so showtips animates only when the state actually changes.
	 */
	private boolean isnormalShow = true;
	private boolean showMusic;
	/**
	 * An entry gets a visible timestamp only when compareDate with 'm' reports more than 2 between
	 * the current time and the previous entry's time.
	 */
	public Date theFrontTime, theNextTime;
	public List<ChatMessage> msgList;
	private Dialog dialog;
	public JSONArray ja;
	private ServerParameters parameters;
	public String fileName, pathName;
	public TranslateAnimation mAnimCome, mAnimOut;
	private int userId = 0;
	private String userName = "";
	private String customers;
	protected Selector selector;
	/**
	 * Starts at -1 and becomes 1 after the first successful authentication; it is sent as
	 * Init.reconnect and checked by the alarm before it shows the "connecting" tip.
	 */
	private byte isReconnect = -1;
	private HeartbeatThread heartbeatThread = null;
	private InputMethodManager imm;

	public ServiceSystemActivityImpl(Activity activity) {
		this.mActivity = activity;
	}

	// -------------服务器IP地址和端口
	public class ServerParameters {
		public String dnsIp;
		public int port;
		public String key;
	}

	/**
	 * Accepts the parameters only if they exist, dnsIp is non-empty and port is not the -1 that
	 * parseJson stores when "b" is missing.
	 */
	private boolean checkDnsIpAndPort() {
		boolean flag = false;
		if (parameters != null && !TextUtils.isEmpty(parameters.dnsIp) && parameters.port != -1) {
			flag = true;
			Logger.d(CLASS_NAME, "parameters.dns-->" + parameters.dnsIp + ", parameters.port-->" + parameters.port);
		}

		return flag;
	}

	/**
	 * 连接服务器
	 */
	private synchronized void connectService() {
		// Runs on a pool thread and tries to connect up to 3 times, stopping early on success or
		// on the first exception. The result goes back as message 2, so the Init packet is built
		// on the handler's thread.
		ThreadManager.getInstance().execute(new Runnable() {

			public void run() {
				isConnecting = true;
				// A new ClientSocketImpl is made on every call and replaces any earlier instance.
				clientSocketImpl = new ClientSocketImpl(mActivity);
				boolean flag = false;
				int count = 0;
				while (count < 3) {
					count++;
					try {
						if (clientSocketImpl.connect(parameters.dnsIp.trim(), parameters.port)) {
							flag = true;
							break;
						}
					} catch (Exception e) {
						break;
					}
				}
				Message msg = mHandler.obtainMessage(2);
				msg.obj = flag;
				msg.sendToTarget();
				Logger.d(CLASS_NAME, "--連接次數----" + count);
			}
		});
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		packageName = mActivity.getPackageName();
		// 获取本地记录的留言
		if (ZenraVexAppService.isLogin(mActivity)) {
			userId = ZenraVexAppService.mSession.userId;
			userName = ZenraVexAppService.mSession.userAccount;
			fileName = FileUtils.createSDCardDir(userId + "", mActivity);
		} else {
			fileName = FileUtils.createSDCardDir(-1 + "", mActivity);
		}

		imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		msgList = FileUtils.readFromFile(userId, fileName, mActivity);
		chatView = new ChattingDetailView(mActivity, msgList);
		chatView.setButtonOnClickListener(this);

		boolean isFirst = false;
		// On the first visit the flag is unset, so layout2 is shown for 10 seconds and true is
		// stored; later visits hide layout2 at once.
		if (!SharedPreferencesUtils.getBoolean(mActivity, "cmge_sdk_user_action", "customes_first")) {
			isFirst = true;
		}
		// The stored value is the inverse of showMusic; the toggle in onClick keeps the two in
		// step.
		showMusic = !SharedPreferencesUtils.getBoolean(mActivity, "cmge_sdk_user_action", "customes_music");
		initAnim();

		if (isFirst) {
			SharedPreferencesUtils.setBoolean(mActivity, "cmge_sdk_user_action", "customes_first", true);
			chatView.layout2.setVisibility(View.VISIBLE);
			chatView.tipsLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					chatView.layout2.setVisibility(View.GONE);
				}
			}, 10000);
		} else {
			chatView.layout2.setVisibility(View.GONE);
		}
		mActivity.setContentView(chatView);

		// On API levels above 9, permitAll stops StrictMode from flagging any operation done on
		// this thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The deprecated Date constructor adds 1900 to the year and counts months from 0, so this
		// is 1 February 1900, the baseline for the first timestamp comparison.
		theFrontTime = new Date(0, 1, 1, 0, 0, 0);
		/** 注册消息广播接收器 */
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MSG_ACTION);
		intentFilter.addAction(ALARM_ACTION);
		msgReceiver = new MsgBroadcastReceiver();
		// From API 33 a receiver registered at runtime must state whether it is exported;
		// NOT_EXPORTED means other apps cannot deliver to it.
		if (Build.VERSION.SDK_INT >= 33) {
			mActivity.registerReceiver(msgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(msgReceiver, intentFilter);
		}

		// Without a network only a tip is shown; the alarm retries once the network is back.
		if (!NetworkImpl.isNetworkConnected(mActivity)) {
			Toast.makeText(mActivity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			showtips(NO_NETWORK, true);
		} else {
			dialog = new LoadingDialog(mActivity);
			dialog.show();
			((LoadingDialog) dialog).textView.setText("正在寻找MM中...");
			doRequestConnection();
		}

		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("packageName", packageName);
		// FLAG_IMMUTABLE is needed for PendingIntents on recent Android versions; the intent
		// carries packageName so the receiver accepts it.
		pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		// First fires at once, then repeats about every 8000 ms on the elapsed-realtime clock,
		// which does not wake a sleeping device; onDestroy cancels it.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 8000,
				pendingIntent);
	}

	private void hideDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void initAnim() {
		// Slides the tip bar down from one own-height above (Y from -1 to 0) over 300 ms;
		// fillAfter keeps it at the end position.
		mAnimCome = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
		mAnimCome.setDuration(300);
		mAnimCome.setFillAfter(true);
		mAnimCome.setInterpolator(new LinearInterpolator());

		// The reverse move, from 0 to -1, which hides the bar above its slot.
		mAnimOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		mAnimOut.setDuration(300);
		mAnimOut.setFillAfter(true);
		mAnimOut.setInterpolator(new LinearInterpolator());

	}

	/**
	 * With show true the text is always updated, but the bar slides in only if hidden; with show
	 * false it only slides out and leaves the text.
	 */
	public void showtips(String tips, boolean show) {
		if (chatView != null) {
			if (show) {
				if (isnormalShow) {
					chatView.tipsLayout.startAnimation(mAnimCome);
					isnormalShow = false;
				}
				chatView.tips.setText(tips);
			} else {
				if (!isnormalShow) {
					chatView.tipsLayout.startAnimation(mAnimOut);
					isnormalShow = true;
				}
			}
		}
	}

	/** 心跳线程 */
	class HeartbeatThread extends Thread {
		/**
		 * Both values are in seconds and come from AuthState.time and AuthState.retryTime.
		 */
		private int intervaltime = 0;
		private int retryTime = 0;
		private byte[] bytes = { 0x04 };

		public HeartbeatThread(int intervaltime, int retryTime) {
			this.intervaltime = intervaltime;
			this.retryTime = retryTime;
		}

		@Override
		public void run() {
			if (null != clientSocketImpl) {
				try {
					while (clientSocketImpl.isConnect()) {
						int count = 0;
						// Set at the start of every cycle so the alarm does not reconnect while
						// the heartbeat owns the link.
						isOnstop = true;
						isReceive = false;
						while (count < 4) {// 发送包，最多发送四次
							if (isReceive) {// 收取到心跳包
								break;
							}
							count++;

							Logger.d(CLASS_NAME, "发送心跳包-->");
							// A failed send ends the thread at once, without using the remaining
							// attempts.
							if (clientSocketImpl.isConnect() && clientSocketImpl.handlerSend(bytes)) {
								try {
									Thread.sleep(retryTime * 1000);
								} catch (InterruptedException e) {
									// handleAuth interrupts the old thread when it starts a
									// replacement, so an interrupt simply ends this one.
									return;// 重新验证时被新的心跳线程取代
								}
							} else {
								Logger.d(CLASS_NAME, "发送心跳包失败");
								clientSocketImpl.closeSocket();
								isOnstop = false;
								return;
							}

						}
						Logger.d(CLASS_NAME, "发送心跳包次数--->" + count);
						// Four sends with no reply count as a dead link.
						if (count >= 4 && !isReceive) {// 没收到心跳包
							clientSocketImpl.closeSocket();
							isOnstop = false;
							break;
						}
						try {
							Thread.sleep((intervaltime - retryTime * count) * 1000);
						} catch (InterruptedException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
							return;// 重新验证时被新的心跳线程取代
						}
					}
				} catch (Exception e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}

				// Reached when isConnect turns false or an exception leaves the loop; either way
				// the alarm may reconnect again.
				isOnstop = false;
			}
		}
	}

	private void doRequestConnection() {
		isConnecting = true;
		Logger.d(CLASS_NAME, "doRequestConnection()");
		// Fetches the address on a pool thread; the parsed ServerParameters, or null, go back as
		// message 1.
		ThreadManager.getInstance().execute(new Runnable() {// 开启新线程请求服务器ip
					public void run() {
						Message msg = mHandler.obtainMessage(1);
						String data = GetDataImpl.getInstance(mActivity).getDNSAndPort();
						Logger.d(CLASS_NAME, "服务器返回连接ip、端口" + data);
						msg.obj = parseJson(data);
						msg.sendToTarget();
					}
				});
	}

	/**
	 * Bound to the looper of the thread that builds this object. Message 1 carries
	 * ServerParameters or null; message 2 carries a Boolean connect result.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 获取服务器Ip地址和端口号
				parameters = (ServerParameters) msg.obj;
				if (checkDnsIpAndPort()) {// 对返回的数据进行验证
					connectService();
				} else {
					showtips(NO_CONNECT, true);
					hideDialog();
					isConnecting = false;
				}
				break;
			case 2:
				boolean connect = (Boolean) msg.obj;
				if (connect) {
					Init init = new Init();
					if (ZenraVexAppService.isLogin(mActivity)) {
						init.userId = userId;
						init.account = userName;
						// Logged-in users send account data with the password passed through
						// Utils.md5Encode; guests send the key from the server response instead.
						init.password = Utils.md5Encode(ZenraVexAppService.mSession.password);
					} else {
						init.key = parameters.key;
					}
					init.douId = Integer.parseInt(Utils.getDouId(mActivity));
					init.sdkVersionId = "1.1.5";
					// customers holds the comma-separated kfNick list that handleAuth saves; it is
					// loaded from preferences only once.
					if (TextUtils.isEmpty(customers)) {
						customers = SharedPreferencesUtils.getString(mActivity, "dq", "cmgecustomes");
					}
					init.kfNick = customers;
					init.reconnect = isReconnect;
					Logger.d(CLASS_NAME, "init--->" + init.toString());
					try {
						// Clearing clientSocketImpl on failure makes the next alarm take the full
						// doRequestConnection path instead of connectService.
						if (!clientSocketImpl.handlerSend(init.getBytes())) {
							showtips(NO_CONNECT, true);
							clientSocketImpl = null;
						}
					} catch (Exception e) {
						showtips(NO_CONNECT, true);
						clientSocketImpl = null;
					}
				} else {
					hideDialog();
					showtips(NO_CONNECT, true);
					clientSocketImpl = null;
				}
				// On every path the dialog closes and isConnecting is cleared here; the
				// authentication reply arrives later as a type 0 broadcast.
				hideDialog();
				isConnecting = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * UI事件监听
	 */
	public void onClick(View v) {
		// Dispatches on the numeric view ids given to ChattingDetailView's buttons.
		switch (v.getId()) {
		case 35:
			chatView.layout.setVisibility(View.VISIBLE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			chatView.editText.requestFocus();
			chatView.textViewTips.setVisibility(View.GONE);
			break;
		case 33:
			new CallCustomDialog(mActivity).show();
			imm.hideSoftInputFromWindow(chatView.editText.getWindowToken(), 0);
			break;
		case 31:
			String content = chatView.editText.getText().toString();
			// The trim check rejects input that is only whitespace. Over-long text is rejected
			// before the field is cleared, so the user can still edit it.
			if (content.trim().equals("") || content.length() <= 0) {
				Toast.makeText(mActivity, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			} else if (content.length() > 120) {
				Toast.makeText(mActivity, "发送内容的字数在120个字之内....", Toast.LENGTH_SHORT).show();
				return;
			}
			chatView.editText.setText("");

			boolean isSucc = false;
			try {
				if (clientSocketImpl != null) {
					// The encoded bytes are parsed back into newMsg only for the log line; the
					// socket gets a fresh getBytes() call.
					TextMessage textMessage = new TextMessage(userName, content);
					byte[] bytes = textMessage.getBytes();
					TextMessage newMsg = new TextMessage();
					newMsg.resolve(new ByteArrayInputStream(bytes));
					Logger.d(CLASS_NAME, "TextMessage-->" + newMsg.toString());
					if (clientSocketImpl.handlerSend(textMessage.getBytes())) {
						isSucc = true;
					}
				}
			} catch (Exception e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}

			}
			
			theNextTime = new Date();
			String date = "";
			if (StrUtil.compareDate(theNextTime, theFrontTime, 'm') > 2L) {
				date = StrUtil.getDateTimeByStr(theNextTime, "MM-dd HH:mm:ss");
			}

			final ChatMessage chatMessage;
			// Status 3 marks a sent message and 4 one that failed or had no socket; both are saved
			// and shown.
			if (isSucc) {
				chatMessage = new ChatMessage(1, userName, date, content, 3);
			} else {
				chatMessage = new ChatMessage(1, userName, date, content, 4);
			}
			theFrontTime = theNextTime;
			FileUtils.writeToFile(chatMessage, fileName);
			updateListView(chatMessage);
			break;
		case 17:
			// The current showMusic is stored, then flipped. For example, true is stored and
			// becomes false, and the next onCreate reads !true, which is false, so both agree.
			if (showMusic) {
				chatView.speaker.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "horn_stop.png"));
			} else {
				chatView.speaker.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "horn.png"));
			}
			
			SharedPreferencesUtils.setBoolean(mActivity, "cmge_sdk_user_action", "customes_music", showMusic);
			showMusic = showMusic ? false : true;
			break;
		case 15:
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	public void updateListView(final ChatMessage chatMessage) {
		chatView.messages.add(chatMessage);
		chatView.chatHistoryAdapter.notifyDataSetChanged();
	}

	public String getNowTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		return time;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.finish();
			return true;
		}
		return false;
	}

	/**
	 * Hides the keyboard on any touch-down and always reports the event consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (mActivity.getCurrentFocus() != null && mActivity.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return true;
	}

	/**
	 * 解析服务器返回的数据
	 * @param strjson
	 * @return
	 */
	public ServerParameters parseJson(String strjson) {
		// Returns null for empty text or malformed JSON. A missing "a" or "c" becomes null and a
		// missing "b" becomes -1, which checkDnsIpAndPort rejects.
		ServerParameters parameter = null;
		if (TextUtils.isEmpty(strjson)) {
			return parameter;
		}
		try {
			parameter = new ServerParameters();
			JSONObject json = new JSONObject(strjson);
			parameter.dnsIp = json.isNull("a") ? null : json.getString("a");
			parameter.port = json.isNull("b") ? -1 : json.getInt("b");
			parameter.key = json.isNull("c") ? null : json.getString("c");
		} catch (JSONException e) {
			e.printStackTrace();
			parameter = null;
		}
		return parameter;
	}

	class MsgBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String receiverPackName = intent.getStringExtra("packageName");
			// An intent with no packageName or a different one is ignored, since equals with null
			// is false.
			if (!packageName.equals(receiverPackName)) {
				return;
			}
			if (MSG_ACTION.equals(intent.getAction())) {

				handleMsg(intent);
			} else if (ALARM_ACTION.equals(intent.getAction())) {
				// While connecting, the alarm only shows a tip. While paused or during a heartbeat
				// it only warns. Otherwise a missing or closed socket triggers a reconnect if the
				// network is up.
				if (isConnecting) {// 正在连接
					if (isReconnect == 1) {
						showtips("正在连接服务器...", true);
					}
				} else {
					if (isOnstop) {// 暂停或心跳检测中，只做提示不重连
						if (clientSocketImpl == null || !clientSocketImpl.isConnect()) {
							showtips(NO_CONNECT, true);
						}
					} else {
						// 检测网络连接
						if (clientSocketImpl == null || !clientSocketImpl.isConnect()) {
							if (NetworkImpl.isNetworkConnected(context)) {// 网络在连接的状态下自动连接服务器
								showtips(NO_CONNECT, true);
								// A null socket needs new server parameters first; a closed but
								// existing socket reuses the old parameters.
								if (clientSocketImpl == null) {// socket没有实例化
									doRequestConnection();// 请求服务器Ip 和端口
								} else {// socket只是断开了
									connectService(); // 重连服务器
								}
							} else {
								showtips(NO_NETWORK, true);
							}
						}
					}
				}
			}
		}
	}

	private void handleMsg(Intent intent) {
		// A missing type defaults to -1, which matches no case.
		byte type = intent.getByteExtra("type", (byte) -1);

		switch (type) {
		case 0:
			AuthState authState = (AuthState) intent.getSerializableExtra("message");
			handleAuth(authState);
			hideDialog();
			break;
		case 1:
			MsgDown downMsg = (MsgDown) intent.getSerializableExtra("message");
			if (downMsg != null) {
				
				// Offline messages are stamped with the server's replyTime parsed in the display
				// format; live ones with the current time.
				if (1 == downMsg.isOffLine) {
					theNextTime = StrUtil.getStrByDataTime(downMsg.replyTime, "MM-dd HH:mm:ss");
				} else {
					theNextTime = new Date();

				}
				
				final ChatMessage cm;
				if (StrUtil.compareDate(theNextTime, theFrontTime, 'm') > 2L) {
					cm = new ChatMessage(0, downMsg.kfNickName, StrUtil.getDateTimeByStr(theNextTime, "MM-dd HH:mm:ss"), downMsg.msg, 3);
				} else {
					cm = new ChatMessage(0, downMsg.kfNickName, "", downMsg.msg, 3);
				}
				theFrontTime = theNextTime;
				updateListView(cm);
				// Messages with msgLevel 1 are shown but never written to the history file.
				if (downMsg.msgLevel != 1){
					FileUtils.writeToFile(cm, fileName);
				}
			}
			break;
		case 4:// 接受心跳包
			Logger.d(CLASS_NAME, "接受心跳包---");
			isReceive = true;
			break;
		}
	}

	/**
	 * 验证处理
	 * @param authState
	 */
	private void handleAuth(AuthState authState) {
		Logger.d(CLASS_NAME, "----进入验证处理---" + authState.toString());
		// State 1 means success and marks later connections as reconnects; any other state closes
		// the socket but keeps the reference, so the alarm will take the connectService path.
		if (authState.state == 1) {
			isReconnect = 1;
			showtips("", false);
			// ---------------创建心跳包
			if (heartbeatThread != null && heartbeatThread.isAlive()) {
				heartbeatThread.interrupt();
				heartbeatThread = null;
				Logger.d(CLASS_NAME, "heartbeatThread.interrupt()--->");
			}
			heartbeatThread = new HeartbeatThread(authState.time, authState.retryTime);
			heartbeatThread.start();
			// 保存获取的客服ID
			if (TextUtils.isEmpty(customers)) {
				customers = SharedPreferencesUtils.getString(mActivity, "dq", "cmgecustomes");
			}

			if(TextUtils.isEmpty(authState.kfNick)){
				authState.kfNick = "";
			}
			if (TextUtils.isEmpty(customers)) {
				customers = authState.kfNick;
			} else {
				// Walks the saved ids from the end, keeps up to 5 that differ from the new kfNick,
				// then appends the new kfNick. For example, "A,B,C" with kfNick "B" becomes
				// "C,A,B": the newest id is last, and the kept ids are reversed.
				String[] ids = customers.split(",");
				StringBuffer sb = null;
				int length = ids.length;
				int c = 0;
				while (length > 0 && c < 5) {
					length--;
					if (!authState.kfNick.equals(ids[length].trim())) {
						c++;
						if (sb == null) {
							sb = new StringBuffer();
							sb.append(ids[length]);
							continue;
						}
						sb.append(",").append(ids[length]);
					}
				}
				if (sb == null) {
					sb = new StringBuffer();
					sb.append(authState.kfNick);
				} else {
					sb.append(",").append(authState.kfNick);
				}

				customers = sb.toString();
			}
			Logger.d(CLASS_NAME, "保存客服ID------>" + customers);
			SharedPreferencesUtils.setString(mActivity, "dq", "cmgecustomes", customers);
		} else {
			Logger.d(CLASS_NAME, "验证失败--->");
			clientSocketImpl.closeSocket();
			showtips(NO_CONNECT, true);
		}
	}

	public void popViewFromStack() {
	}

	public void pushView2Stack(View newView) {
	}

	@Override
	public void onDestroy() {
		// Cancels the alarm and unregisters the receiver first, so no further broadcast reaches
		// this object.
		if (null != alarmManager && null != pendingIntent) {
			alarmManager.cancel(pendingIntent);
			alarmManager = null;
			pendingIntent = null;
		}
		if (null != msgReceiver) {
			mActivity.unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
		// 正常退出，发送关闭包
		if (null != clientSocketImpl) {
			if (clientSocketImpl.isConnect()) {
				FreePackage fp = new FreePackage();
				fp.account = userName;
				try {
					// A best-effort closing packet; the 100 ms pause gives the send time before
					// the socket closes, and any error is ignored.
					clientSocketImpl.handlerSend(fp.getBytes());
					Thread.sleep(100);
				} catch (Exception e) {
				}
				clientSocketImpl.closeSocket();
			}
			clientSocketImpl = null;
		}
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onPause() {
		// Pausing makes the alarm only warn instead of reconnecting; onResume clears the flag
		// again.
		isOnstop = true;
	}

	@Override
	public void onResume() {
		isOnstop = false;
	}

	public Activity getActivity() {
		return mActivity;
	}
}
