/*
 * Stores a result envelope whose list entries each hold one detailed user record. A record covers
 * names and identifiers, several date-like text fields, organisational placement with paired CN
 * and EN name fields, brand, project and company data, three untyped fields and numeric scores.
 * Each accessor pair reads or writes only its own field, so a record can be filled in any order
 * and no setter affects another field. Primitive fields default to 0, 0.0 or false, and all others
 * to null, until set.
 */
package model;

import java.util.List;

public class UserInfo {

    private int ErrCode;
    /**
     * Count is independent of the list: a Count of 3 alongside an empty or null ApiParamObj is
     * stored without complaint.
     */
    private int Count;
    private String Message;
    private boolean Success;
    private Object PageSource;
    /**
     * getApiParamObj returns this very list, so callers that add or remove entries change the
     * stored state directly.
     */
    private List<ApiParamObjBean> ApiParamObj;

    /**
     * ErrCode and Success are stored separately, and nothing keeps them consistent, so a reader
     * must decide which one to rely on.
     */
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

    /**
     * Any object, including null, is returned exactly as it was set, so the caller must check its
     * type before use.
     */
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
     * No constructor is declared, so only the implicit no-argument one exists; an instance starts
     * with every field at its default and is filled through the setters.
     */
    public static class ApiParamObjBean {

        private String UserId;
        private String Name;
        private String UserName;
        /**
         * State is a bare int with no range check, so any value, negatives included, is stored.
         */
        private int State;
        /**
         * Defaults to false, so a record whose setter is never called reports false from
         * isIsDelete.
         */
        private boolean IsDelete;
        /**
         * CreateTime and the other date-like fields (Birthday, CareerBeginDate, EntryTime,
         * QuitTime) are plain strings. No format is enforced, and comparing two of them orders
         * characters, not dates.
         */
        private String CreateTime;
        private String Creator;
        private String ProjectCode;
        /**
         * Any int is accepted without a range check, and the value reads 0 before it is set.
         */
        private int Sex;
        private String Avatar;
        private String Birthday;
        private String IDCard;
        private String MobilePhone;
        private String CareerBeginDate;
        private String EntryTime;
        private String QuitTime;
        /**
         * IsOnJob is an int rather than a boolean, so its getter is getIsOnJob instead of an
         * is-prefixed form, and it can hold more than two values.
         */
        private int IsOnJob;
        private String Email;
        private String M1;
        private String M2;
        private String M3;
        private String M4;
        private String M5;
        private String M6;
        private String AreaName;
        private String CityName;
        private String BrandId;
        private String BrandName;
        private String PositionId;
        private String PositionNameCN;
        private String PositionNameEN;
        private String PartName;
        private String ProjectName;
        private String CompanyId;
        private String CompanyCode;
        private String CompanyNameCN;
        private String CompanyNameEN;
        private String Password;
        private String PermissionCode;
        /**
         * NickName, OpenId and WechatAvatar are typed Object while the neighbouring text fields
         * are String, so readers must check the runtime type before treating them as text.
         */
        private Object NickName;
        private Object OpenId;
        private Object WechatAvatar;
        /**
         * Point and AbilityPoint are doubles, so adding many of them accumulates binary rounding
         * error: 0.1 added ten times sums to 0.9999999999999999, not 1.0.
         */
        private double Point;
        /**
         * CertLevel is an int here but a String in UserLevelInfo's entries, so moving a value
         * between the two needs an explicit conversion in one direction or the other.
         */
        private int CertLevel;
        private String ProjectImage;
        private double AbilityPoint;
        private int SecurityAccount;

        public String getUserId() {
            return UserId;
        }

        /**
         * There is no uniqueness or null check, so duplicate or null identifiers are stored as
         * given.
         */
        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        /**
         * The name is the is prefix plus the field name IsDelete, which gives isIsDelete; a
         * JavaBeans introspector derives the property isDelete from this getter.
         */
        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String Creator) {
            this.Creator = Creator;
        }

        public String getProjectCode() {
            return ProjectCode;
        }

