/*
 * Handles statistics callbacks for pause, resume, edit, exit, file opening and its result, runtime
 * exceptions and generic events. Each one only writes a debug line through KStatAgent.debugLog
 * that names the callback and prints its parameter map. No state is kept, so the methods can be
 * called in any order.
 */
package cn.norvavio.moffice.common.statistics;

import cn.norvavio.builder.StringBuilders;

import java.util.HashMap;
import java.util.Map;

public class BaseStatProxyHandler {

	/**
	 * Every handler calls params.toString(), so params must be non-null; an empty map prints as
	 * "StatProxy pause({})!".
	 */
	public void pause(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy pause(").append(params.toString()).append(")!").toString());
	}

	public void resume(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy resume(").append(params.toString()).append(")!").toString());
	}

	public void edit(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy edit(").append(params.toString()).append(")!").toString());
	}

	public void exit(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy exit(").append(params.toString()).append(")!").toString());
	}

	public void openFile(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy openFile(").append(params.toString()).append(")!").toString());
	}

	public void openResult(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy openResult(").append(params.toString()).append(")!").toString());
	}

	public void runTimeException(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy runTimeException(").append(params.toString()).append(")!").toString());
	}

	/**
	 * Unlike the other handlers, this overload also prints the event key and accepts any Map, not
	 * only a HashMap.
	 */
	public void event(String key, Map<String, String> params) {
		KStatAgent.debugLog("StatProxy event(" + key + ", " + params.toString() + ")!");
	}
	
	public void event(HashMap<String, String> params) {
		KStatAgent.debugLog(StringBuilders.newBuilder("StatProxy event(").append(params.toString()).append(")!").toString());
	}
}
