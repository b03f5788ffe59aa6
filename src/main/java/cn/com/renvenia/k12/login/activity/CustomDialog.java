package cn.com.renvenia.k12.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;

/**
 * 提示框：标题、信息（默认按Html显示）或列表，确定与取消按钮
 */
public class CustomDialog extends android.app.Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_custom);
    }

    public static class Builder {
        private final Context context;
        private final CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new CustomDialog(context);
        }

        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessage(String message) {
            return setMessage(message, false);
        }

        public Builder setMessage(String message, boolean isnotHtml) {
            TextView tv = (TextView) dialog.findViewById(R.id.dialog_message);
            tv.setText(isnotHtml ? message : Html.fromHtml(message));
            tv.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.dialog_positive, text, listener, DialogInterface.BUTTON_POSITIVE);
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.dialog_negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
        }

        public Builder setItems(int items, DialogInterface.OnClickListener listener) {
            return setItems(context.getResources().getStringArray(items), listener);
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            return setItems(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
        }

        public Builder setItems(ListAdapter items, final DialogInterface.OnClickListener listener) {
            ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
            list.setAdapter(items);
            list.setVisibility(View.VISIBLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                }
            });
            return this;
        }

        private Builder setButton(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return this;
        }

        public CustomDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
