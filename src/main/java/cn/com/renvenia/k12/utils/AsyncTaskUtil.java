/*
 * Wraps an AsyncCallback in an AsyncTask and forwards each task stage to it. PreExecute runs
 * before the work, doInBackground runs on a worker thread, and its string result is handed to
 * PostExecute; progress values go to ProgressUpdate.
 */
package cn.com.renvenia.k12.utils;

import android.os.AsyncTask;

public class AsyncTaskUtil extends AsyncTask<Object, Integer, String> {
	private AsyncCallback callback;

	/**
	 * Returns a fresh task on each call, since an AsyncTask instance can be executed only once.
	 */
	public static AsyncTask<Object, Integer, String> getAsyncTaskUtil(
			AsyncCallback callback) {
		return new AsyncTaskUtil(callback);
	}

	public AsyncTaskUtil(AsyncCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Object... params) {
		return callback.doInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		callback.PostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		callback.PreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.ProgressUpdate(values);
	}

}
