/*
 * Turns UC payment callbacks into success or failure on UcChannel's listener, with
 * manager.cachedOrderId carrying state between calls. Code 0, the jump to the third-party payment
 * page, stores the order id. A later -500, closing the payment screen, reports success with that
 * id and clears it, or fails with -36 if nothing was stored. Code -10, paying before init, fails
 * with -36.
 */
package com.zenravex.sdkall.uc.callback;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

import com.zenravex.sdkall.frame.util.Log2;

class PaymentCallback implements UCCallbackListener<OrderInfo> {

	final UcChannel manager;


	PaymentCallback(UcChannel ucManager) {
		this.manager = ucManager;

	}

	public void handleOrder(int code, OrderInfo orderInfo) {
		switch (code) {
		case -10:
			Log2.log("充值前 没有进行初始化", new Object[0]);
			manager.callbackListener.onPayFail("支付失败", -36);
			break;
		case -500:
			Log2.log("充值中退出充值界面");
			if (manager.cachedOrderId != null) {
				manager.callbackListener.onPaySuccess(manager.cachedOrderId);
				// Cleared so that a later close without a new order reports failure rather than
				// repeating this success.
				manager.cachedOrderId = null;
			} else {
				manager.callbackListener.onPayFail("支付失败", -36);
			}

			break;

		case 0:// 跳转到第三方支付界面
			// orderInfo is read only in this branch.
			Log2.log("跳转到第三方充值界面 订单信息为   订单号= " + orderInfo.getOrderId() + ",订单金额 ="
					+ orderInfo.getOrderAmount() + " , 支付方式 ="
					+ orderInfo.getPayWay());
			manager.cachedOrderId = orderInfo.getOrderId();
			break;
		default:
			break;

		}
	}

	@Override
	public void callback(int code, OrderInfo orderInfo) {
		handleOrder(code, orderInfo);

	}

}
