/*
 * Plain data holder with public fields and a getter and setter for each one. It has no constructor
 * and does no parsing, so every int field starts at 0 and every String field at null until it is
 * set. Callers can use the fields directly or go through the accessors; the two paths read and
 * write the same storage.
 */
package zj.health.remote.pathology.Model;

public class Info {
    public int appid;
    public int projectid;
    public String secretid;
    public int sub_service_type;
    public int engine_model_type;
    public String callback_url;
    public int res_text_format;
    public int res_type;
    public int source_type;
    public String url;
    /**
     * Stored as a 32-bit int, so it cannot hold any value above 2,147,483,647; widen it to long if
     * larger values are ever needed.
     */
    public int timestamp;
    /**
     * Same 32-bit int range as timestamp.
     */
    public int expired;
    /**
     * Also a plain int, so a negative or zero value is accepted as it stands.
     */
    public int nonce;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public String getSecretid() {
        return secretid;
    }

    public void setSecretid(String secretid) {
        this.secretid = secretid;
    }

    public int getSub_service_type() {
        return sub_service_type;
    }

    public void setSub_service_type(int sub_service_type) {
        this.sub_service_type = sub_service_type;
    }

    public int getEngine_model_type() {
        return engine_model_type;
    }

    public void setEngine_model_type(int engine_model_type) {
        this.engine_model_type = engine_model_type;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public int getRes_text_format() {
        return res_text_format;
    }

    public void setRes_text_format(int res_text_format) {
        this.res_text_format = res_text_format;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getNonce() {
        return nonce;
    }

    public void setNonce(int nonce) {
        this.nonce = nonce;
    }
}
