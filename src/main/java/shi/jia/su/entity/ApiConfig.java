/*
 * Constant strings for a remote HTTP API: one base address and relative endpoint paths with no
 * leading slash, because baseUrl already ends in one, so baseUrl + login gives a full address.
 */
package shi.jia.su.entity;

public class ApiConfig {
    public static final String baseUrl = "https://203.0.113.10/m/";
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
    public static final String register = "api/doRegister";
    public static final String login = "api/dologin";
    public static final String modifyPw = "api/updatePsw";
    public static final String modifyVip = "api/updateVip";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String delAccount = "api/delAccount";
}
