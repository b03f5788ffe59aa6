/*
 * Pages through a Fragment list supplied by the caller, one page per entry. getItem hands back the
 * same instance from the list each time, while the state-saving base class may destroy pages that
 * are off screen.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 学生答案的分页：每换一个学生都新建，所以不缓存旧的Fragment
 */
public class WdtFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> list;

    public WdtFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
