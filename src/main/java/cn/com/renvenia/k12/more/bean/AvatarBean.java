package cn.com.renvenia.k12.more.bean;

/**
 * 用户头像
 */
public class AvatarBean {
}
