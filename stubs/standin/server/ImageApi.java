package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * STAND-IN endpoints of the remote imaging (api.pacs.*, data: seed/image.json) and remote pathology (api.bl.*,
 * data: seed/pathology.json) servers of the app's backend. All are yaming (NormalTask) calls with their fields in
 * the "params" object; each module keeps its cases (with their patient, illness, apply, slides and report) and an
 * SMS outbox "sms" (phone -> last code). Hospital names and the doctors' phones come from seed/base.json.
 * Case status: 2 未审批, 3 待诊断, 4 被退回, 5 已诊断.
 * <ul>
 * <li>*.top.case.list (token, hospital_id "0" = all, case_status "0" = all, page_no, page_size) -> {list_case,
 * list_hospital, page_count, total_count}: the rows carry the patient's name, the apply time and the examined part
 * (inspect_part / material_parts); an unknown token is HTTP 401.</li>
 * <li>*.top.case.detail (case_id) -> the case.</li>
 * <li>*.top.case.agree (case_id): 未审批 -> 待诊断.   *.top.case.refuse (case_id, reason_refuse): 未审批 -> 被退回.</li>
 * <li>*.top.get.code (type, case_id, doctor_id) -> {}: a new 6-digit code to that doctor's phone.</li>
 * <li>*.top.case.report.commit (case_id, doctor_id, gennerally_see, diagnosis, msg = that code, file_id; pathology
 * also slide_estimate, diagnosis_estimate, comments, which a case with is_estimate "1" must have): 待诊断 -> 已诊断
 * with the report.</li>
 * <li>api.pacs.case.report.detail / api.bl.case.report.detail (case_id) -> {diagnosis, gennerally_see,
 * diagnosis_time, list [{file_name, real_path}], slide_picture_list [{url}]} of a diagnosed case.</li>
 * </ul>
 * Any other wrong input: ret_code 1 with its reason.
 */
public class ImageApi implements StandInServer.Api {

    private static final Random RANDOM = new Random();

    @Override
    public void register(StandInServer s) {
        module(s, "image", "api.pacs");
        module(s, "pathology", "api.bl");
    }

    private static void module(final StandInServer s, final String area, String api) {
        s.api(api + ".top.case.list", r -> {
            BaseApi.userByToken(s, r.param("token"));
            String hospital = r.param("hospital_id"), status = r.param("case_status");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data(area).getAsJsonArray("cases")) {
                JsonObject c = e.getAsJsonObject();
                if ((hospital == null || hospital.equals("0") || hospital.equals(c.get("hospital_id").getAsString()))
                        && (status == null || status.equals("0") || status.equals(c.get("case_status").getAsString()))) {
                    JsonObject row = c.deepCopy();
                    for (String k : new String[]{"patient", "illness", "apply", "list_slide", "report"}) row.remove(k);
                    row.add("name", c.getAsJsonObject("patient").get("name"));
                    row.add("apply_time", c.getAsJsonObject("apply").get("apply_time"));
                    for (String k : new String[]{"inspect_part", "material_parts"}) {
                        if (c.getAsJsonObject("illness").has(k)) row.add(k, c.getAsJsonObject("illness").get(k));
                    }
                    row.addProperty("hospital_name", BaseApi.hospitalName(s, c.get("hospital_id").getAsString()));
                    rows.add(row);
                }
            }
            int size = Math.max(StandInServer.number(r.param("page_size"), 20), 1);
            int page = Math.max(StandInServer.number(r.param("page_no"), 1), 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
            JsonObject out = new JsonObject();
            out.add("list_case", list);
            out.add("list_hospital", BaseApi.hospitals(s, null));
            out.addProperty("total_count", rows.size());
            out.addProperty("page_count", (rows.size() + size - 1) / size);
            return out;
        });
        s.api(api + ".top.case.detail", r -> {
            JsonObject c = find(s, area, r.param("case_id")).deepCopy();
            c.remove("report");
            return c;
        });
        s.api(api + ".top.case.agree", r -> {
            status(find(s, area, r.param("case_id")), 2, 3);
            return info("已同意会诊");
        });
        s.api(api + ".top.case.refuse", r -> {
            String reason = r.param("reason_refuse");
            if (reason == null || reason.trim().isEmpty()) throw new StandInServer.Fail(1, "请填写拒绝理由");
            JsonObject c = find(s, area, r.param("case_id"));
            status(c, 2, 4);
            c.addProperty("reason_refuse", reason);
            return info("已退回");
        });
        s.api(api + ".top.get.code", r -> {
            find(s, area, r.param("case_id"));
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            s.data(area).getAsJsonObject("sms").addProperty(phone(s, r.param("doctor_id")), code);
            return info("验证码已发送");
        });
        s.api(api + ".top.case.report.commit", r -> {
            JsonObject c = find(s, area, r.param("case_id"));
            JsonObject sms = s.data(area).getAsJsonObject("sms");
            String phone = phone(s, r.param("doctor_id"));
            JsonElement sent = sms.get(phone);
            if (sent == null || !sent.getAsString().equals(r.param("msg"))) throw new StandInServer.Fail(1, "验证码错误");
            if (empty(r.param("gennerally_see")) || empty(r.param("diagnosis"))) throw new StandInServer.Fail(1, "请填写报告");
            boolean rated = c.has("is_estimate") && c.get("is_estimate").getAsString().equals("1");
            if (rated && (empty(r.param("slide_estimate")) || empty(r.param("diagnosis_estimate")))) {
                throw new StandInServer.Fail(1, "请填写质量评价");
            }
            status(c, 3, 5);
            sms.remove(phone);
            if (rated) for (String k : new String[]{"slide_estimate", "diagnosis_estimate", "comments"}) {
                c.addProperty(k, r.param(k) == null ? "" : r.param(k));
            }
            JsonObject report = new JsonObject();
            report.addProperty("gennerally_see", r.param("gennerally_see"));
            report.addProperty("diagnosis", r.param("diagnosis"));
            report.addProperty("diagnosis_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            report.add("list", new JsonArray());
            JsonArray pictures = new JsonArray();
            for (JsonElement slide : c.getAsJsonArray("list_slide")) {
                JsonObject p = new JsonObject();
                p.add("url", slide.getAsJsonObject().get("thumbnail_url"));
                pictures.add(p);
            }
            report.add("slide_picture_list", pictures);
            c.add("report", report);
            return info("报告提交成功");
        });
        s.api(api + ".case.report.detail", r -> {
            JsonObject c = find(s, area, r.param("case_id"));
            if (!c.has("report")) throw new StandInServer.Fail(1, "该病例还没有报告");
            return c.getAsJsonObject("report").deepCopy();
        });
    }

    private static JsonObject find(StandInServer s, String area, String caseId) {
        JsonObject c = StandInServer.find(s.data(area).getAsJsonArray("cases"), "case_id", caseId);
        if (c == null) throw new StandInServer.Fail(1, "病例不存在");
        return c;
    }

    /** Moves the case from one status to the next; ret_code 1 when it is not in the first. */
    private static void status(JsonObject c, int from, int to) {
        if (c.get("case_status").getAsInt() != from) throw new StandInServer.Fail(1, "病例当前状态不能进行此操作");
        c.addProperty("case_status", to);
    }

    private static String phone(StandInServer s, String doctorId) {
        JsonObject u = StandInServer.find(s.data("base").getAsJsonArray("users"), "DoctorId", doctorId);
        if (u == null) throw new StandInServer.Fail(1, "医生不存在");
        return u.get("Phone").getAsString();
    }

    private static JsonObject info(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_info", text);
        return o;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
