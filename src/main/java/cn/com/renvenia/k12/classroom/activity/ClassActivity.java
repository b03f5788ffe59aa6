/*
 * Shows a ClassFragment inside R.id.parent, creates a TchClassDao, reads the "classid" extra and
 * then calls sendIp() on the static instance held by H5Activity. The back key finishes the
 * activity directly.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.TchClassDao;
import cn.com.renvenia.k12.classroom.fragment.ClassFragment;

public class ClassActivity extends My_BaseActivity{

    private TchClassDao dao;
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        ButterKnife.bind(this);
        dao = new TchClassDao(this);
        classid=getIntent().getStringExtra("classid");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ClassFragment fragment = ClassFragment.newInstance();
        // Added on the first creation only; a re-created activity gets its fragment back restored.
        if (savedInstanceState == null) {
            transaction.add(R.id.parent, fragment);
        }
        // Commits even on re-creation, when the transaction is empty and changes nothing.
        transaction.commit();
        H5Activity.instance.sendIp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. Other keys return false without calling super, so the base
        // class's key handling does not run for them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;

            default:
                break;
        }
        return false;
    }
}
