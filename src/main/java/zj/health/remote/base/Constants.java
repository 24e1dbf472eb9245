/*
 * Holds the app's shared configuration as static state: endpoint paths and API method names for
 * each module, a status-label map for consultation lists, and a table of base addresses keyed by
 * module id. Base addresses are filled in at runtime through saveUrl and read back through getUrl
 * or the per-module getters, so saveUrl must run for a module before its getter is used. getQavUrl
 * is the only getter that supplies a default. The string helpers pass values through
 * Base64Util.encode before storing them with PreferenceUtils, and through Base64Util.decode when
 * reading them back.
 */
package zj.health.remote.base;

import android.content.Context;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import zj.health.remote.base.util.Base64Util;
import zj.health.remote.base.util.PreferenceUtils;

/**
 * 常量存储管理类
 */
public class Constants {
    /**
     * Marks the module-id constants below, but it has source retention and puts no limit on
     * values, so saveUrl and getUrl still accept any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface Type {
    }

    /**
     * These ids run from 0 to 6 and are the keys into urlModels. MAIN has no getter here, so its
     * address is present only if some caller saves it.
     */
    public static final int MAIN = 0, REMOTECONSULTAION = 1, TWOWAYREFERRAL = 2, REMOTEPATHOLOGY = 3, REMOTEIMAGE =
            4, REMOTEULTRASOUND = 5, QAV = 6;

    /**
     * Maps a display label to the status code string used for it. LinkedHashMap keeps the
     * insertion order below, so iteration yields "全部" first and "已结算" last. The codes are not
     * contiguous (there is no 4 or 13, and 21 follows 14), so a label's position in the map cannot
     * stand in for its code.
     */
    public static Map<String, String> consultStatus = new LinkedHashMap<>();

    static {
        // This is the only entry whose code is empty.
        consultStatus.put("全部", "");
        consultStatus.put("待提交", "1");

        consultStatus.put("待修改", "2");

        consultStatus.put("已取消", "3");


        consultStatus.put("待付费", "5");

        consultStatus.put("待安排", "6");

        consultStatus.put("待会诊", "7");

        consultStatus.put("待报告", "8");

        consultStatus.put("待审核", "9");

        consultStatus.put("不通过", "10");

        consultStatus.put("已完成", "11");


        consultStatus.put("已删除", "12");

        consultStatus.put("会诊中", "14");

        consultStatus.put("已结算", "21");
    }

    /*----------------------------------登录相关url-----------------------------------*/
    //登录
    public static final String LOGIN = "/Home/UserLogin";
    //登录二
    public static final String LOGIN_GET_USER_MODULE = "/ThirdPartyUserCenter/GetUserModule";
    //登录三
    public static final String LOGIN_GET_URLS = "/User/GetUserInfo";

    /*---------------------------------会诊相关url------------------------------*/
    //会诊列表
    public static final String CONSULT_GET_LIST = "/Doctor/GetPatientList";
    //会诊详情
    public static final String CONSULT_GET_DETAIL = "/Doctor/GetPatientDetail";
    //获取验证码
    public static final String CONSULT_SEND_CODE = "/Doctor/SendCode";
    //填写报告
    public static final String CONSULT_FILL_REPORT = "/Doctor/FillReport";
    // 联盟医院
    public static final String CONSULT_HOSPITAL = "/Doctor/GetLightHospitalList";

    /*----------------------------------会诊记录相关url-------------------------------*/
    //病程记录
    public static final String RECORD_BING_CHENG = "/Patient/GetProgressNote";
    //检验报告
    public static final String RECORD_JIAN_YAN = "/Patient/GetLabReport";
    //病理报告
    public static final String RECORD_BING_LI = "/Patient/GetExamReport";
    //医嘱
    public static final String RECORD_YI_ZHU = "/Patient/GetDoctorOrder";
    //附件
    public static final String RECORD_FU_JIAN = "/Doctor/GetConsultResources";
    //手术记录
    public static final String RECORD_SHOU_SHU = "/Patient/GetOperationRecord";

    /*--------------------------------双向转诊相关URL-------------------------------*/
    // 获取科室列表
    public static final String GET_DEPARTMENT_LIST = "api.transfer.department.list";
    /**
     * The transfer, image and pathology entries are dotted method names rather than slash paths
     * like the login and consult ones.
     */
    public static final String GET_HOSPITAL_LIST = "api.turn.hospital.relation";
    public static final String TRANS_OUT_LIST = "api.turn.out.patient.list.fresh";
    public static final String TRANS_IN_LIST = "api.turn.in.patient.list.fresh";
    public static final String TRANS_DETAIL = "api.turn.patient.infor.fresh";
    public static final String TRANS_COMMIT = "api.transfer.turn.application";
    public static final String TRANS_OPERATION = "api.turn.in.patient.deal.fresh";

    // 资讯
    public static String NEWS_BASE_URL = "http://www.news-portal.example";
    /**
     * This value is computed once when the class initializes, so reassigning NEWS_BASE_URL later
     * does not change NEWS_URL.
     */
    public static String NEWS_URL = NEWS_BASE_URL + "/hnsxzptcms/api/exe.htm";

