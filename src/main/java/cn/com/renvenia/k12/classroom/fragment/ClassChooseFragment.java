/*
 * Connects the teacher app to a PC classroom client on the local network. When "isExit" is "1", it
 * shows an animated waiting screen, starts two countdowns and asks TchClassDao for candidate
 * addresses (request 3). It tries those addresses one at a time with getClassList (request 6),
 * using timer2 as a per-address timeout. On success it stores the address and opens
 * ChooseClassActivity. If the teacher is already in a class, it fetches a date (request 2) and
 * opens ClassActivity. A scanned or typed code comes back through onActivityResult, which builds
 * one address and sends a single getClassList. root (waiting) and error_fragment (manual choice)
 * are always toggled as a pair, and ips, ipIndex and autoconect are shared by the timers and every
 * callback.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.ChooseClassActivity;
import cn.com.renvenia.k12.classroom.activity.ClassActivity;
import cn.com.renvenia.k12.classroom.dao.TchClassDao;
import cn.com.renvenia.k12.more.activity.InputCodeActivity;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.LongToIp;

import com.talroro.arad.Arad;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.MessageUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

/**
 * classDao is built with this fragment as its INetResult, and the replies are told apart by the
 * integer request codes 3, 6 and 2.
 */
public class ClassChooseFragment extends BaseFragmentForClassroom implements INetResult {
    @Bind(R.id.rl_root)
    RelativeLayout root;
    @Bind(R.id.error_fragment)
    ScrollView error_fragment;
    @Bind(R.id.toolbar_title)
    TextView titleName;
    @Bind(R.id.img_04)
    ImageView img04;
    @Bind(R.id.img_02)
    ImageView img02;
    @Bind(R.id.img_03)
    ImageView img03;
    @Bind(R.id.img_01)
    ImageView img01;
    @Bind(R.id.img_05)
    ImageView img05;
    @Bind(R.id.toolbar_leftbtn)
    ImageView toolbar_leftbtn;
    /**
     * firstTime runs for 3 s with 100 ms ticks and bounds the wait for the address list. Both
     * TimeCount instances share the same onFinish, so whichever finishes first shows the failure
     * screen.
     */
    private GridinfoApplication app;
    private TimeCount firstTime = new TimeCount(3 * 1000, 100);
    /**
     * time is the overall 300 s limit for an attempt; its ticks animate the images alongside
     * firstTime's.
     */
    private TimeCount time = new TimeCount(300 * 1000, 100);
    private TchClassDao classDao;
    /**
     * Candidate addresses from classDao.ipList, in the order the reply lists them.
     */
    private String[] ips;
    /**
     * Saved from a request-6 reply that reports an existing class, and passed on to ClassActivity
     * once request 2 answers.
     */
    private String classid;
    /**
     * Only selects the failure toast text: "auto", "scan", or anything else for a typed code.
     */
    private String type = "auto";
    /**
     * True while the pending getClassList targets ips[ipIndex - 1]; false after a scan or typed
     * code, where the address is already in preferences.
     */
    private boolean autoconect = true;
    /**
     * Points to the next entry of ips to try. tryNextIp bumps it after sending, so the address that
     * answered is ips[ipIndex - 1].
     */
    private int ipIndex = 0;

    public static ClassChooseFragment newInstance() {
        return new ClassChooseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.error_fragment, null);
        // Fields are null until this bind, so nothing above it may touch them.
        ButterKnife.bind(this, view);
        toolbar_leftbtn.setVisibility(View.VISIBLE);
        titleName.setText("课堂");
        app = (GridinfoApplication) getActivity().getApplication();
        classDao = new TchClassDao(this);
        // Auto-connect starts only when the "isExit" preference is "1"; otherwise the layout's own
        // visibility is kept and the user must refresh, scan or type a code.
        if (Arad.preferences.getString("isExit").equals("1")) {
            root.setVisibility(View.VISIBLE);
            error_fragment.setVisibility(View.GONE);
            firstTime.start();
            time.start();
            classDao.getIpstartLesson();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Timers are not stopped here; onStop cancels them.
        ButterKnife.unbind(this);
    }

