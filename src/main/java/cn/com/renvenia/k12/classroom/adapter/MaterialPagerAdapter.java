/*
 * Adds nothing to WdtFragmentAdapter: it pages the given fragment list in the same way, one page
 * per entry.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 学生习题组答案的分页，每题一页
 */
public class MaterialPagerAdapter extends WdtFragmentAdapter {

    public MaterialPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list);
    }
}
