/*
 * Holds one transfer-application record as plain data: an outer object that inherits from
 * TransBaseModel and carries a single ModelBean, and the bean itself with an int id plus forty-two
 * String fields about the patient, the sending and receiving sides, clinical readings and the
 * request's state. No method converts, checks or links values. Every getter returns exactly what
 * the matching setter last stored, or the field default if it was never set. Callers fill a bean,
 * attach it with setModel, and read it back through getModel.
 */
package zj.health.remote.trans_apply.model;

/**
 * Members other than model and its two accessors are inherited from TransBaseModel.
 */
public class TransDetailModel extends TransBaseModel
{
    /**
     * Null until setModel is called, and getModel never creates a bean on demand, so readers must
     * check for null before reaching into its fields.
     */
    private ModelBean model;

    public ModelBean getModel()
    {
        return model;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's ModelBean show
     * through getModel; passing null clears it.
     */
    public void setModel(ModelBean model)
    {
        this.model = model;
    }

    /**
     * Declared static so a bean can be built without an enclosing TransDetailModel; it holds no
     * reference back to the outer object.
     */
    public static class ModelBean
    {
        /**
         * The only numeric field: it reads 0 when never set, which cannot be told apart from a
         * real id of 0.
         */
        private int id;
        private String name;
        /**
         * Age is kept as text, so no range or number check happens here; any reader that parses it
         * must handle null and non-numeric text.
         */
        private String age;
        private String sex;
        /**
         * Kept as text with no date parsing, so its format is whatever the stored value carried;
         * the same holds for every time field below.
         */
        private String birthday;
        private String id_card;
        private String hospitalization_id;
        private String address;
        private String phone;
        private String other_phone;
        private String hospital_out;
        private String department_in;
        private String department_out;
        private String doctor_name;
        /**
         * Status is free text, not an enum, so comparisons must match the stored string exactly,
         * and null means it was never set.
         */
        private String status;
        private String apply_out_time;
        private String hospital_in;
        private String main_diagnosis;
        private String main_tell;
        /**
         * The five vital_signs_ fields are separate strings with no unit or range applied, and
         * each may be null on its own.
         */
        private String vital_signs_t;
        private String vital_signs_p;
        private String vital_signs_r;
        private String vital_signs_b;
        private String vital_signs_s;
        private String illness_and_reason;
        /**
         * No set of allowed levels is enforced; any string, including an empty one, is accepted.
         */
        private String danger_level;
        private String isolation_requirements;
        private String require_content;
        private String tool;
        private String assessment;
        private String group_name;
        private String degree;
        private String type;
        private String living_time;
        private String advance_time;
        private String bed_type;
        private String illness_need;
        private String lanrelor_clinic_id;
        private String doctor_phone;
        private String other_require;
        /**
         * refuse and reason are independent strings; nothing in this bean ties either one to the
         * other or to status.
         */
        private String refuse;
        private String reason;
        private String apply_type;

        /**
         * Returns 0, not null, for a bean whose id was never set.
         */
        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        /**
         * Each String getter returns the stored reference directly; because String is immutable, a
         * caller cannot change the bean through the value it gets back.
         */
        public String getName()
        {
            return name;
        }

        /**
         * Each String setter takes null or empty values unchanged, with no trimming or validation.
         */
        public void setName(String name)
        {
            this.name = name;
        }

        public String getAge()
        {
            return age;
        }

        public void setAge(String age)
        {
            this.age = age;
        }

        public String getSex()
        {
            return sex;
        }

        public void setSex(String sex)
        {
            this.sex = sex;
        }

        public String getBirthday()
        {
            return birthday;
        }

        public void setBirthday(String birthday)
        {
            this.birthday = birthday;
        }

        public String getId_card()
        {
            return id_card;
        }

        public void setId_card(String id_card)
        {
            this.id_card = id_card;
        }

        public String getHospitalization_id()
        {
            return hospitalization_id;
        }

        public void setHospitalization_id(String hospitalization_id)
        {
            this.hospitalization_id = hospitalization_id;
        }

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public String getPhone()
        {
            return phone;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public String getOther_phone()
        {
            return other_phone;
        }

        public void setOther_phone(String other_phone)
        {
            this.other_phone = other_phone;
        }

        public String getHospital_out()
        {
            return hospital_out;
        }

        public void setHospital_out(String hospital_out)
        {
            this.hospital_out = hospital_out;
        }

        public String getDepartment_in()
        {
            return department_in;
        }

        public void setDepartment_in(String department_in)
        {
            this.department_in = department_in;
        }

        public String getDepartment_out()
        {
            return department_out;
        }

        public void setDepartment_out(String department_out)
        {
            this.department_out = department_out;
        }

        public String getDoctor_name()
        {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name)
        {
            this.doctor_name = doctor_name;
        }

        public String getStatus()
        {
            return status;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public String getApply_out_time()
        {
            return apply_out_time;
        }

        public void setApply_out_time(String apply_out_time)
        {
            this.apply_out_time = apply_out_time;
        }

        public String getHospital_in()
        {
            return hospital_in;
        }

        public void setHospital_in(String hospital_in)
        {
            this.hospital_in = hospital_in;
        }

        public String getMain_diagnosis()
        {
            return main_diagnosis;
        }

        public void setMain_diagnosis(String main_diagnosis)
        {
            this.main_diagnosis = main_diagnosis;
        }

        public String getMain_tell()
        {
            return main_tell;
        }

        public void setMain_tell(String main_tell)
        {
            this.main_tell = main_tell;
        }

        /**
         * Accessor names keep the field's underscores, for example getVital_signs_t for
         * vital_signs_t, so renaming a field also means renaming its pair of accessors.
         */
        public String getVital_signs_t()
        {
            return vital_signs_t;
        }

        public void setVital_signs_t(String vital_signs_t)
        {
            this.vital_signs_t = vital_signs_t;
        }

        public String getVital_signs_p()
        {
            return vital_signs_p;
        }

        public void setVital_signs_p(String vital_signs_p)
        {
            this.vital_signs_p = vital_signs_p;
        }

        public String getVital_signs_r()
        {
            return vital_signs_r;
        }

        public void setVital_signs_r(String vital_signs_r)
        {
            this.vital_signs_r = vital_signs_r;
        }

        public String getVital_signs_b()
        {
            return vital_signs_b;
        }

        public void setVital_signs_b(String vital_signs_b)
        {
            this.vital_signs_b = vital_signs_b;
        }

        public String getVital_signs_s()
        {
            return vital_signs_s;
        }

        public void setVital_signs_s(String vital_signs_s)
        {
            this.vital_signs_s = vital_signs_s;
        }

        public String getIllness_and_reason()
        {
            return illness_and_reason;
        }

        public void setIllness_and_reason(String illness_and_reason)
        {
            this.illness_and_reason = illness_and_reason;
        }

        public String getDanger_level()
        {
            return danger_level;
        }

        public void setDanger_level(String danger_level)
        {
            this.danger_level = danger_level;
        }

        public String getIsolation_requirements()
        {
            return isolation_requirements;
        }

        public void setIsolation_requirements(String isolation_requirements)
        {
            this.isolation_requirements = isolation_requirements;
        }

        public String getRequire_content()
        {
            return require_content;
        }

        public void setRequire_content(String require_content)
        {
            this.require_content = require_content;
        }

        public String getTool()
        {
            return tool;
        }

        public void setTool(String tool)
        {
            this.tool = tool;
        }

        public String getAssessment()
        {
            return assessment;
        }

        public void setAssessment(String assessment)
        {
            this.assessment = assessment;
        }

        public String getGroup_name()
        {
            return group_name;
        }

        public void setGroup_name(String group_name)
        {
            this.group_name = group_name;
        }

        public String getDegree()
        {
            return degree;
        }

        public void setDegree(String degree)
        {
            this.degree = degree;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getLiving_time()
        {
            return living_time;
        }

        public void setLiving_time(String living_time)
        {
            this.living_time = living_time;
        }

        public String getAdvance_time()
        {
            return advance_time;
        }

        public void setAdvance_time(String advance_time)
        {
            this.advance_time = advance_time;
        }

        public String getBed_type()
        {
            return bed_type;
        }

        public void setBed_type(String bed_type)
        {
            this.bed_type = bed_type;
        }

        public String getIllness_need()
        {
            return illness_need;
        }

        public void setIllness_need(String illness_need)
        {
            this.illness_need = illness_need;
        }

        /**
         * The accessor spelling follows the field exactly; changing either breaks every caller of
         * getLanrelor_clinic_id and setLanrelor_clinic_id.
         */
        public String getLanrelor_clinic_id()
        {
            return lanrelor_clinic_id;
        }

        public void setLanrelor_clinic_id(String lanrelor_clinic_id)
        {
            this.lanrelor_clinic_id = lanrelor_clinic_id;
        }

        public String getDoctor_phone()
        {
            return doctor_phone;
        }

        public void setDoctor_phone(String doctor_phone)
        {
            this.doctor_phone = doctor_phone;
        }

        public String getOther_require()
        {
            return other_require;
        }

        public void setOther_require(String other_require)
        {
            this.other_require = other_require;
        }

        public String getRefuse()
        {
            return refuse;
        }

        public void setRefuse(String refuse)
        {
            this.refuse = refuse;
        }

        public String getReason()
        {
            return reason;
        }

        public void setReason(String reason)
        {
            this.reason = reason;
        }

        /**
         * Like status, apply_type is plain text that readers compare as stored; it is null if
         * never set.
         */
        public String getApply_type()
        {
            return apply_type;
        }

        public void setApply_type(String apply_type)
        {
            this.apply_type = apply_type;
        }
    }
}
