/*
 * Sends the SDK's account, payment and content requests to the game portal servers and turns the
 * replies into strings or parsed results. Each request builds a JSON body from the current Session
 * and the DeviceProperties, adds the query string from getUrl, and sends it through doRequest.
 * readJsonData then unzips and decodes the reply. The login-type calls replace the shared
 * mSession, copy it into ZenraVexAppService.mSession, set ZenraVexAppService.isLogin and persist
 * it through syncSession. Payment calls first run initSession so that a guest session exists when
 * nobody is logged in.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.BaseData;
import com.zenravex.sdk.entity.BindCheckPojo;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.DeviceProperties;
import com.zenravex.sdk.entity.Notice;
import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.entity.Suggestion;
import com.zenravex.sdk.entity.UserAction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton: getInstance creates it once and every later call returns the same
 * instance, whichever Context is passed. The mSession field is shared by every request method, so
 * the order of calls decides which session a request carries.
 */
public class GetDataImpl {
	private static String CLASS_NAME = GetDataImpl.class.getSimpleName();
	private Context mContext;
	/**
	 * Created lazily by getInstance and never reset, so the first Context to arrive supplies the
	 * application context and the device properties.
	 */
	private static GetDataImpl mInstance = null;
	/**
	 * Public and overwritten by login, register, quickLogin, isBindPhone, findPasswordReset and
	 * initSession. The password it holds is the MD5 digest while a request is being built, and the
	 * plain text after a successful login or register.
	 */
	public Session mSession = null;
	public DeviceProperties mDeviceProperties;

	/**
	 * The application context is kept rather than the caller's context, so the singleton does not
	 * hold on to an Activity. Device properties are read once here and reused for every request.
	 */
	private GetDataImpl(Context context) {
		mContext = context.getApplicationContext();
		mDeviceProperties = new DeviceProperties(context);
		Logger.d(CLASS_NAME, "mDeviceProperties---->"
				+ mDeviceProperties.buildJson().toString());

	}

	public static GetDataImpl getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GetDataImpl(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Body for calls that need no user: a single entry keyed by the device properties' short name.
	 * On a JSONException it returns whatever was built so far, which may be an empty object.
	 */
	private JSONObject getDevicesPropertiesJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(mDeviceProperties.getShortName(),
					mDeviceProperties.buildJson());
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		return jsonObject;
	}

