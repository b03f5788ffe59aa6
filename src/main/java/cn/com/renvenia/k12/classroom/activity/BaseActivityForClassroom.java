/*
 * Base for the classroom screens. After the parent's onCreate, it sets the window flag that keeps
 * the display on while the activity's window is showing.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.view.WindowManager;

import cn.com.renvenia.k12.My_BaseActivity;

public class BaseActivityForClassroom extends My_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面保持亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
