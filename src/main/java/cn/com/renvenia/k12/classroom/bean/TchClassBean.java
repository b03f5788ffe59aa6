/*
 * Holds one paper's or lesson's metadata as thirty string fields and one int, opening, each
 * reached through a plain getter and setter. The setters store their argument as is, null
 * included, and nothing checks that related fields, such as an id and its name, agree.
 */
package cn.com.renvenia.k12.classroom.bean;

public class TchClassBean {
  private String id;//试卷id
  private String uid;
  private String lx;
  private String title;//试卷题目
  private String ksname;//考试名称
  private String xkid;//学科id
  private String xkname;//学科名称
  private String njid;//年级id
  private String njname;//年级名称
  private String bbid;//版本id
  private String bbname;//版本名称
  private String sxcid;//适用层id
  private String sxcname;//适用层名称
  private String dyid;//地域id
  private String dyname;//地域名称
  private String jieid;//学校教材id
  private String jiename;//学校教材名称
  private String fbrxm;//发布人姓名
  private String schoolid;//学校id
  /**
   * create_time, update_time, finish_time, skrq and date are plain strings; nothing here parses or
   * checks a format, so any text is kept.
   */
  private String create_time;//创建时间
  private String update_time;//修改时间
  /**
   * status, commit and group_mode are strings too, so values such as "1" and "01" stay distinct.
   */
  private String status;
  private String areaid;//区域id
  private String sys_code;//试卷代码
  private String skrq;
  private String finish_time;
  private String date;
  private String commit;
  private String group_mode;
  public String getGroup_mode() {
    return group_mode;
  }

  public void setGroup_mode(String group_mode) {
    this.group_mode = group_mode;
  }
  /**
   * opening is declared after its accessors, which Java allows; as an int it reads 0 until
   * setOpening is called.
   */
  public int getOpening() {
    return opening;
  }

  public void setOpening(int opening) {
    this.opening = opening;
  }
  private int opening;
  /**
   * The one-line setters assign directly with no trimming or null check.
   */
  public void setLx(String s) {this.lx=s;}
  public void setId(String s) {this.id=s;}
  public void setTitle(String s){this.title=s;}
  public void setKsname(String s){this.ksname=s;}
  public void setXkid(String s){this.xkid=s;}
  public void setXkname(String s){this.xkname=s;}
  public void setNjid(String s){this.njid=s;}
  public void setNjname(String s){this.njname=s;}
  public void setBbid(String s){this.bbid=s;}
  public void setBbname(String s){this.bbname=s;}
  public void setSxcid(String s){this.sxcid=s;}
  public void setSxcname(String s){this.sxcname=s;}
  public void setDyid(String s){this.dyid=s;}
  public void setDyname(String s){this.dyname=s;}
  public void setJieid(String s){this.jieid=s;}
  public void setJiename(String s){this.jiename=s;}
  public void setFbrxm(String s){this.fbrxm=s;}
  public void setUid(String s){this.uid=s;}
  public void setSchoolid(String s){this.schoolid=s;}
  public void setCreate_time(String s){this.create_time=s;}
  public void setUpdate_time(String s){this.update_time=s;}
  public void setStatus(String s){this.status=s;}
  public void setAreaid(String s){this.areaid=s;}
  public void setSys_code(String s){this.sys_code=s;}
  public void setBjid(String s){this.bjid=s;}
  public void setSkrq(String s){this.skrq=s;}
  public void setFinish_time(String finish_time) {
    this.finish_time = finish_time;
  }
  public void setDate(String date) {
    this.date = date;
  }
  public void setCommit(String commit) {
    this.commit = commit;
  }
  public String getLx(){
    return lx;
  }
  public String getId(){
    return id;
  }
  public String getTitle(){
    return title;
  }
  public String getKsname(){
    return ksname;
  }
  public String getXkid(){
    return xkid;
  }
  public String getXkname(){
    return xkname;
  }
  public String getNjid(){
    return njid;
  }
  public String getNjname(){
    return njname;
  }
  public String getBbid(){
    return bbid;
  }
  public String getBbname(){
    return bbname;
  }
  public String getSxcid(){
    return sxcid;
  }
  public String getSxcname(){
    return sxcname;
  }
  public String getDyid(){
    return dyid;
  }
  public String getDyname(){
    return dyname;
  }
  public String getJieid(){
    return jieid;
  }
  public String getJiename(){
    return jiename;
  }
  public String getFbrxm(){
    return fbrxm;
  }
  public String getUid(){
    return uid;
  }
  public String getSchoolid(){
    return schoolid;
  }
  public String getCreate_time(){
    return create_time;
  }
  public String getUpdate_time(){
    return update_time;
  }
  public String getStatus(){
    return status;
  }
  public String getAreaid(){
    return areaid;
  }
  public String getSys_code(){
    return sys_code;
  }
  public String getBjid(){
    return bjid;
  }
  public String getSkrq(){
    return skrq;
  }

  public String getFinish_time() {
    return finish_time;
  }

  public String getDate() {
    return date;
  }

  public String getCommit() {
    return commit;
  }

  /**
   * Declared last but used by setBjid and getBjid above; it stays null until set.
   */
  private String bjid;



}
