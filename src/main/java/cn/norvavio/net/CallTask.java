/*
 * Executes an OkHttp call synchronously on whichever thread runs it and passes the response or
 * IOException to the callback; with no callback the response is closed and a failure is dropped.
 */
package cn.norvavio.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallTask implements Runnable {
  final Call call;
  final Callback callback;
  CallTask(OkHttpStrategy strategy, Call call, Callback callback) {
    this.call = call;
    this.callback = callback;
  }
  public void run() {
    try {
      Response response = this.call.execute();
      if (callback != null) {
        callback.onResponse(call, response);
      } else {
        response.close();
      }
    } catch (IOException e) {
      if (callback != null) {
        callback.onFailure(call, e);
      }
    }
  }
}
