/*
 * Menu entry read from JSON keys a to e that can also be passed between components as a
 * Parcelable.
 */
package com.zenravex.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 个人中心菜单。type 0 网页(pageUrl), 1 本地页面(按 id)
 */
public class Menu extends JsonParseInterface implements Parcelable {
	public String title;
	public String pageUrl;
	public String imgHDUrl;
	public int type;
	public int id;

	public Menu() {
	}

	@Override
	public void parseJson(JSONObject jsonObj) {
		if (jsonObj != null) {
			json = jsonObj;
			title = getString("a");
			pageUrl = getString("b");
			imgHDUrl = getString("c");
			// type and id default to 0 when absent, so an entry without a type is treated as a web
			// page.
			type = getInt("d", 0);
			id = getInt("e", 0);
		}
	}

	@Override
	public String getShortName() {
		return "o";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel: three strings, then two
		// ints. Reordering either side shifts every later field.
		dest.writeString(title);
		dest.writeString(pageUrl);
		dest.writeString(imgHDUrl);
		dest.writeInt(type);
		dest.writeInt(id);
	}

	public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
		@Override
		public Menu createFromParcel(Parcel source) {
			// Rebuilds through the no-arg constructor. Only the five values cross the parcel; the
			// json field does not.
			Menu menu = new Menu();
			menu.title = source.readString();
			menu.pageUrl = source.readString();
			menu.imgHDUrl = source.readString();
			menu.type = source.readInt();
			menu.id = source.readInt();
			return menu;
		}

		@Override
		public Menu[] newArray(int size) {
			return new Menu[size];
		}
	};

	@Override
	public String toString() {
		return "Menu [title=" + title + ", pageUrl=" + pageUrl + ", imgHDUrl="
				+ imgHDUrl + ", type=" + type + ", id=" + id + "]";
	}

}
