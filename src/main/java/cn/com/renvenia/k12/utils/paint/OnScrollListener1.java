/*
 * Callback contract for left, right and general scroll notifications.
 */
package cn.com.renvenia.k12.utils.paint;

public interface OnScrollListener1 {
	void onLeft();

	void onRight();

	void onScroll();
}
