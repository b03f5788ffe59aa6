package cn.com.renvenia.k12.login.bean;

/**
 * 用户认证状态
 */
public class CheckAuthBean {
}
