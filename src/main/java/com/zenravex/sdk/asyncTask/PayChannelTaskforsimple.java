/*
 * Fetches payment channels for a given role and hands the filtered result to an
 * OnPaychannelListener, showing no UI of its own. Several cases call onGetChannel(null): an empty
 * response, an unparsable Result, a nonzero Result, or an empty channel array. Otherwise the
 * listener receives an array holding only channels whose type is in payTypes.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.impl.OnPaychannelListener;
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
public class PayChannelTaskforsimple  extends AsyncTask<Void, Void, String>{

	private static final String CLASS_NAME = PayChannelTaskforsimple.class
			.getSimpleName();
	private int mPaytype;
	/**
	 * This set holds only type 2, so the array passed to the listener contains only channels with
	 * paymentType 2.
	 */
	private static Set<Integer> payTypes = new HashSet<Integer>();
	private OnPaychannelListener onpaychannel;
	private String roleId;
	private Context mCtx;
	 

	static {
		payTypes.add(2);
	}

	public PayChannelTaskforsimple(Context context,String roleId,int payType,OnPaychannelListener  paychannel) {
		mCtx = context;
		mPaytype = payType;
		this.roleId = roleId;
		onpaychannel = paychannel;
	}

	/**
	 * 异步获取支付渠道 任务开始
	 */
	@Override
	protected String doInBackground(Void... params) {
		return GetDataImpl.getInstance(mCtx).getChannelLists(roleId);
	}

	/**
	 * 获取支付渠道任务结束
	 */
	@Override
	protected void onPostExecute(String resultStr) {
		Logger.d(CLASS_NAME, "获取支付列表渠道--->" + resultStr);

		if (TextUtils.isEmpty(resultStr)) {

		onpaychannel.onGetChannel(null);
			 
		} else {
			Result result = (Result) JsonUtil.parseJSonObject(Result.class, resultStr);
			if (result == null) {
				onpaychannel.onGetChannel(null);
			} else if (result.resultCode != 0) {
				// A nonzero resultCode is logged with the whole Result before the listener is told
				// there are no channels.
				Logger.d(CLASS_NAME, "-->"+result.toString());
				onpaychannel.onGetChannel(null);
			} else {				
				PayChannelList[] payChannelLists = (PayChannelList[]) JsonUtil
						.parseJSonArray(PayChannelList.class, resultStr);
			
							
						
				// A failed array parse and a zero-length array both reach the listener as null,
				// the same value used for network and status failures.
				if (payChannelLists == null || payChannelLists.length < 1) {
					onpaychannel.onGetChannel(null); 
				} else {
					int leng = payChannelLists.length;
					List<PayChannelList> payLists = new ArrayList<PayChannelList>();
					for (int i = 0; i < leng; i++) {

						PayChannelList pay = payChannelLists[i];

						if (payTypes.contains(pay.paymentType)) {
							if (pay.paymentType != 6) {
								payLists.add(pay);
							}
						}
					}

					Logger.d("CLASS_NAME","payLists--------"+payLists.toString());
					
					// When the server returns channels but none has type 2, this hands the
					// listener an empty array rather than null.
					PayChannelList[] lists = (payLists.toArray(new PayChannelList[payLists
							.size()]));//列表转数组
					onpaychannel.onGetChannel(lists);
					
				
				}
			}
		}
	}
	}
