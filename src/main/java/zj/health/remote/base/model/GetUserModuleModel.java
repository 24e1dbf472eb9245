/*
 * Holds a reply made of an int code, a text message and a list of RetDataBean entries, and finds
 * an entry by its Pu_Type. The JSONObject constructor leaves every field at its default, so
 * ret_data stays null until setRet_data is called, and values reach the object only through the
 * setters.
 */
package zj.health.remote.base.model;

import java.util.List;

import org.json.JSONObject;

public class GetUserModuleModel {
    private int ret_code;

    private String ret_info;

    private List<RetDataBean> ret_data;

    public GetUserModuleModel(JSONObject json) {

    }

    public int getRet_code() {
        return ret_code;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_info() {
        return ret_info;
    }

    public void setRet_info(String ret_info) {
        this.ret_info = ret_info;
    }

    public List<RetDataBean> getRet_data() {
        return ret_data;
    }

    /**
     * Scans ret_data in list order and returns the first entry whose Pu_Type equals type, so with
     * duplicate types the earlier entry wins. It returns null when nothing matches or the list is
     * empty. ret_data must be set first, since iterating a null list throws NullPointerException.
     */
    public RetDataBean getData(int type) {

        for (RetDataBean b : ret_data) {
            if (b.getPu_Type() == type) {
                return b;
            }
        }
        return null;
    }

    public void setRet_data(List<RetDataBean> ret_data) {
        this.ret_data = ret_data;
    }

    /**
     * One entry of ret_data. Pu_Type is the value getData matches on, and Pu_Order is kept as text
     * rather than as a number.
     */
    public static class RetDataBean {
        private int Pu_Id;
        private int Pu_Type;
        private String Pu_Css;
        private String Pu_Name;
        private String Pu_Order;
        private String Pu_Des;
        private String Pu_AppApiUrl;

        public int getPu_Id() {
            return Pu_Id;
        }

        public void setPu_Id(int Pu_Id) {
            this.Pu_Id = Pu_Id;
        }

        public int getPu_Type() {
            return Pu_Type;
        }

        public void setPu_Type(int Pu_Type) {
            this.Pu_Type = Pu_Type;
        }

        public String getPu_Css() {
            return Pu_Css;
        }

        public void setPu_Css(String Pu_Css) {
            this.Pu_Css = Pu_Css;
        }

        public String getPu_Name() {
            return Pu_Name;
        }

        public void setPu_Name(String Pu_Name) {
            this.Pu_Name = Pu_Name;
        }

        public String getPu_Order() {
            return Pu_Order;
        }

        public void setPu_Order(String Pu_Order) {
            this.Pu_Order = Pu_Order;
        }

        public String getPu_Des() {
            return Pu_Des;
        }

        public void setPu_Des(String Pu_Des) {
            this.Pu_Des = Pu_Des;
        }

        public String getPu_AppApiUrl() {
            return Pu_AppApiUrl;
        }

        public void setPu_AppApiUrl(String Pu_AppApiUrl) {
            this.Pu_AppApiUrl = Pu_AppApiUrl;
        }
    }
}
