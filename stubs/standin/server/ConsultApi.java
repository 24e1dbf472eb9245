package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * STAND-IN endpoints of the remote consultation server of the app's backend (data: seed/consult.json; hospital and
 * section names from seed/base.json). All are yaming (NormalTask) calls to {consultUrl}/Doctor/... with an empty api
 * name, their fields in the "params" object (consult) or at the top level (consult_henan's SendCode / FillReport),
 * each with the caller's token (unknown token: HTTP 401).
 * <ul>
 * <li>/Doctor/GetLightHospitalList (page_size, page_no) -> {ret_Code "0", list [{Id, AllHosName, ShortHosName}]}:
 * the hospitals of base.json.</li>
 * <li>/Doctor/GetPatientList (page_size, page_no, hosid: "0" = all, status: a code, "" or absent = all) -> {list,
 * page_count, total_count}: the case rows whose accepting hospital (a_hid) is hosid, with the hospital, section and
 * doctor names and status_text (the label of the status code in "statuses").</li>
 * <li>/Doctor/GetPatientDetail (id = ac_id) -> {list}: the row with the patient fields, doctor [{de_id, Name, h_id,
 * HosName, so_id, SectionName}] and report {summary_report, ret_code, consult_report [{de_id, cr_report,
 * cr_report_file, cr_reporttime, name, hospital}]}.</li>
 * <li>/Doctor/GetConsultResources (id) -> {attlist}: the case's attachments.</li>
 * <li>/Doctor/SendCode (phone, unionid) -> {}: a new 6-digit SMS code for that phone, kept in "sms" (the outbox of
 * the SMS gateway behind the real server); ret_code 1 for a phone that is not a mobile number.</li>
 * <li>/Doctor/FillReport (id, ar_id, code, phone, report) -> {}: with the code last sent to that phone, a case that
 * waits for its report (待报告) gets the report, signed by the caller, and the status "reported_status"; ret_code 1
 * for a wrong code, an empty report or a case that does not wait for a report.</li>
 * </ul>
 */
public class ConsultApi implements StandInServer.Api {

    private static final String WAITING_FOR_REPORT = "8";
    private static final Random RANDOM = new Random();

    @Override
    public void register(final StandInServer s) {
        s.api("/Doctor/GetLightHospitalList", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonArray list = new JsonArray();
            for (JsonElement e : page(s.data("base").getAsJsonArray("hospitals"), r)) {
                JsonObject h = e.getAsJsonObject(), o = new JsonObject();
                o.addProperty("Id", h.get("UnitId").getAsString());
                o.add("AllHosName", h.get("UnitName"));
                o.add("ShortHosName", h.get("UnitName"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("ret_Code", "0");
            out.add("list", list);
            return out;
        });
        s.api("/Doctor/GetPatientList", r -> {
            BaseApi.userByToken(s, r.param("token"));
            String hosid = r.param("hosid"), status = r.param("status");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data("consult").getAsJsonArray("cases")) {
                JsonObject c = e.getAsJsonObject();
                if ((hosid == null || hosid.equals("0") || hosid.equals(c.get("a_hid").getAsString()))
                        && (status == null || status.isEmpty() || status.equals(c.get("status").getAsString()))) {
                    rows.add(row(s, c));
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", page(rows, r));
            int size = StandInServer.number(r.param("page_size"), Math.max(rows.size(), 1));
            out.addProperty("total_count", rows.size());
            out.addProperty("page_count", (rows.size() + size - 1) / size);
            return out;
        });
        s.api("/Doctor/GetPatientDetail", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonObject c = consultation(s, r.param("id"));
            JsonObject detail = row(s, c);
            JsonArray doctors = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("doctor")) {
                JsonObject d = doctor(s, id.getAsString()), o = new JsonObject();
                o.addProperty("de_id", id.getAsString());
                o.addProperty("Name", d == null ? "" : d.get("Name").getAsString());
                o.addProperty("h_id", d == null ? "" : d.get("h_id").getAsString());
                o.addProperty("HosName", d == null ? "" : BaseApi.hospitalName(s, d.get("h_id").getAsString()));
                o.addProperty("so_id", d == null ? "" : d.get("so_id").getAsString());
                o.addProperty("SectionName", d == null ? "" : section(s, d.get("so_id").getAsString()));
                doctors.add(o);
            }
            detail.add("doctor", doctors);
            JsonObject report = new JsonObject();
            report.add("summary_report", detail.get("summary_report"));
            report.addProperty("ret_code", "0");
            JsonArray reports = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("consult_report")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                JsonObject d = doctor(s, o.get("de_id").getAsString());
                o.addProperty("name", d == null ? "" : d.get("Name").getAsString());
                o.addProperty("hospital", d == null ? "" : BaseApi.hospitalName(s, d.get("h_id").getAsString()));
                reports.add(o);
            }
            report.add("consult_report", reports);
            detail.add("report", report);
            JsonObject out = new JsonObject();
            out.add("list", detail);
            return out;
        });
        s.api("/Doctor/GetConsultResources", r -> {
            BaseApi.userByToken(s, r.param("token"));
            JsonObject out = new JsonObject();
            out.add("attlist", consultation(s, r.param("id")).getAsJsonArray("attlist").deepCopy());
            return out;
        });
        s.api("/Doctor/SendCode", r -> {
            BaseApi.userByToken(s, r.param("token"));
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new StandInServer.Fail(1, "手机号码无效");
            s.data("consult").getAsJsonObject("sms")
                    .addProperty(phone, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.api("/Doctor/FillReport", r -> {
            JsonObject user = BaseApi.userByToken(s, r.param("token"));
            JsonObject data = s.data("consult");
            JsonObject c = consultation(s, r.param("id"));
            String phone = String.valueOf(r.param("phone"));
            JsonElement sent = data.getAsJsonObject("sms").get(phone);
            if (sent == null || !sent.getAsString().equals(r.param("code"))) throw new StandInServer.Fail(1, "验证码错误");
            String report = r.param("report");
            if (report == null || report.trim().isEmpty()) throw new StandInServer.Fail(1, "报告内容不能为空");
            if (!WAITING_FOR_REPORT.equals(c.get("status").getAsString())
                    || !c.get("ar_id").getAsString().equals(r.param("ar_id"))) {
                throw new StandInServer.Fail(1, "该会诊不在待报告状态");
            }
            data.getAsJsonObject("sms").remove(phone);
            JsonObject o = new JsonObject();
            o.addProperty("de_id", user.get("DoctorId").getAsString());
            o.addProperty("cr_report", report);
            o.addProperty("cr_report_file", "");
            o.addProperty("cr_reporttime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            c.getAsJsonArray("consult_report").add(o);
            c.addProperty("status", data.get("reported_status").getAsString());
            return null;
        });
    }

    /** A case as a list row: its fields with the names joined in, without the nested lists. */
    private static JsonObject row(StandInServer s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("doctor");
        o.remove("attlist");
        o.remove("consult_report");
        if (!o.has("summary_report")) o.addProperty("summary_report", "");
        o.add("ac_status", c.get("status"));
        o.addProperty("status_text", s.data("consult").getAsJsonObject("statuses").get(c.get("status").getAsString()).getAsString());
        for (String[] k : new String[][]{{"", "h_id", "so_id", "de_id"}, {"a_", "a_hid", "a_soid", "a_deid"}}) {
            String hos = BaseApi.hospitalName(s, c.get(k[1]).getAsString());
            o.addProperty(k[0] + "AllHosName", hos);
            o.addProperty(k[0] + "ShortHosName", hos);
            o.addProperty(k[0] + "SectionName", section(s, c.get(k[2]).getAsString()));
            JsonObject d = doctor(s, c.get(k[3]).getAsString());
            o.addProperty(k[0] + "Name", d == null ? "" : d.get("Name").getAsString());
        }
        return o;
    }

    private static JsonObject consultation(StandInServer s, String id) {
        JsonObject c = StandInServer.find(s.data("consult").getAsJsonArray("cases"), "ac_id", id);
        if (c == null) throw new StandInServer.Fail(1, "会诊不存在: " + id);
        return c;
    }

    private static JsonObject doctor(StandInServer s, String id) {
        return StandInServer.find(s.data("consult").getAsJsonArray("doctors"), "de_id", id);
    }

    private static String section(StandInServer s, String id) {
        JsonObject o = StandInServer.find(s.data("base").getAsJsonArray("sections"), "SectionId", id);
        return o == null ? "" : o.get("SectionName").getAsString();
    }

    /** The page page_no (from 1) of page_size entries; all of them without a page_size. */
    private static JsonArray page(JsonArray all, StandInServer.Request r) {
        int size = StandInServer.number(r.param("page_size"), Math.max(all.size(), 1));
        int from = (StandInServer.number(r.param("page_no"), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }
}
