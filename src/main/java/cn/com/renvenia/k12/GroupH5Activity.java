package cn.com.renvenia.k12;

import android.text.TextUtils;

import com.uzmap.pkg.openapi.ExternalActivity;

/**
 * 分组与成绩页面（H5），页面由startUrl给出，ip、classid、kcid随Intent交给页面
 */
public class GroupH5Activity extends ExternalActivity {

    @Override
    protected boolean shouldForbiddenAccess(String host, String module, String method) {
        // Only the app's own pages, loaded from its assets with no host, may call native modules.
        return !TextUtils.isEmpty(host);
    }
}
