/*
 * Builds JSON request bodies and sends them as network tasks to the server URL that DebugConfig
 * supplies, with one task type per operation. Each request method appends a numeric requestId plus
 * fixed a=1 and b=1 to that URL. It serialises the given entities together with deviceInfo into
 * one JSONObject keyed by each entity's type name. It then creates the matching task, calls
 * request(context, url, params, callback) and keeps the task in a field. The single shared
 * instance lives until release, which cancels the kept tasks, clears the cache and config and
 * drops the instance.
 */
package com.zenravex.sdkall.frame;

import android.content.Context;
import android.widget.Toast;

import com.zenravex.sdkall.frame.config.DebugConfig;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.ChargeData2;
import com.zenravex.sdkall.frame.eneity.DeviceProperties2;
import com.zenravex.sdkall.frame.eneity.PayResult2;
import com.zenravex.sdkall.frame.eneity.PlatformInfo2;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.Session2;
import com.zenravex.sdkall.frame.listener.ObjectResultListener;
import com.zenravex.sdkall.frame.net.ExceptionPlatformInfoTask;
import com.zenravex.sdkall.frame.net.GetArgsTask;
import com.zenravex.sdkall.frame.net.GetInfoTask;
import com.zenravex.sdkall.frame.net.GetPlatformInfoTask;
import com.zenravex.sdkall.frame.net.SaveChargeDataTask;
import com.zenravex.sdkall.frame.net.UploadRoleInfoTask;
import com.zenravex.sdkall.frame.util.CacheManager;
import com.zenravex.sdkall.frame.util.Log2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK请求的管理类
 */
public class SdkManager implements PlatformService {

	/**
	 * 实例对象
	 */
	private static SdkManager instance;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 平台信息请求
	 */
	private ExceptionPlatformInfoTask platformInfoRequest;

	/**
	 * 支付请求
	 */
	private GetPlatformInfoTask payRequest;

	/**
	 * 支付结果请求
	 */
	private SaveChargeDataTask payResultRequest;

	/**
	 * 初始化请求
	 */
	private GetInfoTask initRequest;

	/***
	 * 角色信息上报
	 */
	private UploadRoleInfoTask roleInfoRequest;

	/**
	 * 获取get信息的任务
	 */
	private GetArgsTask getSignRequest;

	/**
	 * 设备常量信息
	 */
	public DeviceProperties2 deviceInfo;
	/**
	 * DebugConfig instance taken at construction; it supplies the server URL and the debug and
	 * verbose flags, and release resets it.
	 */
	private DebugConfig config;

	/**
	 * Private, so instances come only from getInstance; CacheManager is initialised here, before
	 * any request, and deviceInfo is built once from this context.
	 */
	private SdkManager(Context context) {
		this.context = context;
		CacheManager.init(context);
		deviceInfo = new DeviceProperties2(context);
		config = DebugConfig.getInstance();
	}

	/**
	 * Lazy singleton: the context counts only on the first call, or on the first call after
	 * release, and later calls return the existing manager and ignore their argument.
	 */
	public static SdkManager getInstance(Context context) {
		if (instance == null) {
			instance = new SdkManager(context);
		}
		return instance;
	}

	/**
	 * 构建请求参数 F
	 * 
	 * @param pr
	 *            支付结果信息
	 * @return 请求参数
	 */

