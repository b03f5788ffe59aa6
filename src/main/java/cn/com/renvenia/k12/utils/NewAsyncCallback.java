/*
 * Declares six hooks for a staged job: setup, String-returning work over varargs, result handling,
 * integer progress, and two cancel forms.
 */
package cn.com.renvenia.k12.utils;

public interface NewAsyncCallback {
	
	public abstract void PreExecute();
	public abstract String doInBackground(Object... params);
	public abstract void PostExecute(String result);
	public abstract void ProgressUpdate(Integer... progress);
	public abstract void Cancelled(String result);
	public abstract void Cancelled();
	
}
