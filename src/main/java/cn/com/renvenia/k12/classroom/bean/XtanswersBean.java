/*
 * Holds per-question answer statistics: the question id, an answer string wendt, int counts
 * correct_answers and total_answers, and the string fields total_flags, ingroup and canadd2grp,
 * all behind plain accessors.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class XtanswersBean implements Serializable{
	 private String xtid;//资源 ID
	 private String wendt;//学生的答案
	 private int correct_answers;//正确人数
	 private int total_answers;//回答人 数
	 /**
	  * total_flags is a String while the other two counts are ints, so it stays text and must be
	  * parsed before any arithmetic.
	  */
	 private String total_flags;//标星人数
	 /**
	  * ingroup and canadd2grp are strings rather than booleans, so any text value is accepted and
	  * stored.
	  */
	 private String ingroup;	//是否在组内
	 private String canadd2grp;//是否能加入组
	public String getIngroup() {
		return ingroup;
	}
	public void setIngroup(String ingroup) {
		this.ingroup = ingroup;
	}
	public void setXtid(String s){this.xtid=s;}
	public void setWendt(String s){this.wendt=s;}
	public void setCorrect_answers(int correct_answers) {
		this.correct_answers = correct_answers;
	}

	public void setTotal_answers(int total_answers) {
		this.total_answers = total_answers;
	}

	public void setTotal_flags(String total_flags) {
		this.total_flags = total_flags;
	}

	public void setCanadd2grp(String canadd2grp) {
		this.canadd2grp = canadd2grp;
	}

	public String getXtid(){
		return xtid;
	}
	public String getWendt(){
		return wendt;
	}
	public int getCorrect_answers() {
		return correct_answers;
	}

	public int getTotal_answers() {
		return total_answers;
	}

	public String getTotal_flags() {
		return total_flags;
	}

	public String getCanadd2grp() {
		return canadd2grp;
	}

}