	/**
	 * The session entry is included only when mSession is non-null, so a request made before any
	 * login or initSession carries device data alone.
	 */
	private JSONObject getSessionAndDevicesPropertiesJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (mSession != null) {
				jsonObject.put(mSession.getShortName(), mSession.buildJson());
			}
			jsonObject.put(mDeviceProperties.getShortName(),
					mDeviceProperties.buildJson());

		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		return jsonObject;
	}

	/**
	 * 上线操作
	 */
	public void online() {
		// Request id 1 on the SDK interface. The reply is parsed twice, first as a Result for the
		// status code and then as BaseData. The data is published to ZenraVexAppService.baseData
		// only when resultCode is 0, and failures are silent.
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 1);
		String reqJson = getDevicesPropertiesJson().toString();
		InputStream inputStream = doRequest(url, reqJson);
		if (inputStream != null) {
			String json = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "online json -> " + json);
			if (json != null) {
				Result result = (Result) JsonUtil.parseJSonObject(Result.class,
						json);
				Logger.d(CLASS_NAME, "result--->" + result);
				if (result != null && result.resultCode == 0) {
					BaseData basicData = (BaseData) JsonUtil.parseJSonObject(
							BaseData.class, json);
					if (basicData != null) {
						Logger.d(CLASS_NAME, "basicDate--->" + basicData);
						ZenraVexAppService.baseData = basicData;
					}

				}

			}
		}
	}

	/**
	 * 获取一些配置信息
	 */
	public Result getBasicData() {
		// Same exchange as online, but with request id 2, and the parsed Result is returned. It is
		// null when the network, decoding or parsing fails.
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 2);
		String reqJson = getDevicesPropertiesJson().toString();
		InputStream inputStream = doRequest(url, reqJson);
		Result result = null;
		if (inputStream != null) {
			String json = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "getBasicData -> " + json);
			if (json != null) {
				result = (Result) JsonUtil.parseJSonObject(Result.class, json);
				Logger.d(CLASS_NAME, "result--->" + result);
				if (result != null && result.resultCode == 0) {
					BaseData basicData = (BaseData) JsonUtil.parseJSonObject(
							BaseData.class, json);
					if (basicData != null) {
						Logger.d(CLASS_NAME, "basicDate--->" + basicData);
						ZenraVexAppService.baseData = basicData;
					}

				}

			}
		}
		return result;

	}

	/**
	 * initSession runs first so that a guest session (see initSession) is sent when nobody is
	 * logged in. The decoded reply is returned unparsed, and the method returns null on network or
	 * decode failure.
	 */
	public String getChannelLists(String serverNumber) {
		initSession(serverNumber);
		String url = getUrl("http://pay.gameportal.example/payInterface", 13);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		String reqJson = jsonObject.toString();
		InputStream inputStream = doRequest(url, reqJson);
		if (inputStream == null) {
			return null;
		}

		String json = readJsonData(inputStream);
		return json;

	}

	/**
	 * 将请求参数加入到 url 上面
	 * 
	 * @param url
	 * @param requestId
	 * @return
	 */
	private String getUrl(String url, int requestId) {
		// The query always carries three parameters: requestId, a=2 and b=1. Their order follows
		// HashMap iteration, so for id 5 the result is the base URL plus "?", then the three
		// name=value pairs joined by "&" in that order.
		HashMap<String, Integer> p = new HashMap<String, Integer>();
		p.put("requestId", requestId);
		p.put("a", 2);
		p.put("b", 1);

		if (p != null) {
			StringBuffer sb = null;
			for (Iterator<String> it = p.keySet().iterator(); it.hasNext();) {
				String name = it.next();
				int value = p.get(name);
				// The first pair is prefixed with "?" and each later pair with "&".
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(name).append("=").append(value);
			}
			url += sb.toString();
		}
		Logger.d(CLASS_NAME, "请求URL------->" + url);
		return url;
	}

	/** 网路请求 返回 JSON */
	private InputStream doRequest(String url, String jsonArg) {
		// Returns null without sending anything when no client is available or the URL is empty.
		HttpClient httpClient = NetworkImpl.getNewHttpClient(mContext);
		if (httpClient == null || TextUtils.isEmpty(url)) {
			return null;
		}
		final HttpPost post = new HttpPost(url);
		Logger.d(CLASS_NAME, "--->" + url);
		post.setHeader("Content-Type", "text/json");
		// The body is Encrypt2-encoded with argument "2" and then compressed with argument "1".
		// readJsonData reverses this with the matching decode.
		if (jsonArg != null) {
			// 请求体可能含有密码摘要，只记录长度
			Logger.d(CLASS_NAME, "请求json--->" + jsonArg.length());

			// If encoding or compression throws, the POST is still sent, with no body and with the
			// exception message in a header.
			try {
				String strencode = Encrypt2.encode(jsonArg,
						String.valueOf(2));
				ByteArrayOutputStream byteout = new ByteArrayOutputStream();
				Encrypt2.compress(byteout, strencode, "1");
				HttpEntity he = new ByteArrayEntity(byteout.toByteArray());
				post.setEntity(he);
			} catch (Exception e) {
				// 报错直接拉出去 不能有JSON数据

				post.setHeader("zenravexEx", e.getMessage());
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		// Up to two attempts. Any status other than 200, or an I/O or protocol error, counts as a
		// failure and leads to the next attempt.
		final int n = 2;
		int i = 0;
		while (i < n) {
			try {
				HttpResponse httpResponse = httpClient.execute(post);
				int status = httpResponse.getStatusLine().getStatusCode();
				Logger.d(CLASS_NAME, "status == " + status);
				// Only a 200 response returns its content stream. The caller owns that stream, and
				// readJsonData consumes and closes it through unzip.
				if (status == HttpStatus.SC_OK) {
					InputStream inputStream = httpResponse.getEntity()
							.getContent();
					return inputStream;
				}

			} catch (ClientProtocolException e) {
				Logger.d(CLASS_NAME, "e-->ClientProtocolException");
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			} catch (IOException e) {

				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			}

			// A 500 ms pause follows every failed attempt, including the last one, so a total
			// failure takes at least about one second plus the request time before null is
			// returned.
			i++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Logger.d(CLASS_NAME, "e-->InterruptedException");
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	/** 解压缩 方法 */
	public static byte[] unzip(InputStream stream) {
		// Returns null for a null stream or on any I/O error, including a body that is not gzip.
		// Otherwise it returns the whole inflated body, copied through a 1024-byte buffer.
		byte[] b = null;
		if (stream != null) {
			GZIPInputStream sw;
			try {
				sw = new GZIPInputStream(stream);// GZIP
				ByteArrayOutputStream byteout = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int ln;
				while ((ln = sw.read(buff)) > 0) {
					byteout.write(buff, 0, ln);
				}
				// Closing the GZIPInputStream also closes the response stream it wraps.
				sw.close();
				byteout.close();
				return byteout.toByteArray();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * 从InputStream中 还原 json字符串 不要再调用unzip(stream)
	 * 
	 * @param stream
	 */

	private String readJsonData(InputStream stream) {
		// Reverses the request encoding in three steps: gunzip, then read as UTF-8, then
		// Encrypt2.decode with the same "2" argument. A null stream, an empty body or a decode
		// exception each give null, so callers check only for null.
		String json = null;
		if (stream != null) {
			byte[] byteData = unzip(stream);
			if (byteData != null && byteData.length > 0) {
				String strJson = null;
				try {
					strJson = new String(byteData, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					if (Logger.DEBUG) {
						e1.printStackTrace();
					}
				}
				try {
					json = Encrypt2.decode(strJson,
							String.valueOf(2));
				} catch (Exception e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}
		return json;
	}

	/**
	 * 登陆, 返回登陆结果
	 * 
	 * @param userName
	 * @param passWord
	 * @param autoLogin
	 * @return
	 */
	public Result login(String userName, String passWord, int autoLogin) {
		// isLogin is cleared first, so a failed attempt leaves the app marked as logged out.
		ZenraVexAppService.isLogin = false;
		mSession = new Session();
		mSession.userAccount = userName;
		// The request carries the MD5 digest of the password. After a successful reply the plain
		// password is put back into the session that is stored.
		mSession.password = Utils.md5Encode(passWord);
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 5);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		String reqJson = jsonObject.toString();
		InputStream inputStream = doRequest(url, reqJson);
		String json = readJsonData(inputStream);
		Session session = null;
		Logger.d(CLASS_NAME, "login json -> " + json);
		if (json == null) {
			return null;
		}

		Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);

		if (result == null) {
			return null;
		}
		session = (Session) JsonUtil.parseJSonObject(Session.class, json);

		// The server's Session replaces mSession only when both the Result and the Session parse
		// and resultCode is 0. Otherwise mSession keeps the temporary session with the hashed
		// password, and the non-null Result is still returned so the caller can read the code.
		if (session != null && result.resultCode == 0) {
			mSession = session;
			mSession.password = passWord;
			ZenraVexAppService.mSession = mSession;
			ZenraVexAppService.isLogin = true;
			syncSession();

		}
		return result;
	}

	/**
	 * 如果登陆过了用此接口进行登陆
	 */
	public Result quickLogin() {
		// Sends only device properties (request id 3), so the server identifies the user from the
		// device. On success the returned session becomes both mSession and the service session
		// and is synced; its password is whatever the server sent.
		ZenraVexAppService.isLogin = false;
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 3);
		JSONObject jsonObject = getDevicesPropertiesJson();
		String reqJson = jsonObject.toString();
		InputStream inputStream = doRequest(url, reqJson);
		Result result = null;
		if (inputStream != null) {
			String json = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "quick login json ----> " + json);
			if (json != null) {
				result = (Result) JsonUtil.parseJSonObject(Result.class, json);
				Session session = (Session) JsonUtil.parseJSonObject(
						Session.class, json);
				if (result != null && result.resultCode == 0
						&& session != null) {
					ZenraVexAppService.mSession = session;
					ZenraVexAppService.isLogin = true;
					mSession = session;
					syncSession();
				}

			}
		}
		return result;

	}

	/**
	 * Request id 4. It follows the same path as login: the hashed password goes out, and on
	 * resultCode 0 the server session is stored with the plain password, marked logged in and
	 * synced.
	 */
	public Result register(String userName, String passWord) {
		ZenraVexAppService.isLogin = false;
		mSession = new Session();
		mSession.userAccount = userName;
		mSession.password = Utils.md5Encode(passWord);
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 4);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		String reqJson = jsonObject.toString();
		InputStream inputStream = doRequest(url, reqJson);
		String json = readJsonData(inputStream);
		Logger.d(CLASS_NAME, "register json -> " + json);
		if (json == null) {
			return null;
		}
		// Both objects are parsed before the null check on result. A null Result returns null even
		// when a Session could be parsed.
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
		Session session = (Session) JsonUtil.parseJSonObject(Session.class,
				json);
		if (result == null) {
			return null;
		}
		Logger.d(CLASS_NAME, "register session -> " + session);
		if (session != null && result.resultCode == 0) {
			mSession = session;
			mSession.password = passWord;
			ZenraVexAppService.mSession = mSession;
			ZenraVexAppService.isLogin = true;

			syncSession();

		}
		return result;
	}

	/**
	 * 更新session中的用户账号和密码 同时更新本地账号缓存
	 */
	public boolean syncSession() {
		// mSession must be non-null here. The account and password are written to external storage
		// first, and the return value comes only from the TSession update.
		TSession t = TSession.getInstance(mContext);
		Utils.writeAccount2SDcard(mSession.userAccount, mSession.password);
		return t.update(mSession);
	}

	public Session initSession(String server) {
		// When the service reports no login, a guest session is built: user id 0, noLoginPay 1,
		// and an account made from the server. For example, "12" gives "mx12mx", and a null server
		// gives "mxnullmx".
		if (!ZenraVexAppService.isLogin(mContext)) {
			mSession = new Session();
			mSession.userId = 0;
			mSession.userAccount = "mx" + server + "mx";
			mSession.noLoginPay = 1;
		} else {
			// When logged in, the service session is adopted only if mSession is still null. An
			// existing mSession is kept as it is, and its noLoginPay is not touched.
			if (mSession == null) {
				mSession = ZenraVexAppService.mSession;
				mSession.noLoginPay = 0;
			}
		}
		Logger.d(CLASS_NAME, "session----->" + mSession.toString());
		return mSession;
	}

	public String smsCharge(ChargeData chargeData) {
		// The role id is passed as the server argument, so for a guest it forms the placeholder
		// account name.
		initSession(chargeData.roleId);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			// 发给服务器钱的单位是分
			chargeData.money = chargeData.money * 100;
			chargeData.yeepayFee = chargeData.yeepayFee * 100;
			jsonObject
					.put(chargeData.getShortName(), chargeData.buildJson());
			// 操作完JSON转换过后 把chargeData里面的单位改过来 继续显示元
			chargeData.money = chargeData.money / 100;
			chargeData.yeepayFee = chargeData.yeepayFee / 100;
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning here skips the division, so chargeData keeps the scaled values whenever
			// building the JSON fails.
			return null;
		}
		Logger.d(CLASS_NAME, "jsonObject-->" + jsonObject.toString());
		String url = getUrl("http://pay.gameportal.example/payInterface", 14);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		if (inputStream != null) {
			String strJson = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "充值生成订单json" + strJson);
			return strJson;
		}
		return null;

	}

	/**
	 * 发送充值结果给服务器
	 * 
	 * @param payResult
	 * @return
	 */
	public Result sendPayChargeResult(PayResult payResult) {
		// Uses mSession exactly as it stands, with no initSession, so it should follow smsCharge
		// or a login in the same session. Request id 15 goes to the payment interface.
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(payResult.getShortName(), payResult.buildJson());
		} catch (JSONException e) {
			return null;
		}
		Logger.d(CLASS_NAME, "jsonObject-->" + jsonObject.toString());
		String url = getUrl("http://pay.gameportal.example/payInterface", 15);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		if (inputStream != null) {
			String strJson = readJsonData(inputStream);
			Result result = (Result) JsonUtil.parseJSonObject(Result.class,
					strJson);
			Logger.d(CLASS_NAME, "发送充值结果---------->" + strJson);
			return result;
		}
		return null;
	}

	public String getDNSAndPort() {
		// The device properties are rebuilt only if they are missing.
		if(mDeviceProperties==null){
			mDeviceProperties = new DeviceProperties(mContext);
		}
		String account = null;
		// type is 0 only when the service reports a login and also holds a session. In every other
		// case it stays 1 with a null account.
		int type = 1;
		if (ZenraVexAppService.isLogin(mContext)) {
			if (ZenraVexAppService.mSession != null) {
				account = ZenraVexAppService.mSession.userAccount;
				type = 0;
			}
		}
		JSONObject json = new JSONObject();
		try {
			// With a null account, JSONObject.put removes key "a", so logged-out requests carry no
			// "a" at all.
			json.put("a", account);
			json.put("b", type);// 已登入是 0 未登入是1
			json.put("c", mDeviceProperties.uuid);
			json.put("d", "1.1.5");
		} catch (JSONException e) {
		}

		// This address has a fixed query string and does not use getUrl, so no requestId is added.
		// The reply goes through the same decode path as every other call.
		InputStream inputStream = doRequest(
				"http://im.gameportal.example/portalim!getAddrInfo.ads?a=2&b=1",
				json.toString());
		return readJsonData(inputStream);
	}

	public void userAction(UserAction userAction) {
		// A null userAction still sends the session and device entries.
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		if (userAction != null) {
			try {
				jsonObject.put(userAction.getShortName(),
						userAction.buildJson());
			} catch (JSONException e) {
				return;
			}
		}
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 17);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		// The reply is only logged. Nothing is parsed and nothing is returned.
		if (inputStream != null) {
			String json = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "user action json -> " + json);
		}
	}

	/**
	 * The request id comes from the caller, so the same body (session, device and bind-check data)
	 * can serve several SMS-related endpoints. The decoded reply is returned raw.
	 */
	public String getMobilePhoneMSMS(int requestId, BindCheckPojo bindCheckPojo) {
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e) {
			return null;
		}
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", requestId);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		String json = readJsonData(inputStream);
		if (json == null) {
			return null;
		} else {
			Logger.d(CLASS_NAME, "找回密码获取验证码----->" + json);
			
		}
		return json;
	}

	public Result modifyPassword(String newPassword , BindCheckPojo bindCheckPojo) {
		initSession(null);
		// initSession(null) needs a logged-in service session here. Otherwise mSession becomes the
		// guest session, while the line below still reads ZenraVexAppService.mSession.
		String oldPassword = ZenraVexAppService.mSession.password;
		// The plain old password is saved before it is replaced by its digest, because mSession
		// and the service session can be the same object after a login. Without the saved copy the
		// plain value would be lost.
		mSession.password = Utils.md5Encode(ZenraVexAppService.mSession.password);
		mSession.newPassword = Utils.md5Encode(newPassword);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 7);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		Result result = null;
		if (inputStream != null) {
			String json = readJsonData(inputStream);
			Logger.d(CLASS_NAME, "modify password json ----> " + json);
			if (json != null) {
				result = (Result) JsonUtil.parseJSonObject(Result.class, json);
				if (result != null
						&& result.resultCode == 0) {
					// On success both references get the new plain password, and syncSession
					// writes it to the account cache.
					ZenraVexAppService.mSession.password = newPassword;
					mSession.password = newPassword;
					syncSession();
				} else {
					// Any reply other than resultCode 0 restores the plain old password, undoing
					// the hashing done for the request.
					mSession.password = oldPassword;
				}

			}
		}
		// A request that got no answer keeps the plain password too.
		if (result == null) {
			mSession.password = oldPassword;
		}
		return result;
	}
	
	public String isBindPhone(String account) {
		// mSession is replaced by a session holding only the account, so the request carries no
		// password or user id.
		Session s = new Session();
		s.userAccount = account; 
		mSession = s ;
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 20);
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		String reqJson = jsonObject.toString();
		InputStream inputStream = doRequest(url, reqJson);
		String json = readJsonData(inputStream);
		Logger.d(CLASS_NAME, "isBindPhone json -> " + json);
		if (json == null) {
			return null;
		}else{
			Logger.d("IsBindPhone", "查看帐号是否绑定---->"+json.toString());
			Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
			Session session = (Session) JsonUtil.parseJSonObject(Session.class, json);
			// On success the server session becomes mSession and the service session, but isLogin
			// is left unchanged and nothing is synced. The raw JSON is returned in every non-null
			// case.
			if(session !=null && result.resultCode==0 ){
				mSession = session ;
				ZenraVexAppService.mSession = mSession ;
			}
		} 
		return json;
	}
	
	public Result findPasswordReset(String userName, String passWord , BindCheckPojo bindCheckPojo) {
		// Only the account and the MD5 of the new password are sent, together with the bind-check
		// data, under request id 21.
		mSession = new Session();
		mSession.userAccount = userName;
		mSession.newPassword = Utils.md5Encode(passWord); //新密码
		JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put(bindCheckPojo.getShortName(), bindCheckPojo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 21);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		String json = readJsonData(inputStream);
		Logger.d(CLASS_NAME, "findPasswordReset -> " + json);
		if (json == null) {
			return null;
		}
		Result result = (Result) JsonUtil.parseJSonObject(Result.class, json);
		if (result == null) {
			return null;
		}
		Session session = (Session) JsonUtil.parseJSonObject(Session.class,
				json);
		// A successful reset also logs the user in. The server session gets the new plain
		// password, is marked logged in, and is synced just as in login.
		if (session != null && result.resultCode == 0) {
			mSession = session;
			mSession.password = passWord;
			ZenraVexAppService.mSession = mSession;
			ZenraVexAppService.isLogin = true;

			syncSession();

		}
		return result;
	}
	
	//获取公告
    public String getNotice(Notice notice){
    	// Device-only body with the notice under key "m", sent to the separate notice host with
    	// request id 22. A JSON error still sends the body without the notice.
    	JSONObject jsonObject = getDevicesPropertiesJson();
		try {
			jsonObject.put("m", notice.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = getUrl("http://sdkgg.gameportal.example/ggInterface", 22);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		String json = readJsonData(inputStream);
		if (json == null) {
			return null;
		}else{
			Logger.d(CLASS_NAME, "获取公告------> " + json);
			
		}
    	return json;
    }
    
    //意见反馈
    public String SuggestionFeedback(Suggestion suggestion){
    	// The body carries the session and device entries, with the suggestion under key "n"
    	// (request id 23). If building fails the request still goes out without it.
    	JSONObject jsonObject = getSessionAndDevicesPropertiesJson();
		try {
			jsonObject.put("n", suggestion.buildJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 23);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		String json = readJsonData(inputStream);
		if (json == null) {
			return null;
		}else{
			Logger.d(CLASS_NAME, "意见反馈------> " + json);
			
		}
    	return json;
    }
    
    /**
     * 网络请求,HTTP get, 按行返回响应内容
     * 
     * @param req
     * @return
     */
    @SuppressWarnings("deprecation")
	public List<String> URLGet (String req) {
    	// The request string is appended to a fixed HTTPS merchant proxy address. The caller must
    	// supply the query parameters, already encoded.
    	String s = "https://www.yeepay.com/app-merchant-proxy/command.action?";
        String path = s + req;
        
        List<String> list = new ArrayList<String>();
        HttpClient client = NetworkImpl.getNewHttpClient(mContext);
        if (client == null) {
        	return null;
        }
        final HttpGet get = new HttpGet(path);
        
        InputStream inS = null;
        HttpResponse response;
        try {
            response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            Logger.d(CLASS_NAME, "status == " + status);
            // Any status other than 200 returns null, as do client or I/O errors, so an empty list
            // means an empty 200 body.
            if (status == HttpStatus.SC_OK) {
                inS = response.getEntity().getContent();
                
            }else {
            	return null;
			}
            // The lines are read in the platform default charset, one list entry per line, without
            // line terminators. Closing the reader closes the response stream.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inS));
            String line=null;
            while ((line = bufferedReader.readLine()) != null) {
            	list.add(line) ;
            }
            bufferedReader.close();
            
            Logger.d(CLASS_NAME, "易宝list----->"+list.toString());
            return list ;
        } catch (ClientProtocolException e) {
            Logger.d(CLASS_NAME, path + e.getMessage(),e);
            return null;
        } catch (IOException e) {
            Logger.d(CLASS_NAME, path + e.getMessage(), e);
            return null;
        }
    }
    
    //获取首页导航
    public String getMenu(){
		// Device-only body with request id 25. The decoded menu JSON is returned raw, or null on
		// failure.
		JSONObject jsonObject = getDevicesPropertiesJson();
		String url = getUrl("http://sdk.gameportal.example/sdkInterface", 25);
		InputStream inputStream = doRequest(url, jsonObject.toString());
		String json = readJsonData(inputStream);
		if (json == null) {
			return null;
		}else{
			Logger.d(CLASS_NAME, "获取菜单列表------> " + json);
		}
    	return json;
    }
    
   /**
    * 下载图片
    * @param imgUrl
    * @return
    */
   public InputStream downMenuImage (String imgUrl) {
	  // Plain URLConnection GET with no retry. The method returns the open stream, which the
	  // caller must close, or null if the URL is malformed or the connection fails.
	  InputStream inS = null;
	  try {
		URL url = new URL(imgUrl);
		URLConnection conn = url.openConnection();
		inS = conn.getInputStream();
	  } catch (MalformedURLException e) {
		e.printStackTrace();
	  } catch (IOException e) {
		e.printStackTrace();
	  }
	return inS;
   }
}
