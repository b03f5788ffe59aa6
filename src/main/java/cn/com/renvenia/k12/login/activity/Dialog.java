/*
 * Static helpers that build a CustomDialog through its Builder and show it. Each overload takes a
 * context plus some mix of resource ids and strings for the title, message, button labels or item
 * list. Every overload stores the dialog it just showed in the shared static field and returns
 * that same instance. Key and dismiss listeners are attached to the shown dialog after show(), and
 * only when they are not null. The overloads differ only in the types passed to the Builder and in
 * whether setCancelable is called with a caller's flag, with a fixed false, or not at all.
 */
package cn.com.renvenia.k12.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class Dialog {
	
	/**
	 * Shared by every caller and overwritten on each call, so it only refers to the most recently
	 * shown dialog. It keeps that dialog reachable after it is dismissed, until the next call
	 * replaces it.
	 */
	static CustomDialog customDialog;
	
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pMessage) {
		// Title and message are both resource ids, and setCancelable is not called, so
		// cancelability is whatever the Builder starts with.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).show();
		return customDialog;
	}
	
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pMessage,boolean flag) {
		// Same as the two-int overload, except that flag is handed to setCancelable.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(flag).show();
		return customDialog;
	}



	public static CustomDialog showCustomDialog(Context context,int pTitle, String pMessage) {
		// The message is a String rather than a resource id; otherwise this matches the first
		// overload.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).show();
		return customDialog;
	}
	
	public static CustomDialog showCustomDialog(Context context,int pTitle, String pMessage, boolean isnotHtml) {
		// isnotHtml goes straight to the two-argument setMessage; how the text is rendered is
		// decided there.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage,isnotHtml).show();
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pMessage,
			String pPositiveButtonLabel, DialogInterface.OnClickListener pOkClickListener) {
		// Single positive button with a String label; no negative button and no setCancelable
		// call.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage)
				.setPositiveButton(pPositiveButtonLabel, pOkClickListener)
				.show();
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, String pMessage,
			int pPositiveButtonText, DialogInterface.OnClickListener pOkClickListener) {
		// Same as the previous overload, but the message is a String and the button label is a
		// resource id.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.show();
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialogNotCancel(Context context,int pTitle, String pMessage,
			int pPositiveButtonText, DialogInterface.OnClickListener pOkClickListener,DialogInterface.OnKeyListener pKeyListener) {
		// setCancelable(false) is fixed here whatever the caller passes. The only other way to
		// react to keys is the optional key listener.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(false)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.show();
		// The key listener is set on the dialog after show(); a null listener is skipped instead
		// of being passed on.
		if(pKeyListener!=null){
			customDialog.setOnKeyListener(pKeyListener);
		}
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, String pMessage,
			int pPositiveButtonText, int pNegativeButtonText,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener,boolean isCancelable) {
		// Two-button form. The caller's isCancelable decides cancelability, and the positive
		// button is set before the negative one in the chain.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(isCancelable)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.setNegativeButton(pNegativeButtonText, pCancelClickListener)
				.show();
		return customDialog;
	}
	
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,String pTitle, String pMessage,
			int pPositiveButtonText, int pNegativeButtonText,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener,boolean isCancelable) {
		// Same two-button chain as above; only the title is a String instead of a resource id.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(isCancelable)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.setNegativeButton(pNegativeButtonText, pCancelClickListener)
				.show();
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pMessage,
			int pPositiveButtonText, int pNegativeButtonText,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener,boolean isCancelable) {
		// Same two-button chain; title and message are both resource ids.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(isCancelable)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.setNegativeButton(pNegativeButtonText, pCancelClickListener)
				.show();
		return customDialog;
	}
	
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,String pTitle, int pMessage,
			int pPositiveButtonText, int pNegativeButtonText,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener,boolean isCancelable) {
		// Same two-button chain with a String title and a resource-id message.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage).setCancelable(isCancelable)
				.setPositiveButton(pPositiveButtonText, pOkClickListener)
				.setNegativeButton(pNegativeButtonText, pCancelClickListener)
				.show();
		return customDialog;
	}
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, String pMessage,
			int pPositiveButtonLabel, int pNegativeButtonLabel,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener, DialogInterface.OnDismissListener pDismissListener) {
		// Two buttons without any setCancelable call. The dismiss listener is attached after
		// show(), and only when it is not null.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage)
				.setPositiveButton(pPositiveButtonLabel, pOkClickListener)
				.setNegativeButton(pNegativeButtonLabel, pCancelClickListener)
				.show();
		if(pDismissListener!=null){
			customDialog.setOnDismissListener(pDismissListener);
		}
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pMessage
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pMessage,
			String pPositiveButtonLabel, String pNegativeButtonLabel,
			DialogInterface.OnClickListener pOkClickListener, DialogInterface.OnClickListener pCancelClickListener, DialogInterface.OnDismissListener pDismissListener) {
		// Like the previous overload but with String button labels and a resource-id message; the
		// null check on the dismiss listener is the same.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setMessage(pMessage)
				.setPositiveButton(pPositiveButtonLabel, pOkClickListener)
				.setNegativeButton(pNegativeButtonLabel, pCancelClickListener)
				.show();
		if(pDismissListener!=null){
			customDialog.setOnDismissListener(pDismissListener);
		}
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param pItems
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, int pItems,
			DialogInterface.OnClickListener pOkClickListener) {
		// pItems is a resource id for the item list. The listener goes to setItems rather than to
		// a button, and no button is added.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setItems(pItems, pOkClickListener).show();
		return customDialog;
	}

	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param items
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, String[] items,
			DialogInterface.OnClickListener pOkClickListener) {
		// Item list given as a String array; cancelability is left at the Builder's default.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setItems(items, pOkClickListener)
				.show();
		return customDialog;
	}
	
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param items
	 */
	public static CustomDialog showCustomDialog(Context context,String pTitle, String[] items,
			DialogInterface.OnClickListener pOkClickListener) {
		// String title with a String array item list; otherwise the same as the overload above.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setItems(items, pOkClickListener)
				.show();
		return customDialog;
	}
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param items
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, ListAdapter items,
			DialogInterface.OnClickListener pOkClickListener) {
		// ListAdapter-backed list. Unlike the array forms, this one always calls
		// setCancelable(false).
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle).setCancelable(false)
				.setItems(items, pOkClickListener)
				.show();
		return customDialog;
	}
	
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param items
	 */
	public static CustomDialog showCustomDialog(Context context,String pTitle, ListAdapter items,
			DialogInterface.OnClickListener pOkClickListener) {
		// String-title twin of the ListAdapter overload; it also forces setCancelable(false).
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle).setCancelable(false)
				.setItems(items, pOkClickListener)
				.show();
		return customDialog;
	}
	/**
	 * 显示Alert
	 * 
	 * @param pTitle
	 * @param items
	 */
	public static CustomDialog showCustomDialog(Context context,int pTitle, ListAdapter items,
			DialogInterface.OnClickListener pOkClickListener, int pNegativeButtonLabel,
            DialogInterface.OnClickListener pCancelClickListener) {
		// Adapter list plus a negative button. Here setCancelable(false) comes after
		// setNegativeButton in the chain, and it is still fixed to false.
		customDialog = new CustomDialog.Builder(context).setTitle(pTitle)
				.setItems(items, pOkClickListener).setNegativeButton(pNegativeButtonLabel, pCancelClickListener).setCancelable(false)
				.show();
		return customDialog;
	}
}
