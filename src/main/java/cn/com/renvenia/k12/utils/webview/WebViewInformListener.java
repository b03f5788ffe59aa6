package cn.com.renvenia.k12.utils.webview;

/**
 * Receives page events; show and noData handle the two reserved actions, deal gets every other
 * one.
 */
public interface WebViewInformListener {

	/**
	 * 显示WebView
	 */
	public void show();

	/**
	 * 没有数据显示空页面
	 */
	public void noData();

	/**
	 * 操作判断
	 * @param action
	 * @param param1
	 * @param param2
	 */
	public void deal(String action, String param1, String param2);
}
