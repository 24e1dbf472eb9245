package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN endpoints of the medical records server of the app's backend (data: seed/emr.json, clinic id -> record
 * kind -> records). Five plain GETs on the records base URL (the "fwq"/"fuwuqi" preference):
 * /Patient/GetProgressNote, /Patient/GetDoctorOrder, /Patient/GetLabReport, /Patient/GetExamReport and
 * /Patient/GetOperationRecord, each with ?token=T&amp;data={"ucmed_clinic_id":"ID"} (lanrelor_clinic_id also
 * accepted) -> {"return_data": {"ret_code": "0", "ret_info", "ret_data": {page_count, total_count,
 * data_update_time, list}}}: that clinic's records of the kind (none for an unknown clinic). An unknown token is
 * HTTP 401.
 */
public class EmrApi implements StandInServer.Api {

    @Override
    public void register(final StandInServer s) {
        for (final String kind : new String[]{"GetProgressNote", "GetDoctorOrder", "GetLabReport", "GetExamReport", "GetOperationRecord"}) {
            s.path("/Patient/" + kind, r -> {
                BaseApi.userByToken(s, r.param("token"));
                JsonObject data = JsonParser.parseString(r.param("data") == null ? "{}" : r.param("data")).getAsJsonObject();
                String clinic = data.has("ucmed_clinic_id") ? data.get("ucmed_clinic_id").getAsString()
                        : data.has("lanrelor_clinic_id") ? data.get("lanrelor_clinic_id").getAsString() : "";
                JsonObject records = s.data("emr").getAsJsonObject(clinic);
                JsonArray list = records != null && records.has(kind) ? records.getAsJsonArray(kind) : new JsonArray();
                JsonObject page = new JsonObject();
                page.addProperty("page_count", 1);
                page.addProperty("total_count", list.size());
                page.addProperty("data_update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
                page.add("list", list);
                JsonObject ret = new JsonObject();
                ret.addProperty("ret_code", "0");
                ret.addProperty("ret_info", "成功");
                ret.add("ret_data", page);
                JsonObject out = new JsonObject();
                out.add("return_data", ret);
                return out;
            });
        }
    }
}
