package cn.com.renvenia.k12.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.dao.NewLoginDao;
import cn.com.renvenia.k12.more.bean.CityList;
import cn.com.renvenia.k12.more.bean.SchoolList;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校：逐级选地区，到最下级地区后列出学校，点学校即加入，并关闭学校绑定页
 */
public class ChooseSchoolActivity extends My_BaseActivity implements AdapterView.OnItemClickListener {

    private NewLoginDao dao;
    private ListView lvChooseSchool;
    private int step;
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ((TextView) findViewById(R.id.toolbar_title)).setText("选择学校");
        lvChooseSchool = (ListView) findViewById(R.id.lv_choose_school);
        lvChooseSchool.setOnItemClickListener(this);
        dao = new NewLoginDao(this);
        showProgress(true);
        dao.getCityList("0", 8);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (dao.ret != 0) {
            MessageUtils.showShortToast(this, dao.msg);
            return;
        }
        List<String> names = new ArrayList<>();
        if (requestCode == 9 && dao.cityList.getData().isEmpty()) {
            // 没有下级地区，列出该地区的学校
            dao.getSchoolList(areaId);
            return;
        } else if (requestCode == 8 || requestCode == 9) {
            for (CityList.City city : dao.cityList.getData()) {
                names.add(city.getName());
            }
        } else if (requestCode == 10) {
            for (SchoolList.School school : dao.schoolList.getData()) {
                names.add(school.getXxmc());
            }
        } else if (requestCode == 11) {
            Arad.bus.post(new EventBean(22));
            finish();
            return;
        }
        step = requestCode;
        lvChooseSchool.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (step == 10) {
            dao.addUserToSch(dao.schoolList.getData().get(position).getId());
        } else {
            areaId = dao.cityList.getData().get(position).getId();
            dao.getCityList(areaId, 9);
        }
    }
}
