package cn.com.renvenia.k12.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查网络地址是否可用（应答200）
 */
public class CheckUrl {
    public boolean checkURL(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            boolean ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            conn.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
