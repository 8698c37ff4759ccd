/*
 * Stores saved login sessions in a private SQLite table, one row per account. Each row holds the
 * whole Session serialized as JSON in the data column. update inserts or replaces by account,
 * getListAllSessions reads the rows back newest first, and removeSessionByAccountId deletes one. A
 * single instance built on the application context is shared, and its read, write and delete
 * methods are synchronized on it.
 */
package com.zenravex.sdk.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenravex.sdk.entity.Session;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的登录帐号(SQLite), 最近保存的在前, 每个帐号一条
 */
public class TSession extends SQLiteOpenHelper {

	private static final String DB_NAME = "zenravex_session.db";
	private static final String TABLE = "session";

	private static TSession instance;

	public static synchronized TSession getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the long-lived singleton from holding on to an
			// activity.
			instance = new TSession(context.getApplicationContext());
		}
		return instance;
	}

	private TSession(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE constraint on account is what lets CONFLICT_REPLACE in update find the
		// existing row.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT UNIQUE, data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 按帐号保存(已有则替换), 并排到最前 */
	public synchronized boolean update(Session session) {
		ContentValues values = new ContentValues();
		values.put("account", session.userAccount);
		values.put("data", session.buildJson().toString());
		// REPLACE deletes the old row and inserts a new one with a fresh AUTOINCREMENT _id. That
		// new _id moves a re-saved account to the front of the _id DESC order. A return value of
		// -1 means the insert failed.
		return getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public synchronized void removeSessionByAccountId(String account) {
		getWritableDatabase().delete(TABLE, "account = ?", new String[] { account });
	}

	public synchronized List<Session> getListAllSessions() {
		List<Session> list = new ArrayList<Session>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "data" }, null,
				null, null, null, "_id DESC");
		try {
			// An exception from an unparseable row ends the loop at that row. Sessions parsed
			// before it are still returned, and finally closes the cursor.
			while (cursor.moveToNext()) {
				Session session = new Session();
				session.parseJson(new JSONObject(cursor.getString(0)));
				list.add(session);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	public Session[] getAllSessions() {
		List<Session> list = getListAllSessions();
		return list.toArray(new Session[list.size()]);
	}
}
