package zj.health.remote.trans_apply.model;

/**
 * Common reply of the referral server, read by Gson: "I" is the message shown to the user (its
 * text tells success), "M" the detail for the log.
 */
public class TransBaseModel {

    private String I;
    private String M;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }
}
