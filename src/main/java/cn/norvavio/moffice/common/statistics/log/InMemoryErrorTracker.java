/*
 * Keeps recent error lines and key/value attributes in memory, with the lines capped at about 1
 * MiB of UTF-8 text. log formats "id: msg", appends a stack trace when a throwable is given, and
 * drops the oldest lines to stay under the cap. Each report writes the lines and then the
 * attributes, then clears both, so it holds only what arrived since the previous report. All
 * public methods are synchronized on the instance.
 */
package cn.norvavio.moffice.common.statistics.log;

import cn.norvavio.moffice.util.ErrorTracker;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InMemoryErrorTracker implements ErrorTracker {
	
	private final String format = "%s: %s";
	private final long MAX_LOG_SIZE = 1 * 1024 * 1024; // 1M
	private long logSize;
	private final Deque<String> logs = new LinkedList<String>();
	private final Map<String, String> attributes = new HashMap<String, String>();

	@Override
	synchronized public void log(String id, String msg) {
		log(id, msg, null, false);
	}

	@Override
	synchronized public void log(String id, String msg, Throwable t, boolean addThreadStackTrace) {
		String message = String.format(Locale.ROOT, format, id, msg);
		if (t != null) {
			/** todo: The last param Boolean is not been used. */
			message += "\n" + getMessage(t);
		}

		int size = message.getBytes(StandardCharsets.UTF_8).length;
		// With logSize 1,048,000 and a 1,000-byte message, 1,049,000 exceeds 1,048,576, so the
		// oldest lines are polled until at least 424 bytes are freed. If a message alone exceeds
		// the cap, the queue empties and the message is still added.
		while (logSize + size > MAX_LOG_SIZE) {
			String polled = logs.poll();
			if (polled != null) {
				logSize -= polled.getBytes(StandardCharsets.UTF_8).length;
			} else {
				break;
			}
		}
		logs.offer(message);
		logSize += size;
	}

	@Override
	synchronized public void attributes(String id, String key, String value) {
		// The id is ignored, so a repeated key overwrites the earlier value whatever id was given.
		attributes.put(key, value);
	}


	@Override
	synchronized public void report(StringBuffer sb) {
		List<String> copyLogs = new LinkedList<>(logs);
		Map<String, String> copyAttributes = new HashMap<String, String>(attributes);

		sb.append("\n====> logs ====>\n");
		for (String log : copyLogs) {
			sb.append(log).append("\t").append("\n");
		}
		sb.append("<==== logs end <====");

		sb.append("\n====> attributes ====>\n");
		for (String key : copyAttributes.keySet()) {
			sb.append("\t").append(key).append(", ").append(copyAttributes.get(key)).append("\n");
		}
		sb.append("\n<==== attributes end <====").append("\n\n");

		// reset
		logs.clear();
		attributes.clear();
		logSize = 0;
	}
	
	@Override
	synchronized public void report(java.io.OutputStream stream) throws IOException {
		// No charset is given, so the platform default encoding is used; the writer is flushed but
		// not closed, and the stream stays open for the caller.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(stream));
		List<String> copyLogs = new LinkedList<String>(this.logs);
		Map<String, String> copyAttributes = new HashMap<String, String>(this.attributes);
		
		bw.append("\n====> logs ====>\n");
		for (String log : copyLogs) {
			bw.append(log).append("\t").append("\n");
		}
		bw.append("\n<==== logs end <====\n");
		
		bw.append("\n====> attributes ====>\n");
		for (String key : copyAttributes.keySet()) {
			bw.append("\t").append(key).append(", ").append(copyAttributes.get(key)).append("\n");
		}
		bw.append("\n<==== attributes end <====\n\n");
		bw.flush();

		logs.clear();
		attributes.clear();
		logSize = 0;
	}

	/**
	 * Returns the full printed stack trace, falling back to the throwable's message if printing
	 * throws.
	 */
	private String getMessage(Throwable t) {
		if (t == null) {
			return "";
		}
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			t.printStackTrace(pw);
			StringBuffer buffer = sw.getBuffer();
			return buffer.toString();
		} catch (Exception e) {
			return t.getMessage();
		}
	}
}