    /*---------------------------------影像诊断相关-------------------------------*/
    //获取CODE
    public static final String IMAGE_GET_CODE = "api.pacs.top.get.code";
    //获取列表
    public static final String IMAGE_LIST = "api.pacs.top.case.list";
    //报告内容
    public static final String IMAGE_REPORT_DETAIL = "api.pacs.case.report.detail";
    //详情
    public static final String IMAGE_DETAIL = "api.pacs.top.case.detail";
    //接单
    public static final String IMAGE_AGREE = "api.pacs.top.case.agree";
    //拒绝
    public static final String IMAGE_REFUSE = "api.pacs.top.case.refuse";
    //签名
    public static final String IMAGE_REPORT_COMMIT = "api.pacs.top.case.report.commit";

    /*---------------------------------病理相关-------------------------------*/
    //获取CODE
    public static final String PATHOLOGY_GET_CODE = "api.bl.top.get.code";
    //获取列表
    public static final String PATHOLOGY_LIST = "api.bl.top.case.list";
    //病理详情
    public static final String PATHOLOGY_DETAIL = "api.bl.top.case.detail";
    //接单
    public static final String PATHOLOGY_AGREE = "api.bl.top.case.agree";
    //拒绝
    public static final String PATHOLOGY_REFUSE = "api.bl.top.case.refuse";
    //签名
    public static final String PATHOLOGY_REPORT_COMMIT = "api.bl.top.case.report.commit";
    //报告内容
    public static final String PATHOLOGY_REPORT_DETAIL = "api.bl.case.report.detail";

    /**
     * Holds the base address for each module id and is empty until saveUrl is called. Saving a
     * second address for the same id replaces the first.
     */
    public static Map<Integer, String> urlModels = new HashMap<>();

    /**
     * In this class only getQavUrl reads this flag, and only while no QAV address is stored, so
     * changing it after the first getQavUrl call has no effect.
     */
    public static boolean isDebug = true;

    public static void saveUrl(@Type int type, String url) {
        urlModels.put(type, url);
    }

    /*--------------------------------登录服务器地址-------------------------------*/
    public static String getLoginUrl(Context context) {
        // Reads the server address from the private "fwq" preferences and falls back
        // to the built-in address when the key is absent.
        return context.getSharedPreferences("fwq", Context.MODE_PRIVATE).getString("fuwuqi", "https://ylxz.medportal.example/");
    }

    public static String getQavUrl() {
        // 未配置时按调试开关选择默认地址并缓存
        if (TextUtils.isEmpty(getUrl(QAV))) {
            saveUrl(QAV, isDebug ? "http://test.qav.cloud" +
                    ".medportal.example" : "http://qav.cloud.medportal.example");
        }
        // The map is read again so the caller gets the stored value, whether it was saved just now
        // or earlier.
        return getUrl(QAV);
    }

    /**
     * This getter and the four below do no fallback: each returns null until saveUrl has stored
     * that module's address.
     */
    public static String getImageUrl() {
        return getUrl(REMOTEIMAGE);
    }

    public static String getConsultUrl() {
        return getUrl(REMOTECONSULTAION);
    }

    public static String getPathologyUrl() {
        return getUrl(REMOTEPATHOLOGY);
    }

    public static String getTransUrl() {
        return getUrl(TWOWAYREFERRAL);
    }

    public static String getUltrasoundUrl() {
        return getUrl(REMOTEULTRASOUND);
    }

    /**
     * The id is autoboxed for the lookup. Ids outside 0 to 6 are accepted and return null unless
     * something has saved them.
     */
    public static String getUrl(@Type int type) {
        return urlModels.get(type);
    }

    /**
     * A null value is stored as the encoding of an empty string, so getTransString cannot tell a
     * stored null from a stored empty value.
     */
    public static void putTransString(String name, String value) {
        PreferenceUtils.putString(name,
                Base64Util.encode(value == null ? "" : value), AppContext.getAppContext(), "TRANS");
    }

    /**
     * When the name is absent, the empty default is handed to Base64Util.decode, so the result for
     * a missing key is whatever decode returns for empty input.
     */
    public static String getTransString(String name) {
        return Base64Util.decode(PreferenceUtils.getString(name, "", AppContext.getAppContext(), "TRANS"));
    }

    /**
     * Works like putTransString, except that null rather than "TRANS" goes as PreferenceUtils'
     * last argument. Values written here must be read with getString, which passes the same null.
     */
    public static void putString(String name, String value) {
        PreferenceUtils.putString(name,
                Base64Util.encode(value == null ? "" : value), AppContext.getAppContext(), null);
    }

    public static String getString(String name) {
        return Base64Util.decode(PreferenceUtils.getString(name, "", AppContext.getAppContext(), null));
    }

    public static String APP_CODE = "YOUR_APP_CODE";

    public static final String RECOGNIZE_REQUEST_URL = "http://aai.qcloud.com";

    public static final String RECOGNIZE_URL = "http://dev.qav.cloud.medportal.example";
}
