package cn.com.renvenia.k12.more.bean;

/**
 * 学校邀请码对应的学校
 */
public class SchoolCodeInfo {
    private Schoolinfo schoolinfo;

    public Schoolinfo getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(Schoolinfo schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public static class Schoolinfo {
        private String xxmc;

        public String getXxmc() {
            return xxmc;
        }

        public void setXxmc(String xxmc) {
            this.xxmc = xxmc;
        }
    }
}
