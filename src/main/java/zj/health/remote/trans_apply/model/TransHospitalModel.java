/*
 * Gson-read reply listing referral target hospitals. Each InHosListBean pairs a hospital_id with
 * its display name, next to the message fields inherited from TransBaseModel.
 */
package zj.health.remote.trans_apply.model;

import java.util.List;

/**
 * Reply of api.turn.hospital.relation: the hospitals this unit can refer patients to.
 */
public class TransHospitalModel extends TransBaseModel {

    private List<InHosListBean> inHosList;

    public List<InHosListBean> getInHosList() {
        return inHosList;
    }

    public static class InHosListBean {
        private String hospital_id;
        private String hospital_name;

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }
    }
}
