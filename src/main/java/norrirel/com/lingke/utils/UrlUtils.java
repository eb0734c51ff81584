/*
 * Holds the server addresses the app builds requests from: two base hosts, pages and API calls
 * joined onto the second host, and login-redirect addresses for each app section. The redirect
 * strings carry a fixed code parameter and embed their target page as a url query value.
 */
package norrirel.com.lingke.utils;

/**
 * 接口类
 */
public class UrlUtils {
    /**
     * The redirect addresses below spell this host out literally instead of referencing it, so
     * changing it leaves them unchanged.
     */
    public static final String ImageIP = "http://lms-media.example/";
    /**
     * Joined strings built from this host are compile-time constants, so code using them must be
     * recompiled after it changes.
     */
    public static final String Base2IP = "http://lms.example/";
    public static final String findpwd = UrlUtils.Base2IP + "appfind-pwd.html";
    /**
     * Both info addresses call the same commonapi endpoint and differ only in the API query value.
     */
    public static final String getBaseInfo1 = UrlUtils.Base2IP + "api/commonapi?API=Jason_GetLoginUserInfoById";
    public static final String getBaseInfo2 = UrlUtils.Base2IP + "api/commonapi?API=Jason_GetUserCertInfo";
    //以下地址末尾接当前用户ID

    //认证
    public static final String certification = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/learning--map&code=LOGIN_CODE&uid=";
    //课程
    public static final String course = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/course--list&code=LOGIN_CODE&uid=";
    //测试
    public static final String test = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/exam/home/examlist&code=LOGIN_CODE&uid=";
    //调研
    public static final String research = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/exam/home/surveylist&code=LOGIN_CODE&uid=";
    //培训项目
    public static final String train = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example//CP/V/train--MyTrains&code=LOGIN_CODE&uid=";
    //积分商城
    public static final String pointShop = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/mall--index&code=LOGIN_CODE&uid=";
    //系统消息
    public static final String systemMessage = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/messsage--index&code=LOGIN_CODE&uid=";
    //意见反馈
    public static final String feedback = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/feedback--index&code=LOGIN_CODE&uid=";
}
