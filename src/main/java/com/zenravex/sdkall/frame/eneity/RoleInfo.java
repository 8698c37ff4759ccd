/*
 * Packs a role's attributes (id, name, level, server name and id, and an int type) into a
 * JSONObject for attribute reporting. Data only flows outward, since fillFromJson reads nothing.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * 属性上报数据
 * 
 */
public class RoleInfo extends JsonEntity {
	public String roleID;
	public String roleName;
	public String roleLevel;
	public String serverName;
	public String serverId;
	public int roleType;
	
	public RoleInfo(){
		
	}
	
	/**
	 * Returns a new object on each call, or prints the trace and returns null if a put throws
	 * JSONException.
	 */
	public JSONObject toJson(){
		JSONObject jObject = null;
		try {
			jObject = jsonObject = new JSONObject();
			
			putString("", roleID);
			putString("", roleName);
			putString("", roleLevel);
			putString("", serverName);
			putString("", serverId);
			putInt("", roleType);
			
			jObject = jsonObject;

		} catch (JSONException e1) {
			e1.printStackTrace();
			jObject = null;
		}
		return jObject;
	}
	@Override
	public void fillFromJson(JSONObject jObject) {
		
	}
	@Override
	public String getTypeName() {
		return "";
	}

	@Override
	public String toString() {
		return "PayResult [roleID=" + roleID + ", roleName="
				+ roleName + ", roleLevel=" + roleLevel + ", serverName="
				+ serverName + "serverId = "+ serverId+"]";
	}
}
