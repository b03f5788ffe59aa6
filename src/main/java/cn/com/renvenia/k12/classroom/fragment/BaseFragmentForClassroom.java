/*
 * Base for the classroom fragments that, when created, sets the keep-screen-on flag on the host
 * activity's window so the display does not sleep; onCreate needs the fragment attached to an
 * activity.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.talroro.arad.base.BaseFragment;

public class BaseFragmentForClassroom extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
    }
}
