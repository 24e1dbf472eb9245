package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN endpoints of the IM server of the app's backend (data: seed/im.json). Both take the caller's headers
 * unionid, token and docid: an unknown token gets HTTP 401, a docid or unionid not of that token's user gets
 * result "1" with mes.
 * <ul>
 * <li>POST {baseurl}/api/GroupMemberManage/IMLogin -> {result "0", mes, appid, type, sig}: the IM login of that doctor
 * (identifier = docid), the sig issued once and kept per doctor.</li>
 * <li>POST {baseurl}/api/GroupMemberManage/GetHistoryMessage (form: identify, begindate "yyyy-MM-dd HH:mm:ss",
 * pageindex from 1, pagesize) -> {result "0", mes, data: [{From_Account, MsgTimeStamp, MsgBody{MsgType, MsgContent}}]}:
 * the chat history kept for the peer identify, only messages before begindate, newest first, one page of them.</li>
 * </ul>
 */
public class ImApi implements StandInServer.Api {

    @Override
    public void register(StandInServer s) {
        s.path("/api/GroupMemberManage/IMLogin", r -> {
            JsonObject out = caller(s, r);
            if (out.has("result")) return out;
            String docid = r.header("docid");
            JsonObject im = s.data("im");
            JsonObject sigs = im.getAsJsonObject("sigs");
            if (!sigs.has(docid)) sigs.addProperty(docid, "imsig-" + docid + "-" + (sigs.size() + 1));
            out.addProperty("result", "0");
            out.addProperty("mes", "ok");
            out.add("appid", im.get("appid"));
            out.add("type", im.get("type"));
            out.add("sig", sigs.get(docid));
            return out;
        });
        s.path("/api/GroupMemberManage/GetHistoryMessage", r -> {
            JsonObject out = caller(s, r);
            if (out.has("result")) return out;
            JsonArray history = s.data("im").getAsJsonObject("history").getAsJsonArray(r.param("identify"));
            long before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(r.param("begindate")).getTime() / 1000;
            List<JsonElement> older = new ArrayList<>();
            if (history != null) for (JsonElement m : history) {
                if (m.getAsJsonObject().get("MsgTimeStamp").getAsLong() < before) older.add(m);
            }
            older.sort((a, b) -> Long.compare(b.getAsJsonObject().get("MsgTimeStamp").getAsLong(),
                    a.getAsJsonObject().get("MsgTimeStamp").getAsLong()));
            int size = Integer.parseInt(r.param("pagesize"));
            int from = (Integer.parseInt(r.param("pageindex")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i >= 0 && i < Math.min(older.size(), from + size); i++) page.add(older.get(i));
            out.addProperty("result", "0");
            out.addProperty("mes", "ok");
            out.add("data", page);
            return out;
        });
    }

    /** An empty object for the token's user named by docid and unionid; else {result "1", mes}. */
    private static JsonObject caller(StandInServer s, StandInServer.Request r) {
        JsonObject user = BaseApi.userByToken(s, r.header("token"));
        JsonObject out = new JsonObject();
        if (!user.get("DoctorId").getAsString().equals(r.header("docid"))
                || !user.get("union_id").getAsString().equals(r.header("unionid"))) {
            out.addProperty("result", "1");
            out.addProperty("mes", "docid or unionid is not of this token's user");
        }
        return out;
    }
}
