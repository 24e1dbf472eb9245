package zj.health.remote.trans_apply.model;

import java.util.List;

/**
 * Reply of api.transfer.department.list: the departments of one hospital.
 */
public class TransDepartmentModel extends TransBaseModel {

    /**
     * Stays null when the reply carries no list, since nothing here gives it a default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The field names are the reply's JSON keys, so renaming them stops those values being read.
     */
    public static class ListBean {
        private String department_id;
        private String department_name;

        public String getDepartment_id() {
            return department_id;
        }

        public String getDepartment_name() {
            return department_name;
        }
    }
}
