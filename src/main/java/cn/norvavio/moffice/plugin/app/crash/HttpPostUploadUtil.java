/*
 * Posts multipart/form-data requests over HttpURLConnection and returns the response body as text.
 * formUpload writes text fields and then file parts; formFeedbackUpload writes only file parts and
 * treats each map value as a file path. Both use the same boundary, timeouts and headers, close
 * the body with the final boundary before reading the reply, and return an empty string when any
 * step throws.
 */
package cn.norvavio.moffice.plugin.app.crash;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpPostUploadUtil {
	public static String formFeedbackUpload(String actionUrl,
			Map<String, String> params) {
		// result stays empty unless the whole response is read, because a failure anywhere is
		// printed and skips the assignment.
		String result = "";
		String BOUNDARY = "---------------------------123821742118716"; // 定义数据分隔线
		URL uri = null;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		try {
			uri = new URL(actionUrl);

			conn = (HttpURLConnection) uri.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoOutput(true); // 允许输出
			conn.setDoInput(true);
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);

			outStream = new DataOutputStream(conn.getOutputStream());
			// 发送文件数据
			if (params != null) {
				// Each entry becomes one file part named by its key, and entries with a null path
				// are skipped. For key "log" and path "/x/a.txt", the header is
				// "\r\n--BOUNDARY\r\nContent-Disposition: form-data; name="log";
				// filename="a.txt"\r\nContent-Type:application/msword\r\n\r\n", followed by the
				// raw file bytes.
				for (Map.Entry<String, String> file : params.entrySet()) {
					String key = file.getKey();
					String filepath = file.getValue();
					if (null == filepath) {
						continue;
					}
					File file2 = new File(filepath);
					String filename = file2.getName();
					// Every file is labelled with this one content type, whatever its extension.
					String ext = "application/msword";
					// 发送文件数据
					StringBuffer tempStr = new StringBuffer();
					tempStr.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					tempStr.append("Content-Disposition: form-data; name=\""
							+ key + "\"; " + "filename=\"" + filename + "\""
							+ "\r\n");
					tempStr.append("Content-Type:" + ext + "\r\n\r\n");
					outStream.write(tempStr.toString().getBytes());

					DataInputStream in = new DataInputStream(
							new FileInputStream(file2));
					// The file is copied in 1,024-byte chunks, and the finally block closes it
					// even if a write fails.
					try {
						byte[] bytes = new byte[1024];
						int bytes_read = 0;
						while ((bytes_read = in.read(bytes)) != -1) {
							outStream.write(bytes, 0, bytes_read);
						}
					} finally {
						in.close();
					}
				}
			}

			// The closing delimiter is the boundary followed by "--"; without it the server cannot
			// tell where the last part ends.
			String finalBoundary = "\r\n--" + BOUNDARY + "--\r\n";
			outStream.write(finalBoundary.getBytes());
			outStream.flush();
			// The request body is finished before getInputStream is called for the reply.
			outStream.close();
			outStream = null;

			StringBuffer b = new StringBuffer();
			// 读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String line = null;
			// Each response line is rejoined with "\n", so a body that ends without a newline
			// still gets one appended.
			while ((line = reader.readLine()) != null) {
				b.append(line).append("\n");
			}
			result = b.toString();
			reader.close();
			reader = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// disconnect runs after success and failure alike.
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return result;
	}

	/**
	 * 功能:post方式 上传文件 String actionUrl --服务器的地址 Map<String,
	 * String> params --form表单的参数，key是参数的名称，value是参数的值 Map<String, String> files --参数名称
	 * --本地文件路径
	 */
	public static String formUpload(String actionUrl,
			Map<String, String> params, Map<String, String> files) {
		// Field parts are gathered into one buffer and written before any file part, so the body
		// lists all text fields first.
		String result = "";
		String BOUNDARY = "---------------------------123821742118716";
		URL uri = null;
		HttpURLConnection conn = null;
		DataOutputStream outStream = null;
		try {
			uri = new URL(actionUrl);

			conn = (HttpURLConnection) uri.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);

			outStream = new DataOutputStream(conn.getOutputStream());
			if (null != params) {
				StringBuffer buffer = new StringBuffer();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// Null values are skipped. Other values are written unchanged after the blank
					// header line and are encoded by getBytes with the platform default charset.
					if (value == null)
						continue;

					// For key "name" and value "v", this adds
					// "\r\n--BOUNDARY\r\nContent-Disposition: form-data; name="name"\r\n\r\nv".
					buffer.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					buffer.append("Content-Disposition: form-data; name=\""
							+ key + "\"\r\n\r\n");
					buffer.append(value);
				}
				outStream.write(buffer.toString().getBytes());
			}

			// 发送文件数据
			if (null != files) {
				// File parts use the same layout as in formFeedbackUpload: a header with the
				// filename, the fixed content type, then the file's bytes.
				for (Map.Entry<String, String> file : files.entrySet()) {
					String key = file.getKey();
					String filepath = file.getValue();
					if (null == filepath) {
						continue;
					}
					File file2 = new File(filepath);
					String filename = file2.getName();
					String ext = "application/msword";
					// 发送文件数据
					StringBuffer tempStr = new StringBuffer();
					tempStr.append("\r\n").append("--").append(BOUNDARY)
							.append("\r\n");
					tempStr.append("Content-Disposition: form-data; name=\""
							+ key + "\"; " + "filename=\"" + filename + "\""
							+ "\r\n");
					tempStr.append("Content-Type:" + ext + "\r\n\r\n");
					outStream.write(tempStr.toString().getBytes());

					DataInputStream in = new DataInputStream(
							new FileInputStream(file2));
					try {
						byte[] bytes = new byte[1024];
						int bytes_read = 0;
						while ((bytes_read = in.read(bytes)) != -1) {
							outStream.write(bytes, 0, bytes_read);
						}
					} finally {
						in.close();
					}
				}
			}

			// The final boundary follows the last part even when both maps are null, which gives a
			// body with only the closing delimiter.
			String finalBoundary = "\r\n--" + BOUNDARY + "--\r\n";
			outStream.write(finalBoundary.getBytes());
			outStream.flush();
			outStream.close();
			outStream = null;

			StringBuffer b = new StringBuffer();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String line = null;
			while ((line = reader.readLine()) != null) {
				b.append(line).append("\n");
			}
			result = b.toString();
			reader.close();
			reader = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return result;
	}
}
