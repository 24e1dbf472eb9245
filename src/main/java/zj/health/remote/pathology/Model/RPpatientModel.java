/*
 * Holds the patient block of a case detail. Every field, including age, is kept as text. A missing
 * key yields an empty string rather than null.
 */
package zj.health.remote.pathology.Model;

import org.json.JSONObject;

public class RPpatientModel {
    public String name ;
    public String sex ;
    public String age ;
    public String marriage ;
    public String nation ;
    public String job ;
    public String card ;
    public String visit_id ;
    public String address ;
    public String phone;
    public RPpatientModel(JSONObject json){
        this.name = json.optString("name");
        this.sex = json.optString("sex");
        this.age = json.optString("age");
        this.marriage = json.optString("marriage");
        this.nation = json.optString("nation");
        this.job = json.optString("job");
        this.card = json.optString("card");
        this.visit_id = json.optString("visit_id");
        this.address = json.optString("address");
        this.phone = json.optString("phone");
    }
}
