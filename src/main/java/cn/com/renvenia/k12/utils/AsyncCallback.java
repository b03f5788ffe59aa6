/*
 * Callback hooks that AsyncTaskUtil forwards each AsyncTask stage to, in order.
 */
package cn.com.renvenia.k12.utils;

public interface AsyncCallback {
	public void PreExecute();

	public String doInBackground(Object... params);

	public void ProgressUpdate(Integer... values);

	public void PostExecute(String result);
}
