/*
 * Data holder for a list of parameter objects, each carrying a single integer count; it does no
 * parsing or validation of its own.
 */
package model;

import java.util.List;

public class SystemMessageBean {
    private List<ApiParamObjBean> ApiParamObj;

    public List<ApiParamObjBean> getApiParamObj() {
        return ApiParamObj;
    }

    public void setApiParamObj(List<ApiParamObjBean> ApiParamObj) {
        this.ApiParamObj = ApiParamObj;
    }

    public static class ApiParamObjBean {
        private int Cnt;

        public int getCnt() {
            return Cnt;
        }

        public void setCnt(int Cnt) {
            this.Cnt = Cnt;
        }
    }
}