    /**
     * Resets all five images to the half drawable, then fills one. Positions map 0→img01, 1→img05,
     * 2→img04, 3→img03, 4→img02. Any other value leaves all five half.
     */
    public void clearImg(int position) {
        img01.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_half));
        img02.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_half));
        img03.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_half));
        img04.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_half));
        img05.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_half));
        switch (position) {
            case 0: {
                img01.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_whole));
                break;
            }
            case 1: {
                img05.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_whole));
                break;
            }
            case 2: {
                img04.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_whole));
                break;
            }
            case 3: {
                img03.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_whole));
                break;
            }
            case 4: {
                img02.setImageDrawable(getResources().getDrawable(R.drawable.tch_classroom_whole));
                break;
            }

            default: {
                break;
            }
        }
    }


    /**
     * Countdown that drives the image animation on each tick and declares the attempt failed when
     * it runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            Toast.makeText(app, "网络连接失败，请选择手动连接", Toast.LENGTH_LONG).show();
            root.setVisibility(View.GONE);
            error_fragment.setVisibility(View.VISIBLE);
            // Drops the outstanding requests tied to the host activity, so the failure screen is
            // not overridden by a later reply handler.
            Arad.http.cancelRequests(getActivity());
            time.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Tenths of a second left, modulo 5, pick the lit image. For example, 2950 ms left
            // gives 29 % 5 = 4, which lights img02.
            int a = (int) ((millisUntilFinished / 100) % 5);
            clearImg(a);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Activity activity = getActivity();
        // A cancelled scan or code entry returns nothing and changes no state.
        if (resultCode == activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            // Both CaptureActivity and InputCodeActivity are started with request code 0, and the
            // same "result" extra is read whichever one returned.
            String scanResult = bundle.getString("result");
            // A valid scan looks like "<number>:<port>". The number is a decimal encoding of the
            // IP, and anything without one ':' followed by the port digits is rejected.
            if (scanResult.matches("[^:]+:\\d+")) {
                // After the check above, [0] holds the number and [1] the port digits.
                String[] newResult = scanResult.split(":");
                // Because the alternation is not grouped, this accepts either a digit string with
                // no leading zero (at most 10 digits, an IPv4 address) or exactly "0". matches()
                // needs the whole string to fit one branch.
                Pattern pretty = Pattern.compile("^[1-9]\\d{0,9}|0$");
                if (pretty.matcher(newResult[0].toString()).matches()) {
                    Log.e("ClassFragment", newResult[0].toString());
                    // The raw code is saved before it is known whether Wi‑Fi is up.
                    Arad.preferences.putString("scanString", scanResult);
                    Arad.preferences.flush();
                    // The number is turned into a dotted address by LongToIp; the four-part split
                    // below depends on that form.
                    String scanIp = LongToIp.long2Ip(Long.parseLong(newResult[0].toString()));
                    Log.e("ClassFragment", scanIp);
                    String[] getIp = scanIp.split("\\.");
                    // The local Wi‑Fi address serves only as a check that Wi‑Fi is connected,
                    // because all four of its parts are then replaced by the scanned ones.
                    String localIp = getlocalip();
                    if (localIp != null) {
                        String[] getlocalIp = localIp.split("\\.");
                        getlocalIp[0] = getIp[0];
                        getlocalIp[1] = getIp[1];
                        getlocalIp[2] = getIp[2];
                        getlocalIp[3] = getIp[3];
                        String ip = "";
                        for (String getlocal : getlocalIp) {
                            ip = ip + getlocal + ".";
                        }
                        ip = ip.substring(0, ip.length() - 1) + ":" + newResult[1].toString();
                        Log.e("ClassFragment", ip);
                        // The same address goes to the dao, the application and the "ip"
                        // preference. The request-6 scan path later reads the preference.
                        classDao.ip = ip;
                        app.setIp(ip);
                        Arad.preferences.putString("ip", ip);
                        Arad.preferences.flush();
                        // Only the 300 s limit is restarted, because the address-list step and its
                        // 3 s timer do not apply here.
                        time.start();
                        root.setVisibility(View.VISIBLE);
                        error_fragment.setVisibility(View.GONE);
                        // Marks the attempt as a scan, so the request-6 success path does not
                        // index into ips, and starts ipIndex afresh so that a failure is shown.
                        autoconect = false;
                        ipIndex = 0;
                        classDao.getClassList(ip, Arad.preferences.getString("uid"));
                    } else {
                        Toast.makeText(app, "请打开WIFI连接网络", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(app, "二维码有误，请打开PC客户端课堂扫描正确的二维码", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(app, "二维码有误，请打开PC客户端课堂扫描正确的二维码", Toast.LENGTH_LONG).show();
            }
        }
    }

    //获取本地IP
    private String getlocalip() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return ipAddress == 0 ? null : ((ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF));
    }

    /**
     * Per-address timeout. If no reply comes for ips[ipIndex - 1] within 3 s, its request is
     * cancelled, so a late reply cannot be taken for the next one's, and the next address is tried;
     * when the list is used up, it shows the failure.
     */
    CountDownTimer timer2 = new CountDownTimer(3 * 1000, 1 * 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // A timeout hides the progress indicator before either retrying or giving up.
            showProgress(false);
            // ipIndex below the length means at least one address has not been tried.
            if (ips != null && ipIndex < ips.length) {
                Arad.http.cancelRequests(getActivity());
                tryNextIp();
            } else {
                // The list is used up, or no list exists, so the whole attempt ends.
                MessageUtils.showShortToast(getActivity(), "连接失败，请检查老师帐号或者网络情况");
                error_fragment.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
                time.cancel();
            }
        }
    };

    /**
     * Requires ips to be non-null and ipIndex < ips.length. With two addresses, the first call
     * sends ips[0] and sets the index to 1. A timeout sends ips[1] and sets it to 2, and the next
     * timeout finds 2 < 2 false and fails.
     */
    private void tryNextIp() {
        // timer2 is started before the request, so even an immediate reply finds it running and
        // cancels it.
        timer2.start();
        autoconect = true;
        classDao.getClassList(ips[ipIndex], Arad.preferences.getString("uid"));
        ipIndex++;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Request 3 carries the address list; status1 0 means the list itself was served.
        if (requestCode == 3) {
            if (classDao.status1 == 0) {
                if (!classDao.ipList.equals("")) {
                    firstTime.cancel();
                    // '|' is escaped because split takes a regex, so "a|b" gives two addresses.
                    // Trailing empty entries are dropped by split.
                    ips = classDao.ipList.split("\\|");
                    ipIndex = 0;
                    tryNextIp();
                } else {
                    firstTime.cancel();
                    time.cancel();
                    root.setVisibility(View.GONE);
                    error_fragment.setVisibility(View.VISIBLE);
                    Toast.makeText(app, "PC端未打开课堂，请检查或重启PC客户端", Toast.LENGTH_LONG).show();
                }
            } else {
                root.setVisibility(View.GONE);
                error_fragment.setVisibility(View.VISIBLE);
                firstTime.cancel();
                // The server's message is shown as is when status1 is not 0.
                MessageUtils.showShortToast(getActivity(), classDao.messsage);
            }
        } else if (requestCode == 2) {
            timer2.cancel();
            if (classDao.status2 == 1) {
                String thisTime = classDao.getDate();
                IntentUtil.start_activity(getActivity(), ClassActivity.class, new BasicNameValuePair("date", thisTime), new BasicNameValuePair("classid", classid));
                root.setVisibility(View.GONE);
                error_fragment.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "连接失败，请检查老师帐号或者网络情况", Toast.LENGTH_LONG).show();
                error_fragment.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
            }
        } else if (requestCode == 6) {
            timer2.cancel();
            if (classDao.status2 == 1) {
                if (autoconect) {
                    time.cancel();
                    firstTime.cancel();
                    // Steps back to the address that answered. This relies on tryNextIp having
                    // already bumped the index.
                    ipIndex--;
                    app.setIp(ips[ipIndex]);
                    Arad.preferences.putString("ip", ips[ipIndex]);
                    Arad.preferences.flush();
                    // The working address is stored and sent back with the uid before
                    // ChooseClassActivity opens.
                    classDao.sendIp(ips[ipIndex], Arad.preferences.getString("uid"));
                    IntentUtil.start_activity(getActivity(), ChooseClassActivity.class);
                    root.setVisibility(View.GONE);
                    error_fragment.setVisibility(View.VISIBLE);
                } else {
                    time.cancel();
                    firstTime.cancel();
                    IntentUtil.start_activity(getActivity(), ChooseClassActivity.class);
                    root.setVisibility(View.GONE);
                    error_fragment.setVisibility(View.VISIBLE);
                }
            } else if (classDao.status2 == 0 && classDao.classMsg.equals("已进入班级")) {
                classid = classDao.classid;
                if (autoconect) {
                    time.cancel();
                    firstTime.cancel();
                    // The same step back to the address that answered as above.
                    ipIndex--;
                    app.setIp(ips[ipIndex]);
                    Arad.preferences.putString("ip", ips[ipIndex]);
                    Arad.preferences.flush();
                    classDao.getDate(ips[ipIndex], Arad.preferences.getString("uid"));
                    classDao.sendIp(ips[ipIndex], Arad.preferences.getString("uid"));
                } else {
                    time.cancel();
                    firstTime.cancel();
                    // The scan path reads the address saved in the "ip" preference.
                    classDao.getDate(Arad.preferences.getString("ip"), Arad.preferences.getString("uid"));
                }
            } else if (autoconect && ipIndex < ips.length) {
                tryNextIp();
            } else {
                Toast.makeText(getActivity(), "连接失败，请检查老师帐号或者网络情况", Toast.LENGTH_LONG).show();
                error_fragment.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
                time.cancel();
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Acts only while ipIndex is 0: during the list request, or after a scan or code. Once
        // tryNextIp has run, failures are ignored here and timer2's timeout moves to the next
        // address.
        if (ipIndex <= 0) {
            showProgress(false);
            firstTime.cancel();
            time.cancel();
            timer2.cancel();
            root.setVisibility(View.GONE);
            error_fragment.setVisibility(View.VISIBLE);
            // The switch compares type's contents, so any value other than "auto" or "scan" gets
            // the code message.
            switch (type) {
                case ("auto"): {
                    Toast.makeText(app, "PC端未响应，请检查网络", Toast.LENGTH_LONG).show();
                    break;
                }
                case ("scan"): {
                    Toast.makeText(app, "PC端未响应，请检查网络或二维码是否正确", Toast.LENGTH_LONG).show();
                    break;
                }
                default: {
                    Toast.makeText(app, "PC端未响应，请检查网络或验证码是否正确", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    }

    @Override
    public void onNoConnect() {
        // Handled exactly like onRequestFaild, including the ipIndex guard.
        if (ipIndex <= 0) {
            showProgress(false);
            firstTime.cancel();
            time.cancel();
            timer2.cancel();
            root.setVisibility(View.GONE);
            error_fragment.setVisibility(View.VISIBLE);
            switch (type) {
                case ("auto"): {
                    Toast.makeText(app, "PC端未响应，请检查网络", Toast.LENGTH_LONG).show();
                    break;
                }
                case ("scan"): {
                    Toast.makeText(app, "PC端未响应，请检查网络或二维码是否正确", Toast.LENGTH_LONG).show();
                    break;
                }
                default: {
                    Toast.makeText(app, "PC端未响应，请检查网络或验证码是否正确", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        time.cancel();
        firstTime.cancel();
        timer2.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Like the start in onCreateView but without firstTime. type and ipIndex are reset, so a
     * failure of the list request is reported.
     */
    @OnClick(R.id.re_getid_button)
    void refresh() {
        if (Arad.preferences.getString("isExit").equals("1")) {
            time.start();
            root.setVisibility(View.VISIBLE);
            error_fragment.setVisibility(View.GONE);
            type = "auto";
            ipIndex = 0;
            classDao.getIpstartLesson();
        } else {
            Toast.makeText(app, "登录后再尝试自动连接", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_zxing_scan)
    void scan() {
        // Scanning is refused while the "uid" preference is empty.
        if (Arad.preferences.getString("uid").equals("")) {
            Toast.makeText(app, "首次使用，请先登录", Toast.LENGTH_LONG).show();
        } else {
            // type is set only once permission is granted, and the scan returns to
            // onActivityResult with request code 0.
            performCodeWithPermissions("12xue 请求访问相机权限", new My_BaseActivity.PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            type = "scan";
                            Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(openCameraIntent, 0);
                        }

                        @Override
                        public void noPermission() {
                            MessageUtils.showLongToast(getActivity(), "没有权限");
                        }
                    },
                    Manifest.permission.CAMERA);

        }
    }

    @OnClick(R.id.btn_input_code)
    void inputCode() {
        if (Arad.preferences.getString("uid").equals("")) {
            Toast.makeText(app, "首次使用，请先登录", Toast.LENGTH_LONG).show();
        } else {
            // "input" falls to the default branch of the failure switches.
            type = "input";
            Intent intent = new Intent(getActivity(), InputCodeActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    public void performCodeWithPermissions(@NonNull String permissionDes, My_BaseActivity.PermissionCallback runnable,
                                           @NonNull String... permissions) {
        // When the host is not a My_BaseActivity, neither callback runs and the tap does nothing.
        if (getActivity().getApplication() != null && getActivity() instanceof My_BaseActivity)
            ((My_BaseActivity) getActivity()).performCodeWithPermission(permissionDes, runnable,
                    permissions);
    }

    @OnClick(R.id.toolbar_leftbtn)
    void back() {
        // All three timers are cancelled after finishing, so none of their onFinish handlers fire
        // on the closing screen.
        getActivity().finish();
        firstTime.cancel();
        time.cancel();
        timer2.cancel();
    }
}
