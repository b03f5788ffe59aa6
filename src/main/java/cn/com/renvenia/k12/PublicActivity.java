/*
 * Shows the class-choosing screen that H5Activity's openClass event opens, by adding a
 * ClassChooseFragment into its layout on creation.
 */
package cn.com.renvenia.k12;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.com.renvenia.k12.classroom.fragment.ClassChooseFragment;

public class PublicActivity extends My_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_main);
        initView();
    }

    private void initView() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment classChooseFragment = ClassChooseFragment.newInstance();
        // The fragment goes into the fl_public container of activity_homework_main, so that layout
        // must keep that id.
        fragmentTransaction.add(R.id.fl_public, classChooseFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Finishes on the back key's down event and returns true, so default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
