/*
 * Serves the Weex "sql" module from an encrypted WCDB database, so JavaScript can run statements
 * with execSQL and queries with rawQuery off the UI thread. Each module instance creates its
 * helper on the first call, using a passphrase taken from a string resource. WCDBHelper ignores
 * the empty name and version 0 and opens wcdbdata.db at version 1. Each call runs in a transaction
 * that the finally block ends, and replies through the optional JSCallback: {success,message} for
 * statements, an array of row objects for queries, and {success:false,message} on an SQLException.
 */
package com.lanrelor.tesla.teslasql;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.support.Log;

public class WCDBModule extends WXModule {
    /**
     * Shared by both methods; whichever method runs first creates it.
     */
    WCDBHelper database;

    @JSMethod(uiThread = false)
    public void execSQL(String sql, JSCallback jsCallback) {
        if (database == null) {
            // The key is the string resource encoded with String.getBytes, which uses the platform
            // default charset.
            database = new WCDBHelper(mWXSDKInstance.getContext(), "",
                mWXSDKInstance.getContext().getResources().getString(R.string.dbpsw).getBytes(),
                null, 0, null);
        }
        SQLiteDatabase db = database.getWritableDatabase();
        Log.i("sql", sql);
        db.beginTransaction();
        try {
            db.execSQL(sql);
            // Setting success before the reply lets endTransaction in the finally block commit. An
            // SQLException skips this line, so the statement is rolled back.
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
        } finally {
            db.endTransaction();
        }
    }

    @JSMethod(uiThread = false)
    public void rawQuery(String sql, JSCallback jsCallback) {
        if (database == null) {
            database = new WCDBHelper(mWXSDKInstance.getContext(), "",
                mWXSDKInstance.getContext().getResources().getString(R.string.dbpsw).getBytes(),
                null, 0, null);
        }
        SQLiteDatabase db = database.getReadableDatabase();
        Log.i("sql", sql);
        db.beginTransaction();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            JSONArray rstArray = new JSONArray();
            while (c.moveToNext()) {
                JSONObject rstObject = new JSONObject();
                // Each row maps column names to getString values, and a query with no rows replies
                // with an empty array.
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rstObject.put(c.getColumnName(i), c.getString(i));
                }
                rstArray.add(rstObject);
            }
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

    public static void init() {
        try {
            // Registers under the same module name "sql" that DBModule and SQLModule use.
            WXSDKEngine.registerModule("sql", WCDBModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
