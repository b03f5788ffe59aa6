/*
 * Requests the version check for the 12xue platform and keeps the reply's status, message and
 * parsed UpdateInfo for callers to read through the getters.
 */
package cn.com.renvenia.k12.login.dao;

import cn.com.renvenia.k12.login.bean.UpdateInfo;
import cn.com.renvenia.k12.utils.Httpurl;

import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;

import java.io.IOException;

public class UpdateDao extends IDao {
    private UpdateInfo data;
    private String info;
    private String ret;
    public UpdateDao(INetResult iNetResult) {
        super(iNetResult);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // Only code 1, the code getUpdateInfo uses, is parsed; other codes leave every field
        // unchanged.
        if (requestCode==1){
            ret=result.get("ret").asText();
            info=result.get("msg").asText();
            // ret is kept as text, so success means the string "0".
            if (ret.equals("0")){
                // UpdateInfo is built from the first element of the data array, then force, remark
                // and version are copied from the top level of the reply.
                data=JsonUtil.node2pojo(result.get("data").get(0),UpdateInfo.class);
                data.setForce(result.get("force").asText());
                data.setRemark(result.get("remark").asText());
                data.setVersion(result.get("version").asText());
            }
        }
    }

    public void getUpdateInfo(){
        String url=Httpurl.getNewHttpUrl("Version","check")+"?platform=12xue";
        getRequestForCode(url,null,1);
    }

    /**
     * All three getters return null until a successful reply arrives.
     */
    public String getStatus(){
        return ret;
    }

    public String getInfo(){
        return info;
    }

    public UpdateInfo getData(){
        return data;
    }
}
