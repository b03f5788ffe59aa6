package cn.com.renvenia.k12.login.dao;

import cn.com.renvenia.k12.utils.Httpurl;

import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;

import java.io.IOException;

/**
 * 客服信息Dao
 */
public class KfDao extends IDao {

    public int ret;
    public String msg;
    public String qq;
    public String phone;

    public KfDao(INetResult iNetResult) {
        super(iNetResult);
    }

    public void getKfInfo() {
        getRequestForCode(Httpurl.getHttpUrl("Kf", "info"), null, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        ret = result.get("ret").asInt();
        msg = result.get("msg").asText();
        if (ret == 0) {
            qq = result.get("qq").asText();
            phone = result.get("phone").asText();
        }
    }
}
