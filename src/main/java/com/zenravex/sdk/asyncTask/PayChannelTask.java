/*
 * Fetches the game's payment channels for the charge's role and filters them for a
 * ChargeActivityImlp. doInBackground returns the raw JSON string from GetDataImpl. onPostExecute
 * hides the progress dialog and parses that string. It keeps only supported payment types and
 * stores the filtered channels and the note channels on the activity implementation. Finally it
 * calls payChannal with the charge description. An empty response, an unparsable or nonzero
 * Result, or an empty channel array shows a toast and finishes the activity.
 */
package com.zenravex.sdk.asyncTask;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.NoteChannels;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.JsonUtil;
import com.zenravex.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 异步获取游戏支付渠道任务
 */
public class PayChannelTask extends AsyncTask<Void, Void, String> {
	private static final String CLASS_NAME = PayChannelTask.class
			.getSimpleName();
	private ChargeActivityImlp mActivityImlp;
	private int mPaytype;
	/**
	 * Static set of accepted payment types, filled once in the static block and shared by every
	 * instance.
	 */
	private static Set<Integer> payTypes = new HashSet<Integer>();
	private String roleId;

	// 支持的支付方式类型
	static {
		payTypes.add(2);
		payTypes.add(3);
		payTypes.add(4);
		payTypes.add(6);
		payTypes.add(9);
		payTypes.add(11);
		payTypes.add(12);
		payTypes.add(13);
		payTypes.add(15);
	}

	public PayChannelTask(ChargeActivityImlp activityImlp, int payType) {
		mActivityImlp = activityImlp;
		mPaytype = payType;
		// The role id is taken from the charge data at construction and sent with the channel
		// request.
		roleId = activityImlp.mChargeData.roleId;
	}

	/**
	 * 异步获取支付渠道 任务开始
	 */
	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mActivityImlp.mActivity)
				.getChannelLists(roleId);
	}

	/**
	 * 获取支付渠道任务结束
	 */
	@Override
	protected void onPostExecute(String resultStr) {
		Logger.d(CLASS_NAME, "获取支付列表渠道--->" + resultStr);
		mActivityImlp.hideDialog();

		if (TextUtils.isEmpty(resultStr)) {
			Toast.makeText(mActivityImlp.mActivity, "很抱歉！未能获取到可用的支付通道",
					Toast.LENGTH_SHORT).show();
			mActivityImlp.mActivity.finish();
		} else {
			// The same JSON string is parsed three times. First it is read as a Result for
			// resultCode and chargeDescr, then as the PayChannelList and NoteChannels arrays.
			Result result = (Result) JsonUtil.parseJSonObject(Result.class, resultStr);
			if (result == null) {
				Toast.makeText(mActivityImlp.mActivity, "很抱歉！未能获取到可用的支付通道",
						Toast.LENGTH_SHORT).show();
				mActivityImlp.mActivity.finish();
			} else if (result.resultCode != 0) {
				Toast.makeText(mActivityImlp.mActivity,
						TextUtils.isEmpty(result.resultDescr) ? "很抱歉！未能获取到可用的支付通道"
								: result.resultDescr, Toast.LENGTH_SHORT).show();
				mActivityImlp.mActivity.finish();
			} else {	
				PayChannelList[] payChannelLists = (PayChannelList[]) JsonUtil
						.parseJSonArray(PayChannelList.class, resultStr);
			
							
						
				if (payChannelLists == null || payChannelLists.length < 1) {
					Toast.makeText(mActivityImlp.mActivity, "网络连接失败，请检查网络设置",
							Toast.LENGTH_SHORT).show();
					mActivityImlp.mActivity.finish();
				} else {
					int leng = payChannelLists.length;
					List<PayChannelList> payLists = new ArrayList<PayChannelList>();
					for (int i = 0; i < leng; i++) {

						PayChannelList pay = payChannelLists[i];

						// Example: a type 2 channel is kept, and type 6 is kept only when SEND_SMS
						// is granted. Type 9 is skipped while the user is not logged in. Type 5 is
						// dropped because it is not in payTypes.
						if (payTypes.contains(pay.paymentType)) {
							if (pay.paymentType == 6) {//需要短信权限
								if (isSmsPermission()) {//获取权限
									payLists.add(pay);
								}
							} else {
								if (!ZenraVexAppService
										.isLogin(mActivityImlp.mActivity)//未登录
										&& pay.paymentType == 9) {
									
									continue;
								}
								payLists.add(pay);
							}
						}
					}

					Logger.d("CLASS_NAME","payLists--------"+payLists.toString());
					
					PayChannelList[] lists = (payLists.toArray(new PayChannelList[payLists
							.size()]));
					mActivityImlp.payChannelLists = lists;
					// The note channels are parsed from the unfiltered response, so they are not
					// narrowed by the payment type filter above.
					mActivityImlp.noteChannels = (NoteChannels[]) JsonUtil
							.parseJSonArray(NoteChannels.class, resultStr);
					mActivityImlp.payChannal(result.chargeDescr, lists);
			
				}
			}
		}
	}

	/**
	 * Asks PackageManager whether this app's package holds SEND_SMS. Any exception is printed only
	 * when Logger.DEBUG is set, and is treated as not granted.
	 */
	private boolean isSmsPermission() {
		try {
			if (mActivityImlp.mActivity.getPackageManager().checkPermission(
					"android.permission.SEND_SMS",  
					mActivityImlp.mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		} catch (Exception e) {
			if(Logger.DEBUG){
				e.printStackTrace();
			}
		}
		return false;
	}
}
