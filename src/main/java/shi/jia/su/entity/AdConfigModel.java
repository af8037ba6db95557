/*
 * Plain data holder for a status reply: an integer code, a message, a string-to-string map named
 * obj and two integer flags, closeAd and vacation, each read and written only through its getter
 * and setter. Nothing is set at construction, so code and both flags start at 0, which equals
 * ERRORCODE.
 */
package shi.jia.su.entity;

import java.util.Map;

public class AdConfigModel {
    private int code;

    private String msg;

    private Map<String,String> obj;

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    public int getCloseAd() {
        return closeAd;
    }

    private int closeAd;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    private int vacation;


}
