/*
 * Holds the same result envelope, with its fields declared in a different order, wrapping a list
 * of entries that each pair a CertName with a CertLevel. Field order does not affect any accessor.
 */
package model;

import java.util.List;

public class UserLevelInfo {

    private List<ApiParamObjBean> ApiParamObj;
    private int Count;
    private int ErrCode;
    private String Message;
    private Object PageSource;
    private boolean Success;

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

    /**
     * Stores the given list itself rather than a copy; a null argument makes getApiParamObj return
     * null.
     */
    public void setApiParamObj(List<ApiParamObjBean> ApiParamObj) {
        this.ApiParamObj = ApiParamObj;
    }

    public static class ApiParamObjBean {

        private String CertName;
        /**
         * CertLevel is text here, while UserInfo holds an int of the same name. Converting it with
         * Integer.parseInt throws NumberFormatException on non-numeric text, and also on null.
         */
        private String CertLevel;

        public String getCertName() {
            return CertName;
        }

        public void setCertName(String CertName) {
            this.CertName = CertName;
        }

        public String getCertLevel() {
            return CertLevel;
        }

        public void setCertLevel(String CertLevel) {
            this.CertLevel = CertLevel;
        }
    }
}
