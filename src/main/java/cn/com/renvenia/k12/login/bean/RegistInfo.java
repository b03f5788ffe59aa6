package cn.com.renvenia.k12.login.bean;

/**
 * 注册返回信息
 */
public class RegistInfo {
}
