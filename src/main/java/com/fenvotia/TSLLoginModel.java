/*
 * Holds one video login result as a plain serializable bean, so it can travel in an Intent extra.
 * Each field has a getter and a setter with no checks. The int fields start at 0 and the String
 * fields at null until set, and nothing ties one field to another.
 */
package com.fenvotia;

import java.io.Serializable;

/**
 * The video login data handed to LivingRoomActivity (as the "model" extra).
 */
public class TSLLoginModel implements Serializable {
    private String result;
    private String mes;
    private int appid;
    private int type;
    private int classid;
    private String sig;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
