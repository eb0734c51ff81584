/*
 * Holds the app's server endpoints as string constants built from two base addresses, an API host
 * and a web portal host. The update URL is used by UpdateAppUtil. The web-module entries open a
 * portal page through a forced-login redirect and end with uid=, so the current user ID is
 * appended to them.
 */
package norrirel.com.lingke_sales.utils;

/**
 * All fields are static final Strings built only from literals and other constants, so each one is
 * fixed when the class is compiled.
 */
public class UrlUtils {

    //公共前段
    public final static String ImageIP = "http://api.training-portal.example/";
    /**
     * Every forced-login entry embeds this base as its url= target, and appending an ID such as 42
     * to course ends the string with &uid=42.
     */
    public final static String Base2IP = "http://www.training-portal.example/";

    //升级
    public final static String update = ImageIP + "api/commonapi?API=Al_AppVersion&VersionType=android";
    //基础信息添加
    public final static String getBaseInfo1 = Base2IP+"api/commonapi?API=Dev_GetLoginUserInfoById";
    /**
     * Both user-info endpoints are on the portal base, unlike update, which uses the API base.
     */
    public final static String getBaseInfo2 = Base2IP+"api/commonapi?API=Dev_GetUserCertInfo";
    //以下地址末尾接当前用户ID
    //验证字符串
    public final static String certification = ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"CP/V/learning--map"+"&code=FORCE_LOGIN_CODE&uid=";

    //课程体系
    public final static String course= ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"CP/V/course--list" +"&code=FORCE_LOGIN_CODE&uid=";

    //测评系统
    public final static String test = ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"exam/home/examlist" +"&code=FORCE_LOGIN_CODE&uid=";

    //调研系统
    public final static String research= ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"exam/home/surveylist" +"&code=FORCE_LOGIN_CODE&uid=";

    //培训管理
    public final static String train= ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"/CP/V/train--MyTrains" +"&code=FORCE_LOGIN_CODE&uid=";

    //兑换商城
    public final static String pointShop = ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"CP/V/mall--index" +"&code=FORCE_LOGIN_CODE&uid=";

    //系统消息
    public final static String systemMessage = ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"CP/V/messsage--index" +"&code=FORCE_LOGIN_CODE&uid=";

    //意见反馈
    public final static String feedback = ImageIP + "AuthCenter/Login/AppForceLogin?&url=" + Base2IP +"CP/V/feedback--index" +"&code=FORCE_LOGIN_CODE&uid=";

    //忘记密码
    public final static String findpwd = Base2IP+"appfind-pwd.html";
}
