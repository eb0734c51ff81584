/*
 * Mirrors the same envelope of error code, count, message, success flag and untyped page field.
 * Here it wraps a list of entries, each holding an amount, a receive time, a flag and an
 * identifier. All members are plain storage, with no validation and no derived values.
 */
package model;

import java.util.List;

public class ContentInfo {

    private int ErrCode;
    private int Count;
    private String Message;
    private boolean Success;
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

    public static class ApiParamObjBean {

        /**
         * Kept as a double, so sums of amounts carry binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004 rather than 0.3.
         */
        private double Amount;
        /**
         * Held as raw text and never parsed here, so any format is accepted, and ordering two
         * values compares characters rather than instants.
         */
        private String ReceiveTime;
        private boolean IsLuckiest;
        private String RedPacketId;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getReceiveTime() {
            return ReceiveTime;
        }

        public void setReceiveTime(String ReceiveTime) {
            this.ReceiveTime = ReceiveTime;
        }

        /**
         * The getter name is the is prefix followed by the full field name, which is what produces
         * the doubled Is.
         */
        public boolean isIsLuckiest() {
            return IsLuckiest;
        }

        public void setIsLuckiest(boolean IsLuckiest) {
            this.IsLuckiest = IsLuckiest;
        }

        public String getRedPacketId() {
            return RedPacketId;
        }

        public void setRedPacketId(String RedPacketId) {
            this.RedPacketId = RedPacketId;
        }
    }
}
