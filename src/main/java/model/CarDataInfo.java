/*
 * Holds one result envelope as plain mutable state: an error code, a count, a message, a success
 * flag, an untyped page field, one nested data-set object and a list of parameter entries. Nothing
 * is computed; each getter returns what its setter last stored, so ints start at 0, Success at
 * false and every reference at null until set.
 */
package model;

import java.util.List;

public class CarDataInfo {

    private int ErrCode;
    /**
     * Count is stored apart from ApiParamObj, and nothing here keeps it equal to the list size, so
     * Count 5 with a two-element list is accepted.
     */
    private int Count;
    private String Message;
    private boolean Success;
    private Object PageSource;
    private ApiDataSetObjBean ApiDataSetObj;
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

    public ApiDataSetObjBean getApiDataSetObj() {
        return ApiDataSetObj;
    }

    public void setApiDataSetObj(ApiDataSetObjBean ApiDataSetObj) {
        this.ApiDataSetObj = ApiDataSetObj;
    }

    public List<ApiParamObjBean> getApiParamObj() {
        return ApiParamObj;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show
     * through getApiParamObj.
     */
    public void setApiParamObj(List<ApiParamObjBean> ApiParamObj) {
        this.ApiParamObj = ApiParamObj;
    }

    public static class ApiDataSetObjBean {
    }

    /**
     * Each entry carries three independent strings, and none of them is checked or derived from
     * another.
     */
    public static class ApiParamObjBean {

        private String KnowledgeCode;
        private String KnowledgeName;
        private String ShowUrl;

        public String getKnowledgeCode() {
            return KnowledgeCode;
        }

        public void setKnowledgeCode(String KnowledgeCode) {
            this.KnowledgeCode = KnowledgeCode;
        }

        public String getKnowledgeName() {
            return KnowledgeName;
        }

        public void setKnowledgeName(String KnowledgeName) {
            this.KnowledgeName = KnowledgeName;
        }

        public String getShowUrl() {
            return ShowUrl;
        }

        public void setShowUrl(String ShowUrl) {
            this.ShowUrl = ShowUrl;
        }
    }
}
