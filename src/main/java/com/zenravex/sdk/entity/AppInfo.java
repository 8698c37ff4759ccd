/*
 * Describes one app entry read from a JSON object whose keys are the single letters a through m,
 * with equality and hashing based only on productId. parseJson maps each key to a field and writes
 * a default when the key is null or absent. All reads sit in one try block that swallows
 * exceptions, so a wrongly typed value stops parsing and leaves the later fields at their previous
 * values. parseJson never sets hasInstalled or actionState.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

public class AppInfo extends JsonParseInterface{
	public int productId;
	public String productName;
	public double size;
	public String apkUrl;
	public String iconUrl;
	public String gameType;
	public String packageName;
	public int  downloadCount;
	public double rating;
	
	public int page = 1;
	public int pageSize = 10;
	
	public int versionCode;
	public String versionName;
	public int actionState = -1;
	
	public boolean hasInstalled = false;//不会从接口中获取
	
	@Override
	public boolean equals(Object o) {
		if(o==null)
			return false;
		
		if(!(o instanceof AppInfo))
			return false;
			
		// Two instances with the same productId are equal even if every other field differs, which
		// matches hashCode.
		return ((AppInfo)o).productId == productId;
	}

	@Override
	public int hashCode() {
		return productId;
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		try {
			if(jsonObj!=null){
				// A missing id becomes -1, so all such entries compare equal to each other.
				productId = jsonObj.isNull("a")?-1:jsonObj.getInt("a");
				productName = jsonObj.isNull("b")?null:jsonObj.getString("b");
				size = jsonObj.isNull("c")?0:jsonObj.getDouble("c");
				apkUrl = jsonObj.isNull("d")?null:jsonObj.getString("d");
				iconUrl = jsonObj.isNull("e")?null:jsonObj.getString("e");
				gameType = jsonObj.isNull("f")?null:jsonObj.getString("f");
				packageName = jsonObj.isNull("g")?null:jsonObj.getString("g").trim();
				
				
				downloadCount = jsonObj.isNull("h")?0:jsonObj.getInt("h");
				rating = jsonObj.isNull("i")?0:jsonObj.getDouble("i");
				// An absent key sets page to 0, not to its initial 1; pageSize likewise becomes 0
				// rather than 10.
				page = jsonObj.isNull("j")?0:jsonObj.getInt("j");
				pageSize = jsonObj.isNull("k")?0:jsonObj.getInt("k");
				versionCode = jsonObj.isNull("l")?0:jsonObj.getInt("l");
				versionName = jsonObj.isNull("m")?null:jsonObj.getString("m");
			}
		} catch (Exception e) {
		    
		}
	}

	@Override
	public String getShortName() {
		return "k";
	}

	@Override
	public String toString() {
		return "AppInfo [productId=" + productId + ", productName="
				+ productName + ", size=" + size + " packageName="+packageName+", versionCode="+versionCode+"]";
	}
	
}
