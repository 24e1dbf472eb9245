package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN endpoints of the remote-clinic user server and the QAV video login server (data: seed/base.json).
 * <ul>
 * <li>POST {requestHost}/User/GetUserInfo (form: token, plat 1..4) -> the flat user info (UserInfoModel) with its
 * UserRoles, the unit and section names, LoginPlatId = plat and a new LoginTime / ExpireTime, which are stored on the user.
 * Unknown token: HTTP 401; plat outside 1..4: HTTP 400.</li>
 * <li>POST {qavUrl}/QAV/GetLoginData (form: doctorId) -> {result "0", mes, appid, type, classid, sig}: the video
 * login data of that doctor, the sig issued once and kept per doctor; an unknown doctor gets result "1".</li>
 * </ul>
 * Other areas find the caller by token with {@link #userByToken}, and the hospitals with {@link #hospitalName} and
 * {@link #hospitals}.
 */
public class BaseApi implements StandInServer.Api {

    @Override
    public void register(StandInServer s) {
        s.path("/User/GetUserInfo", r -> {
            JsonObject user = userByToken(s, r.param("token"));
            String plat = r.param("plat");
            if (plat == null || !plat.matches("[1-4]")) throw new StandInServer.Fail(400, "plat must be 1..4");
            JsonObject base = s.data("base");
            user.addProperty("LoginPlatId", plat);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            long now = System.currentTimeMillis();
            user.addProperty("LoginTime", f.format(new Date(now)));
            user.addProperty("ExpireTime", f.format(new Date(now + 2 * 3600 * 1000L)));
            JsonObject info = user.deepCopy();
            JsonObject unit = StandInServer.find(base.getAsJsonArray("hospitals"), "UnitId", user.get("UnitId").getAsString());
            if (unit != null) for (String k : new String[]{"UnitName", "UnitOrgCode", "AddressCode"}) info.add(k, unit.get(k));
            JsonObject section = StandInServer.find(base.getAsJsonArray("sections"), "SectionId", user.get("SectionId").getAsString());
            if (section != null) info.add("SectionName", section.get("SectionName"));
            info.addProperty("IPAddress", "127.0.0.1");
            return info;
        });
        s.path("/QAV/GetLoginData", r -> {
            JsonObject qav = s.data("base").getAsJsonObject("qav");
            String doctorId = r.param("doctorId");
            JsonObject out = new JsonObject();
            if (StandInServer.find(s.data("base").getAsJsonArray("users"), "DoctorId", doctorId) == null) {
                out.addProperty("result", "1");
                out.addProperty("mes", "no such doctor: " + doctorId);
                return out;
            }
            JsonObject sigs = qav.getAsJsonObject("sigs");
            if (!sigs.has(doctorId)) sigs.addProperty(doctorId, "sig-" + doctorId + "-" + (sigs.size() + 1));
            out.addProperty("result", "0");
            out.addProperty("mes", "ok");
            for (String k : new String[]{"appid", "type", "classid"}) out.add(k, qav.get(k));
            out.add("sig", sigs.get(doctorId));
            return out;
        });
    }

    /** The seed user whose Token is the given one; HTTP 401 (login expired) when there is none. */
    public static JsonObject userByToken(StandInServer s, String token) {
        JsonObject u = StandInServer.find(s.data("base").getAsJsonArray("users"), "Token", token);
        if (u == null) throw new StandInServer.Fail(401, "invalid token");
        return u;
    }

    /** The name of the hospital with that UnitId, "" when there is none. */
    static String hospitalName(StandInServer s, String id) {
        JsonObject h = StandInServer.find(s.data("base").getAsJsonArray("hospitals"), "UnitId", id);
        return h == null ? "" : h.get("UnitName").getAsString();
    }

    /** The hospitals as {hospital_id, hospital_name}, but the one whose UnitId is except (all when null). */
    static JsonArray hospitals(StandInServer s, String except) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("base").getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("UnitId").getAsString().equals(except)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("hospital_id", h.get("UnitId").getAsString());
            item.add("hospital_name", h.get("UnitName"));
            out.add(item);
        }
        return out;
    }
}
