/*
 * Runs SQL through the module registered as "sql", passing each statement and a fresh callback id
 * as JS does, and reads the answer back from the messages the bridge sent. Good statements create
 * and fill a table that rawQuery then reads. Bad ones must answer success false with a message.
 */
package com.lanrelor.tesla.teslasql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The module the app registers under "sql", called as the Weex bridge calls it. */
@RunWith(RobolectricTestRunner.class)
public class SqlModuleTest {
    private WXSDKInstance page;
    /**
     * Counts calls so that each callback id within a test is distinct: cb1, cb2, and so on.
     */
    private int calls;

    @Before
    public void openPage() {
        page = new WXSDKInstance(RuntimeEnvironment.getApplication());
    }

    /** Calls sql.method(sql, callback) from JS and returns what the callback received. */
    private Object sql(String method, String statement) {
        String callbackId = "cb" + (++calls);
        WXBridgeManager bridge = WXBridgeManager.getInstance();
        bridge.callModuleMethod(page.getInstanceId(), "sql", method, new JSONArray(Arrays.<Object>asList(statement, callbackId)));
        // Returns the first message sent to this page's callback id, or null if the module
        // answered nothing.
        for (WXBridgeManager.Message m : bridge.sent) {
            if (m.instanceId.equals(page.getInstanceId()) && m.name.equals(callbackId)) {
                return m.data;
            }
        }
        return null;
    }

    @Test
    public void execSqlFillsATableAndRawQueryReadsItBack() {
        assertEquals(true, ((JSONObject) sql("execSQL", "CREATE TABLE drug (name TEXT, dose INTEGER)")).get("success"));
        assertEquals(true, ((JSONObject) sql("execSQL", "INSERT INTO drug VALUES ('aspirin', 100)")).get("success"));

        // rawQuery answers a JSON array with one object per row, keyed by column name.
        JSONArray rows = (JSONArray) sql("rawQuery", "SELECT name, dose FROM drug");

        assertEquals(1, rows.size());
        assertEquals("aspirin", rows.getJSONObject(0).get("name"));
        // The INTEGER column comes back as the string "100", not as a number.
        assertEquals("100", rows.getJSONObject(0).get("dose"));
    }

    @Test
    public void badStatementsAnswerSuccessFalse() {
        // TABLX makes the first statement fail to parse, and the missing table makes the query
        // fail.
        JSONObject exec = (JSONObject) sql("execSQL", "CREATE TABLX drug (name TEXT)");
        JSONObject query = (JSONObject) sql("rawQuery", "SELECT * FROM no_such_table");

        assertEquals(false, exec.get("success"));
        assertNotNull(exec.get("message"));
        assertEquals(false, query.get("success"));
        assertNotNull(query.get("message"));
    }
}
