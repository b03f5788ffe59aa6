/*
 * Downloads a URL into a file under a given directory, skipping the download when that file
 * already exists. It reports the outcome as a status string. getInputStreamFromUrl supplies the
 * stream, and FileUtils writes it to disk.
 */
package cn.com.renvenia.k12.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownLoader {

	/**
	 * @param urlStr
	 *            下载链接地址
	 * @param path
	 *            下载的文件保存路径
	 * @param filename
	 *            文件名称，可以为空
	 * @return -1：下载错误 0：文件写入失败 100：下载文件已经存在 200：下载成功
	 * @throws IOException
	 */
	public String downloadfile(String urlStr, String path, String filename)
			throws IOException {
		InputStream inputStream = null;
		// The name and extension come from the last path segment. If that segment has no dot, the
		// whole segment is used as the extension, so ".../download" gives "download".
		int typeindex = urlStr.lastIndexOf("/");
		String weburlname = urlStr.substring(typeindex + 1);
		typeindex = weburlname.lastIndexOf(".");
		String type = weburlname.substring(typeindex + 1);
		if (filename == null)
			filename = weburlname;
		else if (!filename.contains("."))
			filename = filename + "." + type;

		try {
			FileUtils fileUtils = new FileUtils();
			// path is joined to filename with nothing between them, so path must already end with
			// a separator.
			if (fileUtils.isFileExist(path + filename)) {
				return "100";
			} else {
				inputStream = getInputStreamFromUrl(urlStr);
				File resultFile = fileUtils.writeToSDFromInput(path, filename,
						inputStream);
				if (resultFile == null) {
					return "0";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while fetching or writing yields "-1". A failure while closing the
			// stream in finally is thrown instead.
			return "-1";
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return "200";
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
		// The connection is not disconnected here; the caller owns the returned stream and must
		// close it.
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}

}
