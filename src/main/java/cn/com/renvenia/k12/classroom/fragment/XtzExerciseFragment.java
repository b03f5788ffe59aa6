/*
 * Shows one exercise from a classroom review: the question with its type label and the correct
 * answer. When the student answered, it also shows the student's answer with a right or wrong icon
 * and message. newInstance packs the exercise and the student's answer record into the fragment's
 * arguments. onCreateView reads them back, binds the views through ButterKnife, and renders each
 * text from HTML so that embedded images and custom tags display.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.RtStAnswers;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.utils.image.HtmlImageGetterUtil;
import cn.com.renvenia.k12.utils.image.HtmlTagHandler;

public class XtzExerciseFragment extends BaseFragmentForClassroom {


    /**
     * An empty public constructor is kept because the system recreates fragments through it and
     * restores their state from the arguments Bundle.
     */
    public XtzExerciseFragment() {
    }

    @Bind(R.id.tv_material_detail_exercise_tg)
    TextView tg;
    @Bind(R.id.tv_material_detail_exercise_zqda)
    TextView zqda;
    @Bind(R.id.tv_xueshengdaan)
    TextView xsda;//学生回答
    @Bind(R.id.is_true)
    TextView is_true;
    @Bind(R.id.lay_istrue)
    RelativeLayout lay_istrue;
    @Bind(R.id.daIcon)
    ImageView daIcon;


    /**
     * Both objects go in as Serializable values, so they are kept in the Bundle and survive
     * fragment recreation. The returned fragment is a fresh instance, and the one this is called
     * on is left unchanged.
     */
    public XtzExerciseFragment newInstance(XTZListBean material,RtStAnswers rtStAnswers, int sort, int size) {
        XtzExerciseFragment fragment = new XtzExerciseFragment();
        Bundle args = new Bundle();
        args.putSerializable("material", material);
        args.putSerializable("rtStAnswers", rtStAnswers);
        args.putInt("sort", sort);
        args.putInt("size", size);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xtz_fragment_exercise, container, false);
        // Binding must come before any field use below, since the view fields stay null until the
        // generated binder fills them.
        ButterKnife.bind(this,view);
        XTZListBean material = (XTZListBean) getArguments().getSerializable("material");
        RtStAnswers rtStAnswers = (RtStAnswers) getArguments().getSerializable("rtStAnswers");
        // Each HtmlImageGetterUtil is built for the TextView it will draw images into, so a new
        // one is made per view.
        HtmlImageGetterUtil htmlImageGetterUtil1 = new HtmlImageGetterUtil(getActivity(), tg, 70);
        // The label comes from getExerciseType, so an unknown or missing type gives empty
        // brackets, 【】, followed by the question HTML.
        tg.setText(Html.fromHtml("【" + getExerciseType(material != null ? material.getTx() : null)+ "】" + material.getTg(), htmlImageGetterUtil1, null));
        // LinkMovementMethod makes links in the rendered HTML respond to taps.
        tg.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlImageGetterUtil htmlImageGetterUtil2 = new HtmlImageGetterUtil(getActivity(), zqda, 70);
        zqda.setText(Html.fromHtml("正确答案：<font color=\"#50b8b9\">"+material.getDastr()+"</font>", htmlImageGetterUtil2, new HtmlTagHandler(
                getActivity())));
        zqda.setMovementMethod(LinkMovementMethod.getInstance());

        // 有记录但未作答的，同无记录，显示"未作答"
        if(rtStAnswers != null && rtStAnswers.getAnswered() == 1){
                xsda.setVisibility(View.VISIBLE);
                String xsdaStr;
                // For a true/false (pdt) question, a stored answer of A is shown as 对 (right) and
                // any other value as 错 (wrong). Other types show the stored answer text unchanged.
                if (material.getTx().equals("pdt")){
                    if (rtStAnswers.getSxda().equals("A")){
                        xsdaStr = "对";
                    }else {
                        xsdaStr  = "错";
                    }

                }else {
                    xsdaStr  = rtStAnswers.getSxda();
                }

                // An is_true of 1 gives the right icon, plus the message 回答正确！ and the student's
                // answer in #50b8b9. Any other value gives the wrong icon, with 回答错误！ and the
                // answer in #FF6633.
                if(rtStAnswers.getIs_true()==1){
                    daIcon.setImageResource(R.drawable.rightans);
                    HtmlImageGetterUtil htmlImageGetterUtil3 = new HtmlImageGetterUtil(getActivity(), is_true, 70);
                    is_true.setText(Html.fromHtml("<font color=\"#50b8b9\">"+"回答正确！"+"</font>", htmlImageGetterUtil3, new HtmlTagHandler(
                            getActivity())));
                    is_true.setMovementMethod(LinkMovementMethod.getInstance());

                    HtmlImageGetterUtil htmlImageGetterUtil4 = new HtmlImageGetterUtil(getActivity(), xsda, 70);
                    xsda.setText(Html.fromHtml("学生答案："+"<font color=\"#50b8b9\">"+ xsdaStr +"</font>" , htmlImageGetterUtil4, new HtmlTagHandler(
                            getActivity())));

                    xsda.setMovementMethod(LinkMovementMethod.getInstance());

                }else {
                    daIcon.setImageResource(R.drawable.wrongans);
                    HtmlImageGetterUtil htmlImageGetterUtil3 = new HtmlImageGetterUtil(getActivity(), is_true, 70);
                    is_true.setText(Html.fromHtml("<font color=\"#FF6633\">"+"回答错误！"+"</font>" , htmlImageGetterUtil3, new HtmlTagHandler(
                            getActivity())));
                    is_true.setMovementMethod(LinkMovementMethod.getInstance());

                    HtmlImageGetterUtil htmlImageGetterUtil4 = new HtmlImageGetterUtil(getActivity(), xsda, 70);
                    xsda.setText(Html.fromHtml("学生答案："+"<font color=\"#FF6633\">"+ xsdaStr +"</font>" , htmlImageGetterUtil4, new HtmlTagHandler(
                            getActivity())));

                    xsda.setMovementMethod(LinkMovementMethod.getInstance());
                }

        }else {
            // Reached both with no record and with answered not equal to 1. Only the icon and the
            // 未作答 message are set here.
            daIcon.setImageResource(R.drawable.noans);
            HtmlImageGetterUtil htmlImageGetterUtil3 = new HtmlImageGetterUtil(getActivity(), is_true, 70);
            is_true.setText(Html.fromHtml("<font color=\"#FF6633\">"+"未作答！"+"</font>" , htmlImageGetterUtil3, new HtmlTagHandler(
                    getActivity())));

        }

        return view;
    }


    /**
     * Maps the type code to its label: danxt gives 单选, duoxt gives 多选, pdt gives 判断. Null or any
     * other code gives an empty string rather than null, so the bracketed prefix never reads
     * "null".
     */
    private String getExerciseType(String type) {
        String tm = "";
        if (type != null) {
            switch (type) {
                case "danxt":
                    tm = "单选";
                    break;
                case "duoxt":
                    tm = "多选";
                    break;
                case "pdt":
                    tm = "判断";
                    break;
            }
        }
        return tm;
    }

}
