package cn.com.renvenia.k12.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.renvenia.k12.R;

import java.util.Arrays;

/**
 * 设置答题时间的对话框：分、秒两个滚轮
 */
public class AnswerDialog extends android.app.Dialog {

    public AnswerDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String[] items, items2;
        private WheelView.OnWheelViewListener wheelListener, wheelListener2;
        private String positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWheelItems(String[] items, WheelView.OnWheelViewListener listener) {
            this.items = items;
            this.wheelListener = listener;
            return this;
        }

        public Builder setWheelItemss(String[] items, WheelView.OnWheelViewListener listener) {
            this.items2 = items;
            this.wheelListener2 = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public AnswerDialog create() {
            final AnswerDialog dialog = new AnswerDialog(context, R.style.customDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_answer_time, null);
            ((TextView) layout.findViewById(R.id.answer_dialog_title)).setText(title);
            WheelView wheel = (WheelView) layout.findViewById(R.id.answer_dialog_wheel);
            wheel.setItems(Arrays.asList(items));
            wheel.setOnWheelViewListener(wheelListener);
            WheelView wheel2 = (WheelView) layout.findViewById(R.id.answer_dialog_wheel2);
            wheel2.setItems(Arrays.asList(items2));
            wheel2.setOnWheelViewListener(wheelListener2);
            Button ok = (Button) layout.findViewById(R.id.answer_dialog_ok);
            ok.setText(positiveButtonText);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            Button cancel = (Button) layout.findViewById(R.id.answer_dialog_cancel);
            cancel.setText(negativeButtonText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        public AnswerDialog show() {
            AnswerDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
