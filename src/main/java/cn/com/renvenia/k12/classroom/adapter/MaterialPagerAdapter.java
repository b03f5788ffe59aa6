package cn.com.renvenia.k12.classroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 学生习题组答案的分页，每题一页
 */
public class MaterialPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> list;

    public MaterialPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
