package cn.com.renvenia.k12.more.bean;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolList {
    private List<School> data;

    public List<School> getData() {
        return data;
    }

    public void setData(List<School> data) {
        this.data = data;
    }

    public static class School {
        private String id;
        private String xxmc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getXxmc() {
            return xxmc;
        }

        public void setXxmc(String xxmc) {
            this.xxmc = xxmc;
        }
    }
}
