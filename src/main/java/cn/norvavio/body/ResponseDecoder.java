/*
 * Reads a response body and decrypts it with the cipher chosen for that response. On any failure
 * it fills a NetState with request statistics, flow step 8, error code 8001 and the exception's
 * class name and message, then rethrows the same exception.
 */
package cn.norvavio.body;

import android.os.SystemClock;
import android.util.Log;

import cn.norvavio.cipher.BodyCipher;
import cn.norvavio.app.GlobalConfig;
import cn.norvavio.model.NetState;
import cn.norvavio.net.StatsEventListener;

import java.io.IOException;

import okhttp3.Response;

public class ResponseDecoder {
    public byte[] readBody(Response response) throws IOException {
        try {
            byte[] b = response == null ? null : response.body().bytes();
            return BodyCipher.forResponse(response).decryptBody(b);
        } catch (Exception e) {
            NetState s = new NetState();
            // Statistics come from the response's request, so they are filled only when a response
            // exists; otherwise the state keeps only the error fields set below.
            if (response != null) StatsEventListener.fillStats(s, response.request(), SystemClock.elapsedRealtime(), null);
            s.isAlSuccess = false;
            s.curFlowNum = 8;
            s.curFlowErrCode = 8001;
            s.exceptionName = e.getClass().getSimpleName();
            s.errDetail = e.getMessage();
            try {
                GlobalConfig.getLogger();
            } catch (Exception err) {
                Log.e("KNetLog", "", err);
            }
            // Rethrowing the original exception means callers see the real cause, not a wrapped
            // one.
            throw e;
        }
    }
}
