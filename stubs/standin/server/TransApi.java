package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN endpoints of the two-way referral server of the app's backend (data: seed/trans.json; hospitals and
 * users from seed/base.json). All are yaming (NormalTask) calls with top-level fields, each with the caller's token
 * (unknown token: HTTP 401). Replies that the app reads as TransBaseModel carry the message in "I" and the detail in
 * "M"; the app tells success by the text of I.
 * <ul>
 * <li>api.turn.in.patient.list.fresh (hospital_id, status?, out_hospital_id?, page_size) -> {list, hosList,
 * page_count, total_count}: the referrals into hospital_id, newest first; hosList = the other hospitals.</li>
 * <li>api.turn.out.patient.list.fresh (hospital_id, status?, in_hospital_id?, page_size) -> the same for the
 * referrals out of hospital_id.</li>
 * <li>api.turn.patient.infor.fresh (id) -> {model}: the whole referral.</li>
 * <li>api.turn.in.patient.deal.fresh (id, status 2 = agree / 3 = refuse, reason) -> {I, M}: a pending (status 1)
 * referral gets the status; a refusal's reason is kept as "refuse" (its "reason" stays the turn-out reason).</li>
 * <li>api.transfer.turn.application (the form's fields) -> {I "转诊申请提交成功", M}: a new pending referral, stored
 * as sent, except illness kept as illness_and_reason and temp3 as other_require (the keys the detail reads).</li>
 * <li>api.turn.hospital.relation -> {inHosList [{hospital_id, hospital_name}]}: the hospitals the caller's unit can
 * refer to (all others).</li>
 * <li>api.transfer.department.list (hospital_id) -> {list [{department_id, department_name}]}.</li>
 * </ul>
 */
public class TransApi implements StandInServer.Api {

    private static final String[] ROW_KEYS = {"id", "name", "hospital_out", "hospital_in", "department_out",
            "department_in", "doctor_name", "status", "apply_out_time"};
    private static final String[] REQUIRED = {"name", "sex", "id_card", "age", "phone", "main_tell", "main_diagnosis",
            "hospital_out_id", "hospital_in_id", "department_in_id", "doctor_name"};

    @Override
    public void register(final StandInServer s) {
        s.api("api.turn.in.patient.list.fresh", r -> list(s, r, "hospital_in_id", "hospital_out_id", "out_hospital_id"));
        s.api("api.turn.out.patient.list.fresh", r -> list(s, r, "hospital_out_id", "hospital_in_id", "in_hospital_id"));
        s.api("api.turn.patient.infor.fresh", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonObject out = new JsonObject();
            out.add("model", referral(s, r.param("id")));
            return out;
        });
        s.api("api.turn.in.patient.deal.fresh", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonObject row = referral(s, r.param("id"));
            String status = r.param("status");
            String reason = r.param("reason");
            if (!"1".equals(row.get("status").getAsString())) return message("该转诊已处理", "status " + row.get("status").getAsString());
            if (!"2".equals(status) && !"3".equals(status)) return message("处理结果无效", "status " + status);
            if ("3".equals(status) && (reason == null || reason.trim().isEmpty())) return message("请填写拒绝理由", "no reason");
            row.addProperty("status", status);
            if ("3".equals(status)) row.addProperty("refuse", reason);
            return message("操作成功", "id " + row.get("id").getAsString());
        });
        s.api("api.transfer.turn.application", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonObject sent = r.params();
            for (String k : REQUIRED) {
                if (r.param(k) == null || r.param(k).isEmpty()) return message("转诊申请信息不完整", "missing " + k);
            }
            JsonArray referrals = s.data("trans").getAsJsonArray("referrals");
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                if (e.getKey().equals("token") || e.getKey().equals("api_name") || e.getKey().equals("session")) continue;
                String key = e.getKey().equals("illness") ? "illness_and_reason"
                        : e.getKey().equals("temp3") ? "other_require" : e.getKey();
                row.add(key, e.getValue());
            }
            int id = StandInServer.nextId(referrals, "id");
            row.addProperty("id", id);
            row.addProperty("status", "1");
            row.addProperty("refuse", "");
            row.addProperty("apply_out_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            referrals.add(row);
            return message("转诊申请提交成功", "id " + id);
        });
        s.api("api.turn.hospital.relation", r -> {
            JsonObject user = BaseApi.userByToken(s, r.param("token"));
            JsonObject out = new JsonObject();
            out.add("inHosList", BaseApi.hospitals(s, user.get("UnitId").getAsString()));
            return out;
        });
        s.api("api.transfer.department.list", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("trans").getAsJsonArray("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("hospital_id").getAsString().equals(r.param("hospital_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("department_id", d.get("department_id"));
                    item.add("department_name", d.get("department_name"));
                    list.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
    }

    /** The referrals whose ownKey is the caller's hospital, filtered by status and the other hospital. */
    private static JsonObject list(StandInServer s, StandInServer.Request r, String ownKey, String otherKey, String filterParam) {
        BaseApi.userByToken(s, r.param("token"));
        String hospital = r.param("hospital_id");
        String status = r.param("status");
        String other = r.param(filterParam);
        int pageSize = r.param("page_size") == null ? 10 : Integer.parseInt(r.param("page_size"));
        JsonArray all = new JsonArray();
        JsonArray referrals = s.data("trans").getAsJsonArray("referrals");
        for (int i = referrals.size() - 1; i >= 0; i--) {
            JsonObject row = referrals.get(i).getAsJsonObject();
            if (!row.get(ownKey).getAsString().equals(hospital)) continue;
            if (status != null && !status.equals(row.get("status").getAsString())) continue;
            if (other != null && !other.equals(row.get(otherKey).getAsString())) continue;
            JsonObject item = new JsonObject();
            for (String k : ROW_KEYS) item.add(k, row.get(k));
            all.add(item);
        }
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(pageSize, all.size()); i++) page.add(all.get(i));
        JsonObject out = new JsonObject();
        out.add("list", page);
        out.add("hosList", BaseApi.hospitals(s, hospital));
        out.addProperty("total_count", all.size());
        out.addProperty("page_count", (all.size() + pageSize - 1) / pageSize);
        return out;
    }

    private static JsonObject referral(StandInServer s, String id) {
        JsonObject row = StandInServer.find(s.data("trans").getAsJsonArray("referrals"), "id", id);
        if (row == null) throw new StandInServer.Fail(1, "no referral " + id);
        return row;
    }

    private static JsonObject message(String i, String m) {
        JsonObject out = new JsonObject();
        out.addProperty("I", i);
        out.addProperty("M", m);
        return out;
    }
}
