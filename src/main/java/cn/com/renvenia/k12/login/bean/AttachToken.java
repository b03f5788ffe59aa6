package cn.com.renvenia.k12.login.bean;

/**
 * 附件上传凭证
 */
public class AttachToken {
}