        public void setProjectCode(String ProjectCode) {
            this.ProjectCode = ProjectCode;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public String getCareerBeginDate() {
            return CareerBeginDate;
        }

        public void setCareerBeginDate(String CareerBeginDate) {
            this.CareerBeginDate = CareerBeginDate;
        }

        public String getEntryTime() {
            return EntryTime;
        }

        public void setEntryTime(String EntryTime) {
            this.EntryTime = EntryTime;
        }

        public String getQuitTime() {
            return QuitTime;
        }

        public void setQuitTime(String QuitTime) {
            this.QuitTime = QuitTime;
        }

        public int getIsOnJob() {
            return IsOnJob;
        }

        public void setIsOnJob(int IsOnJob) {
            this.IsOnJob = IsOnJob;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public Object getWechatAvatar() {
            return WechatAvatar;
        }

        public void setWechatAvatar(Object WechatAvatar) {
            this.WechatAvatar = WechatAvatar;
        }

        public String getPermissionCode() {
            return PermissionCode;
        }

        public void setPermissionCode(String PermissionCode) {
            this.PermissionCode = PermissionCode;
        }

        public Object getOpenId() {
            return OpenId;
        }

        public void setOpenId(Object OpenId) {
            this.OpenId = OpenId;
        }

        public Object getNickName() {
            return NickName;
        }

        public void setNickName(Object NickName) {
            this.NickName = NickName;
        }

        public String getCompanyId() {
            return CompanyId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public String getPositionId() {
            return PositionId;
        }

        public void setPositionId(String PositionId) {
            this.PositionId = PositionId;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String CompanyCode) {
            this.CompanyCode = CompanyCode;
        }

        public String getCompanyNameCN() {
            return CompanyNameCN;
        }

        public void setCompanyNameCN(String CompanyNameCN) {
            this.CompanyNameCN = CompanyNameCN;
        }

        public String getCompanyNameEN() {
            return CompanyNameEN;
        }

        public void setCompanyNameEN(String CompanyNameEN) {
            this.CompanyNameEN = CompanyNameEN;
        }

        public String getM4() {
            return M4;
        }

        public void setM4(String M4) {
            this.M4 = M4;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getM3() {
            return M3;
        }

        public void setM3(String M3) {
            this.M3 = M3;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getM2() {
            return M2;
        }

        public void setM2(String M2) {
            this.M2 = M2;
        }

        public String getPartName() {
            return PartName;
        }

        public void setPartName(String PartName) {
            this.PartName = PartName;
        }

        public String getM1() {
            return M1;
        }

        public void setM1(String M1) {
            this.M1 = M1;
        }

        public String getPositionNameCN() {
            return PositionNameCN;
        }

        public void setPositionNameCN(String PositionNameCN) {
            this.PositionNameCN = PositionNameCN;
        }

        public String getPositionNameEN() {
            return PositionNameEN;
        }

        public void setPositionNameEN(String PositionNameEN) {
            this.PositionNameEN = PositionNameEN;
        }

        public String getM5() {
            return M5;
        }

        public void setM5(String M5) {
            this.M5 = M5;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getM6() {
            return M6;
        }

        public void setM6(String M6) {
            this.M6 = M6;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
        }

        public String getProjectImage() {
            return ProjectImage;
        }

        public void setProjectImage(String ProjectImage) {
            this.ProjectImage = ProjectImage;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public double getPoint() {
            return Point;
        }

        /**
         * Accepts any double, including negatives, NaN and infinities, without any check.
         */
        public void setPoint(double Point) {
            this.Point = Point;
        }

        public int getCertLevel() {
            return CertLevel;
        }

        public void setCertLevel(int CertLevel) {
            this.CertLevel = CertLevel;
        }

        public double getAbilityPoint() {
            return AbilityPoint;
        }

        public void setAbilityPoint(double AbilityPoint) {
            this.AbilityPoint = AbilityPoint;
        }

        public int getSecurityAccount() {
            return SecurityAccount;
        }

        /**
         * Stores any int unchanged; there is no range or sign check.
         */
        public void setSecurityAccount(int SecurityAccount) {
            this.SecurityAccount = SecurityAccount;
        }
    }
}
