/*
 * Handles the create-role button on page 1. It reads four role fields from the form by their tags
 * and, when all are filled, reports the shared roleInfo to the SDK twice: first with level "1" and
 * infoType 0, then with infoType 1. It shows the first report in the page 2 text view and flips to
 * page 2.
 */
package com.zenravex.sdkall.simple.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdkall.ZenraVexManager;

class CreateRoleClickListener implements View.OnClickListener {
	final GameActvity activity;
	final LinearLayout formLayout;
	final TextView resultView;
	
	CreateRoleClickListener(GameActvity gameActvity, LinearLayout layout, TextView textView)
	  {
	    activity = gameActvity;
	    formLayout = layout;
	    resultView = textView;
	  }

	  @Override
	  public void onClick(View view) {
		  
	    // These tags are the keys GameActvity.createRoleRow gave the EditTexts, so both sides must
	    // use the same constants.
	    EditText roleName = (EditText)formLayout.findViewWithTag(GameActvity.ROLE_NAME_KEY);
	    EditText roleId = (EditText)formLayout.findViewWithTag(GameActvity.ROLE_ID_KEY);
	    EditText serverName = (EditText)formLayout.findViewWithTag(GameActvity.SERVER_NAME_KEY);
	    EditText serverId = (EditText)formLayout.findViewWithTag(GameActvity.SERVER_ID_KEY);
	    
	    // Any empty field stops here with a toast; roleInfo is left untouched and no report or
	    // page change happens.
	    if (("".equals(roleName.getText().toString())) 
	    		|| ("".equals(roleId.getText().toString()))
	    		|| ("".equals(serverName.getText().toString()))
	    		|| ("".equals(serverId.getText().toString())))
	    {
	      Toast.makeText(activity, "Roleinfo can‘t be null", 1000).show();
	      return;
	    }
	    
	    activity.roleInfo.setRoleName(roleName.getText().toString());
	    activity.roleInfo.setRoleId(roleId.getText().toString());
	    activity.roleInfo.setServerName(serverName.getText().toString());
	    activity.roleInfo.setServerId(serverId.getText().toString());
	    activity.roleInfo.setRoleLevel("1");
	    activity.roleInfo.setInfoType(0);
	    ZenraVexManager.getInstance().sdkRoleInfo(activity.roleInfo);
	    // The text is set before the second report, so it shows the infoType 0 values.
	    resultView.setText(activity.roleInfo.toString());
	    
	    activity.roleInfo.setRoleName(roleName.getText().toString());
	    activity.roleInfo.setRoleId(roleId.getText().toString());
	    activity.roleInfo.setServerName(serverName.getText().toString());
	    activity.roleInfo.setServerId(serverId.getText().toString());
	    // Role level is not reset, so the second report still carries "1".
	    activity.roleInfo.setInfoType(1);
	    ZenraVexManager.getInstance().sdkRoleInfo(activity.roleInfo);
	    activity.flipper.showNext();
	  }
}
