/*
 * Builds and shows a two-wheel choice dialog with a title, a separate listener for each wheel, and
 * positive and negative buttons. The static field keeps the most recently shown dialog, and each
 * call replaces it.
 */
package cn.com.renvenia.k12.utils;

import android.content.Context;
import android.content.DialogInterface;

public class Dialog {
	static AnswerDialog customDialog;

	public static AnswerDialog showWheelViewDialog(Context context,
			String title, String[] items, String[] items2,
			WheelView.OnWheelViewListener pWheelViewListene,
			WheelView.OnWheelViewListener pWheelViewListene2,
			String pPositiveButtonLabel, String pNegativeButtonLabel,
			DialogInterface.OnClickListener pOkClickListener,
			DialogInterface.OnClickListener pCancelClickListener) {
		// The builder chain ends in show(), so the dialog is already visible when it is returned.
		customDialog = new AnswerDialog.Builder(context)
				.setTitle(title).setWheelItems(items, pWheelViewListene)
				.setWheelItemss(items2, pWheelViewListene2)
				.setPositiveButton(pPositiveButtonLabel, pOkClickListener)
				.setNegativeButton(pNegativeButtonLabel, pCancelClickListener)
				.show();
		return customDialog;

	}

}
