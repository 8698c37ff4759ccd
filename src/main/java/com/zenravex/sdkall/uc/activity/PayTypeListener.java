/*
 * Maps the demo's pay-type radio buttons onto the activity's shared paymentInfo: button id 9 sets
 * pay type 0, id 10 sets 1, and any other id changes nothing.
 */
package com.zenravex.sdkall.uc.activity;

import android.widget.RadioGroup;

class PayTypeListener implements RadioGroup.OnCheckedChangeListener{

	final SDKDemoActivity activity;
	
	PayTypeListener( SDKDemoActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if( checkedId == 9 ){
			activity.paymentInfo.setPayType( 0 );

		}


		if( checkedId == 10 ){
		
			activity.paymentInfo.setPayType( 1 ); 
		}
	}

}
