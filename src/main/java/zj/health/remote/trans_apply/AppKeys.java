/*
 * Collects constants shared across the app: key names for user fields, three channel ids held as
 * strings, three int user-type codes, and the trans_* keys for the transfer application form.
 */
package zj.health.remote.trans_apply;

public class AppKeys {


    /**
     * All members are compile-time constants, so Java inlines their values into callers, and
     * callers must be recompiled when a value changes.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user";
    public static final String KEY_FEATURE = "feature";

    public static final String KEY_REAL_NAME = "realName";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_SECTION_NAME = "sectionName";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_UNIT_NAME = "unitName";
    public static final String KEY_DOCTOR_ID = "doctorId";
    public static final String KEY_SECTION_ID = "sectionId";

    public static final String KEY_UNION_ID = "unionId";
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_GENDER = "gender";


    /**
     * These ids are kept as strings, not ints, so callers pass them as text.
     */
    public static final String carousel_channel_id = "636";
    public static final String news_list_channel_id = "628";
    public static final String news_detail_id = "278";


    /**
     * Three distinct codes, 100, 101 and 102.
     */
    public static final int TYPE_DOC = 100;
    public static final int TYPE_PRO = 101;
    public static final int TYPE_ADM = 102;
    //转院


    public static final String KEY_TRANS_DAY = "trans_day";
    /**
     * Day, month and year sit under three separate keys rather than one date key.
     */
    public static final String KEY_TRANS_MONTH = "trans_month";
    public static final String KEY_TRANS_YEAR = "trans_year";
    public static final String KEY_TRANS_NAME = "trans_name";//姓名

    public static final String KEY_TRANS_SEX = "trans_sex";
    public static final String KEY_TRANS_AGE = "trans_age" ;// 年齡
    public static final String KEY_TRANS_ID_CARD = "trans_id_card";//身份证号
    public static final String KEY_TRANS_HOSPITALIZATION_ID = "trans_hospitalization_id" ;
    /**
     * The patient phone, the contact phone (trans_main_tell), the doctor phone and the other phone
     * each get their own key.
     */
    public static final String KEY_TRANS_PHONE = "trans_phone";//	              病人电话

    public static final String KEY_TRANS_ADDRESS = "trans_address";// 居住地址

    public static final String KEY_TRANS_MAIN_TELL = "trans_main_tell";//,          联系人电话

    public static final String KEY_TRANS_DOCTOR_PHONE = "trans_doctor_phone"; //  主管医生电话

    public static final String KEY_TRANS_OTHER_PHONE = "trans_other_phone"; // otherTell

    public static final String KEY_TRANS_DOCTOR_NAME = "trans_doctor_name"; // 主管医生姓名

    public static final String KEY_TRANS_TYPE = "trans_type"; // 转科类型

    /**
     * Each hospital and department here has a matching *_ID key further down, so a name and its id
     * are kept under separate keys.
     */
    public static final String KEY_TRANS_HOSPITAL_OUT = "trans_hospital_out" ; //   hospitalOut   院区名称

    public static final String KEY_TRANS_REASON = "trans_reason" ; //   转科原因

    public static final String KEY_TRANS_DEPARTMENT_OUT = "trans_department_out"; // 转出科室

    public static final String KEY_TRANS_HOSPITAL_IN = "trans_hospital_in"; // hospitalIn

    public static final String KEY_TRANS_DEPARTMENT_IN = "trans_department_in" ; // 转入科室

    public static final String KEY_TRANS_MAIN_DIAGNOSIS = "trans_main_diagnosis"; // 主要诊断

    public static final String KEY_TRANS_HOSPITAL_OUT_ID = "trans_hospital_out_id"; // 转出医院ID

    public static final String KEY_TRANS_DEPARTMENT_OUT_ID = "trans_department_out_id"; // 转出科室ID

    public static final String KEY_TRANS_HOSPITAL_IN_ID = "trans_hospital_in_id" ; // 转入医院ID

    public static final String KEY_TRANS_DEPARTMENT_IN_ID = "trans_department_in_id"; // 转入科室ID

    /**
     * Most trans_* values are a detail-model field name with a trans_ prefix. trans_main_tell,
     * trans_reason, trans_illness, the *_id keys and trans_temp3 have no field of that name in the
     * detail models.
     */
    public static final String KEY_TRANS_VITAL_SIGNS_T = "trans_vital_signs_t"; // 体温

    public static final String KEY_TRANS_VITAL_SIGNS_P = "trans_vital_signs_p"; // 脉搏

    public static final String KEY_TRANS_VITAL_SIGNS_R = "trans_vital_signs_r"; // 呼吸

    public static final String KEY_TRANS_VITAL_SIGNS_B = "trans_vital_signs_b";    // 血压

    public static final String KEY_TRANS_VITAL_SIGNS_S = "trans_vital_signs_s";    // 意识

    public static final String KEY_TRANS_ILLNESS = "trans_illness";    // 病情和出院原因

    public static final String KEY_TRANS_DANGER_LEVEL = "trans_danger_level";    // 病情危险程度

    public static final String KEY_TRANS_ISOLATION_REQUIREMENTS = "trans_isolation_requirements";    // 隔离要求

    public static final String KEY_TRANS_REQUIRE_CONTENT = "trans_require_content";    //求助内容

    public static final String KEY_TRANS_TOOL = "trans_tool";    // 搬运工具

    public static final String KEY_TRANS_ASSESSMENT = "trans_assessment";    // 评估、分组

    /**
     * This key matches the living_time field of both detail models.
     */
    public static final String KEY_TRANS_LIVING_TIME = "trans_living_time" ;



    public static final String KEY_TRANS_TEMP3 = "trans_temp3" ;
}
