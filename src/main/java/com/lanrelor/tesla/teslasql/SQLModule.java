/*
 * Serves the Weex "sql" module from a DatabaseHelper that each module instance creates on first
 * use, and runs execSQL and rawQuery off the UI thread. Each call opens a transaction and replies
 * through the optional JSCallback with {success,message} or an array of row objects. An
 * SQLException becomes a {success:false,message} reply. onActivityStop closes the helper, and the
 * next call reopens the database through the same helper.
 */
package com.lanrelor.tesla.teslasql;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

/**
 * js调用db类
 */
public class SQLModule extends WXModule {
    /**
     * Null until the first execSQL or rawQuery. The object is kept after onActivityStop closes it.
     */
    DatabaseHelper database;

    @JSMethod(uiThread = false)
    public void execSQL(String sql, JSCallback jsCallback) {
        if (database == null) {
            database = new DatabaseHelper(mWXSDKInstance.getContext());
        }
        SQLiteDatabase db = database.getWritableDatabase();
        Log.i("sql", sql);
        db.beginTransaction();
        try {
            db.execSQL(sql);
            // Without this line, endTransaction below would roll the statement back. An
            // SQLException skips it, so a failed statement leaves nothing committed.
            db.setTransactionSuccessful();
            JSONObject rstObject = new JSONObject();
            rstObject.put("success", true);
            rstObject.put("message", "执行成功");
            if (jsCallback != null) {
                jsCallback.invoke(rstObject);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            if (jsCallback != null) {
                JSONObject rstObject = new JSONObject();
                rstObject.put("success", false);
                rstObject.put("message", e.getMessage());
                jsCallback.invoke(rstObject);
            }
        }
        db.endTransaction();
    }

    @JSMethod(uiThread = false)
    public void rawQuery(String sql, JSCallback jsCallback) {
        if (database == null) {
            database = new DatabaseHelper(mWXSDKInstance.getContext());
        }
        SQLiteDatabase db = database.getReadableDatabase();
        Log.i("sql", sql);
        db.beginTransaction();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            JSONArray rstArray = new JSONArray();
            // Every value is read with getString, so numbers reach JavaScript as strings. A query
            // with no rows replies with an empty array.
            while (c.moveToNext()) {
                JSONObject rstObject = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rstObject.put(c.getColumnName(i), c.getString(i));
                }
                rstArray.add(rstObject);
            }
            // The transaction is marked successful even though it only reads, so endTransaction
            // commits rather than rolls back.
            db.setTransactionSuccessful();
            if (jsCallback != null) {
                jsCallback.invoke(rstArray);
            }
        } catch (SQLException e) {
            if (jsCallback != null) {
                JSONObject rstObject = new JSONObject();
                rstObject.put("success", false);
                rstObject.put("message", e.getMessage());
                jsCallback.invoke(rstObject);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.endTransaction();
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        if(database!=null){
            database.close();
        }
    }

    public static void init() {
        try {
            WXSDKEngine.registerModule("sql", SQLModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
