/*
 * Receives the footer-release (onRefresh) and header-release (onLoadMoring) callbacks of a pull
 * list.
 */
package cn.com.renvenia.k12.utils.listview.interf;

/**
 * 实现回调
 */
public interface OnRefreshListener {
	public void onRefresh();
	public void onLoadMoring();
}
