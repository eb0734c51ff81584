package norrirel.com.lingke.utils;

import norrirel.com.lingke_sales.utils.SPUtils;
import norrirel.com.lingke_sales.utils.UIUtils;

/**
 * 接口类
 */
public class UrlUtils {
    public static final String ImageIP = "http://lms-media.example/";
    public static final String Base2IP = "http://lms.example/";
    public static final String findpwd = UrlUtils.Base2IP + "appfind-pwd.html";
    public static final String getBaseInfo1 = UrlUtils.Base2IP + "api/commonapi?API=Jason_GetLoginUserInfoById";
    public static final String getBaseInfo2 = UrlUtils.Base2IP + "api/commonapi?API=Jason_GetUserCertInfo";
    static String userid = SPUtils.getString(UIUtils.getContext(), "UserID", null);

    //认证
    public static final String certification = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/learning--map&uid=" + userid + "&code=LOGIN_CODE";
    //课程
    public static final String course = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/course--list&uid=" + userid + "&code=LOGIN_CODE";
    //测试
    public static final String test = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/exam/home/examlist&uid=" + userid + "&code=LOGIN_CODE";
    //调研
    public static final String research = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/exam/home/surveylist&uid=" + userid + "&code=LOGIN_CODE";
    //培训项目
    public static final String train = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example//CP/V/train--MyTrains&uid=" + userid + "&code=LOGIN_CODE";
    //积分商城
    public static final String pointShop = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/mall--index&uid=" + userid + "&code=LOGIN_CODE";
    //系统消息
    public static final String systemMessage = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/messsage--index&uid=" + userid + "&code=LOGIN_CODE";
    //意见反馈
    public static final String feedback = "http://lms-media.example/AuthCenter/Login/AppForceLogin?&url=http://lms.example/CP/V/feedback--index&uid=" + userid + "&code=LOGIN_CODE";
}
