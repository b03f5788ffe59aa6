/*
 * Receives an asynchronous operation's success flag and its result, or null on failure.
 */
package cn.com.renvenia.k12.utils.image;

public interface Callback {
    void run(Boolean result, Object response);
}
