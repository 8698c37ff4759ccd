/*
 * Parses role data sent as JSON, fills one shared GameRoleInfo and hands it to sdkRoleInfo, all
 * inside a Runnable posted to the activity's UI thread; handle returns an empty string at once.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;

import org.json.JSONObject;

/**
 * 
 将游戏传来的角色信息(JSON)交给
 ZenraVexManager.getInstance().sdkRoleInfo(GameRoleInfo roleinfo)接口
 sub_type: 0、1、3 设为对应的信息类型，其他值按 1 处理

 */
class SendUserInfo implements IHandler {
	/**
	 * One static object is reused across calls, so each report overwrites the previous fields
	 * instead of building a new object.
	 */
	private static GameRoleInfo gameroleinfo = new GameRoleInfo();
	
    @Override
    public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
app._activity.runOnUiThread(new Runnable() {
			
			public void run() {
				Log.e("java===", "SendUserInfo");
		        try {
		        	JSONObject json_obj = new JSONObject(arg);
					Log.e("json_obj_SendUserInfo==", json_obj.toString());
					// sub_type is read as a string and then parsed, so a non-numeric value throws
					// and skips the whole report, while 2 reaches the default.
					switch (Integer.parseInt(json_obj.getString("sub_type"))) {
					case 0:gameroleinfo.setInfoType(0);break;
					case 1:gameroleinfo.setInfoType(1);break;
					case 3:gameroleinfo.setInfoType(3);break;
					default:gameroleinfo.setInfoType(1);
						break;
					}
					
					String roleName = json_obj.getString("roleName"); // 角色名
					gameroleinfo.setRoleName(roleName);
					String roleId = json_obj.getString("roleId");// 角色ID
					gameroleinfo.setRoleId(roleId);
					String roleLevel = json_obj.getString("roleLevel");// 角色等级
					gameroleinfo.setRoleLevel(roleLevel);
					String serverName = json_obj.getString("serverName");// 区服名称
					gameroleinfo.setServerName(serverName);
					String serverId = json_obj.getString("serverId");// 区服ID
					gameroleinfo.setServerId(serverId);
					ZenraVexManager.getInstance().sdkRoleInfo(gameroleinfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
        return "";
    }
}