	private JSONObject buildParamsWithF(PayResult2 pr) {
		// Every builder follows one pattern: each non-null entity goes in under its own
		// getTypeName() key with toJson() as the value, then deviceInfo is added last. With pr
		// null, the body holds only the device info.
		JSONObject params = new JSONObject();
		try {
			if (pr != null) {
				params.put(pr.getTypeName(), pr.toJson());
			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			// A JSONException stops filling at that point and the partly filled object is still
			// returned; the trace is printed only in verbose mode.
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 构建请求参数 G
	 * 
	 * @param platformInfo
	 *            平台信息信息
	 * @return 请求参数
	 */
	private JSONObject buildParamsWithG(PlatformInfo2 platformInfo) {
		// Body for the platform info request, id 1: platform info if present, plus device info.
		JSONObject params = new JSONObject();
		try {
			if (platformInfo != null) {
				params.put(platformInfo.getTypeName(), platformInfo.toJson());
			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 构建请求参数GB
	 * 
	 * @param platformInfo
	 *            平台信息信息
	 * @param chargeData
	 *            充值信息
	 * @return 请求参数
	 */
	private JSONObject buildParamsWithGB(PlatformInfo2 platformInfo,
			ChargeData2 chargeData) {
		// Body for the pay request, id 2: platform info and charge data, each skipped when null,
		// plus device info.
		JSONObject params = new JSONObject();
		try {
			if (platformInfo != null) {
				params.put(platformInfo.getTypeName(), platformInfo.toJson());
			}
			if (chargeData != null) {
				params.put(chargeData.getTypeName(), chargeData.toJson());
			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 构建请求参数GI
	 * 
	 * @param platformInfo
	 *            平台信息信息
	 * @param session
	 *            session信息
	 * @return 请求参数
	 */
	private JSONObject buildParamsWithGI(PlatformInfo2 platformInfo,
			Session2 session) {
		// Body for the init request, id 4; requestInit always passes a new PlatformInfo2 and
		// Session2, so both entities are present there.
		JSONObject params = new JSONObject();
		try {
			if (platformInfo != null) {
				params.put(platformInfo.getTypeName(), platformInfo.toJson());
			}
			if (platformInfo != null) {
				params.put(session.getTypeName(), session.toJson());
			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 构建请求参数JG
	 * 
	 * @param platformInfo
	 *            平台信息信息
	 * @param roleInfo
	 *            角色信息
	 * @return 请求参数
	 */
	private JSONObject buildParamsWithJG(RoleInfo roleInfo,
			PlatformInfo2 platformInfo) {
		// Body for the role report, id 5: role info, then platform info, then device info.
		JSONObject params = new JSONObject();
		try {
			if (roleInfo != null) {
				params.put(roleInfo.getTypeName(), roleInfo.toJson());
			}
			if (platformInfo != null) {
				params.put(platformInfo.getTypeName(), platformInfo.toJson());
			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 构建请求参数 AG
	 * 
	 * @param argsInfo
	 *            参数信息
	 * @param info
	 *            平台信息
	 * @return 请求参数
	 */
	private JSONObject buildParamsWithAccount(ArgsInfo argsInfo,
			PlatformInfo2 info) {
		// Body for the account login request, id 6: args info, platform info and device info.
		JSONObject params = new JSONObject();
		try {
			if (argsInfo != null) {
				params.put(argsInfo.getTypeName(), argsInfo.toJson());

			}
			if (info != null) {
				params.put(info.getTypeName(), info.toJson());

			}
			params.put(deviceInfo.getTypeName(), deviceInfo.toJson());
		} catch (JSONException exp) {
			if (DebugConfig.getInstance().getVerbose()) {
				exp.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * 对url进行处理
	 * 
	 * @param url
	 *            请求地址
	 * @param requestId
	 *            请求编号
	 * @return 追加参数后的地址
	 */
	public String appendParams(String url, int requestId) {
		// 生成URL后面的参数
		Map<String, Integer> params = new HashMap<String, Integer>();
		// Example: url "base" with requestId 4 becomes "base?" followed by requestId=4, a=1 and
		// b=1 joined by "&". The first key gets "?" and each later key gets "&".
		params.put("requestId", requestId);
		params.put("a", 1);
		params.put("b", 1);

		if (params != null) {
			StringBuffer stringBuffer = null;
			// HashMap gives no fixed key order, so the three pairs may appear in any order in the
			// query.
			for (String name : params.keySet()) {
				int value = params.get(name);
				// 第一次追加参数
				if (stringBuffer == null) {
					stringBuffer = new StringBuffer();
					stringBuffer.append("?");
				} else {
					stringBuffer.append("&");
				}
				// 追加参数
				stringBuffer.append(name);
				stringBuffer.append("=");
				// Values are ints, so they are appended without any URL encoding.
				stringBuffer.append(value);
			}
			url = url + stringBuffer.toString();
		}
		return url;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void release() {
		// 平台信息请求任务
		if (platformInfoRequest != null) {
			// Each task field holds only the latest task of its kind, because every new request
			// overwrites it, so only those latest tasks are cancelled here.
			platformInfoRequest.cancel();
		}
		// 充值请求任务
		if (payRequest != null) {
			payRequest.cancel();
		}
		// 支付结果请求任务
		if (payResultRequest != null) {
			payResultRequest.cancel();
		}
		// 初始化请求任务
		if (initRequest != null) {
			initRequest.cancel();
		}
		// Cached data and the DebugConfig state are reset only after the tasks are cancelled.
		CacheManager.getInstance().clear();
		config.resetInstance();
		platformInfoRequest = null;
		payRequest = null;
		payResultRequest = null;
		initRequest = null;
		// With the static instance cleared, the next getInstance builds a new manager from its own
		// context rather than returning this one.
		instance = null;
	}

	/*
	 * 发送请求，获取签名时使用
	 * 
	 * @see com.zenravex.sdkall.frame.PlatformService#requestAccountLogin(com.zenravex.
	 * com.zenravex.sdkall.frame.eneity.ArgsInfo, com.zenravex.sdkall.frame.eneity.PlatformInfo2,
	 * com.zenravex.sdkall.frame.listener.ObjectResultListener)
	 */
	@Override
	public void requestAccountLogin(ArgsInfo argsInfo,
			PlatformInfo2 platformInfo, ObjectResultListener callback) {

		// Only appId, platformId, platformUserId and platformUsername are set on a new
		// PlatformInfo2, so other fields of the argument stay out of the body; platformInfo must
		// not be null.
		PlatformInfo2 p = new PlatformInfo2();
		p.appId = platformInfo.appId;
		p.platformId = platformInfo.platformId;
		p.platformUserId = platformInfo.platformUserId;
		p.platformUsername = platformInfo.platformUsername;
		// Request id 6 marks the account signing request, and the reply goes straight to the
		// caller's callback.
		String url = appendParams(config.getServerUrl(), 6);
		String params = buildParamsWithAccount(argsInfo, p).toString();
		getSignRequest = GetArgsTask.create();
		getSignRequest.request(context, url, params, callback);
	}

	/*
	 * 发送请求，支付结束后使用
	 * 
	 * @see
	 * com.zenravex.sdkall.frame.PlatformService#requestPayResult(com.zenravex.sdkall.frame
	 * .eneity.PayResult2, com.zenravex.sdkall.frame.listener.ObjectResultListener)
	 */
	@Override
	public void requestPayResult(PayResult2 pr, ObjectResultListener callback) {
		// 获取请求地址
		String url = appendParams(config.getServerUrl(), 3);
		// 构建请求参数
		String params = buildParamsWithF(pr).toString();
		// Request id 3 is the pay result report.
		payResultRequest = SaveChargeDataTask.create();
		// The task is kept in payResultRequest so release can cancel it.
		payResultRequest.request(context, url, params, callback);
	}

	/*
	 * 发送请求，支付时使用
	 * 
	 * @see com.zenravex.sdkall.frame.PlatformService#requestPay(com.zenravex.sdkall
	 * .frame.eneity.PlatformInfo2, com.zenravex.sdkall.frame.eneity.ChargeData2,
	 * com.zenravex.sdkall.frame.listener.ObjectResultListener)
	 */
	@Override
	public void requestPay(PlatformInfo2 platformInfo, ChargeData2 chargeData,
			ObjectResultListener callback) {
		// 获取请求地址
		String url = appendParams(config.getServerUrl(), 2);
		// 构建请求参数
		String params = buildParamsWithGB(platformInfo, chargeData).toString();
		// Kept in payRequest so release can cancel it; a second call replaces the reference to the
		// first task.
		payRequest = GetPlatformInfoTask.create();
		payRequest.request(context, url, params, callback);
	}

	/*
	 * 发送请求，登录时使用
	 * 
	 * @see com.zenravex.sdkall.frame.PlatformService#requestPlatformInfo(com.zenravex.sdkall
	 * .frame.eneity.PlatformInfo2,
	 * com.zenravex.sdkall.frame.listener.ObjectResultListener)
	 */
	@Override
	public void requestPlatformInfo(PlatformInfo2 platformInfo,
			ObjectResultListener callback) {

		// Logs the debug and verbose flags on each platform info request, and while verbose is on,
		// shows a toast warning that logging is still enabled.
		Log2.log("是否测试服务器  Debug ", config.getDebug() + "");
		Log2.log("是否为Log模式 ", config.getVerbose() + "");
		if (config.getVerbose()) {
			Toast.makeText(context, "尚未关闭Log,请勿上线", 1000).show();
		}

		// 获取请求地址
		String url = appendParams(config.getServerUrl(), 1);
		// 构建请求参数
		String params = buildParamsWithG(platformInfo).toString();
		// Request id 1 is the platform info request.
		platformInfoRequest = ExceptionPlatformInfoTask.create();
		platformInfoRequest.request(context, url, params, callback);
	}

	@Override
	public void submitRoleInfo(RoleInfo roleInfo, PlatformInfo2 platformInfo) {
		// 获取请求地址
		String url = appendParams(config.getServerUrl(), 5);
		// The role report uses request id 5 and passes no listener, so its outcome is not reported
		// to the caller; the task is kept in roleInfoRequest.
		String params = buildParamsWithJG(roleInfo, platformInfo).toString();
		roleInfoRequest = UploadRoleInfoTask.create();
		roleInfoRequest.request(context, url, params, null);
	}

	/**
	 * 设置平台版本号
	 * 
	 * @param platfromVersion
	 *            平台版本号
	 */
	public void setPlatformVersion(String platfromVersion) {

		Log2.log("platfromVersion==" + platfromVersion);
		// The value is stored in deviceInfo via setArea, so it travels in every later request
		// body, since each builder adds deviceInfo.
		deviceInfo.setArea(platfromVersion);
	}

	/*
	 * 发送请求，初始化时调用
	 * 
	 * @see com.zenravex.sdkall.frame.PlatformService#requestInit(com.zenravex.sdkall
	 * .frame.eneity.PlatformInfo2,
	 * com.zenravex.sdkall.frame.listener.ObjectResultListener)
	 */
	@Override
	public void requestInit(PlatformInfo2 platformInfo,
			ObjectResultListener callback) {

		// Same four-field copy as requestAccountLogin, so platformInfo must not be null here
		// either.
		PlatformInfo2 p = new PlatformInfo2();
		p.appId = platformInfo.appId;
		p.platformId = platformInfo.platformId;
		p.platformUserId = platformInfo.platformUserId;
		p.platformUsername = platformInfo.platformUsername;
		// 获取请求地址
		String url = appendParams(config.getServerUrl(), 4);
		// Session2 carries only userAccount, set from the platform user id as text through
		// String.valueOf.
		Session2 s2 = new Session2();
		s2.userAccount = String.valueOf(p.platformUserId);
		String params = buildParamsWithGI(p, s2).toString();
		initRequest = GetInfoTask.create();
		initRequest.request(context, url, params, callback);
	}
}
