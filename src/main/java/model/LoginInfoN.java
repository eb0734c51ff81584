/*
 * Stores the same result envelope as the other response classes, with a list of entries that each
 * describe one user: identifiers, names, avatar links, two amounts, company and position data, a
 * description, a push URL and a cover. The class does nothing beyond storage. It shares no base
 * type with the other envelopes, so a change to the common fields must be repeated in each class.
 */
package model;

import java.util.List;

public class LoginInfoN {

    private int ErrCode;
    private int Count;
    private String Message;
    private boolean Success;
    /**
     * PageSource is untyped: any value, including null, is kept as given, and whoever reads it
     * must check its runtime type before casting.
     */
    private Object PageSource;
    private List<ApiParamObjBean> ApiParamObj;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int ErrCode) {
        this.ErrCode = ErrCode;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public Object getPageSource() {
        return PageSource;
    }

    public void setPageSource(Object PageSource) {
        this.PageSource = PageSource;
    }

    public List<ApiParamObjBean> getApiParamObj() {
        return ApiParamObj;
    }

    public void setApiParamObj(List<ApiParamObjBean> ApiParamObj) {
        this.ApiParamObj = ApiParamObj;
    }

    /**
     * Under JavaBeans naming, the property behind getUserId is userId, which differs in case from
     * the field UserId. The same holds for every field here except rtmpPushUrl, whose name already
     * matches the property its accessors produce.
     */
    public static class ApiParamObjBean {

        private String UserId;
        private String UserName;
        private String Name;
        private String Avatar;
        private String WechatAvatar;
        private String OpenId;
        /**
         * Amount and CashAmount are separate doubles with no relation enforced between them;
         * either can exceed the other, and both default to 0.0.
         */
        private double Amount;
        private double CashAmount;
        /**
         * Unlike CompanyId, this field is typed Object, so a string, a number or null all fit, and
         * callers must check the type before casting.
         */
        private Object CompanyName;
        private String CompanyId;
        private String PositionName;
        private String LiveDesc;
        private String rtmpPushUrl;
        private String RoomCover;

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getWechatAvatar() {
            return WechatAvatar;
        }

        public void setWechatAvatar(String WechatAvatar) {
            this.WechatAvatar = WechatAvatar;
        }

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }

        public String getRtmpPushUrl() {
            return rtmpPushUrl;
        }

        /**
         * Replaces the stored URL outright; nothing validates the string, so a malformed value is
         * kept as given.
         */
        public void setRtmpPushUrl(String rtmpPushUrl) {
            this.rtmpPushUrl = rtmpPushUrl;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getCashAmount() {
            return CashAmount;
        }

        public void setCashAmount(double CashAmount) {
            this.CashAmount = CashAmount;
        }

        public Object getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(Object CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getLiveDesc() {
            return LiveDesc;
        }

        public void setLiveDesc(String LiveDesc) {
            this.LiveDesc = LiveDesc;
        }

        public String getRoomCover() {
            return RoomCover;
        }

        public void setRoomCover(String RoomCover) {
            this.RoomCover = RoomCover;
        }
    }
}
