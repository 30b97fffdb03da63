/*
 * Resolves a document path on a background thread. The first OfficeFileParser passed to execute
 * reports the path through an inner callback, which stores it in a volatile field. onPostExecute
 * then hands that value to the listener on the main thread, unless cancel() was called first.
 */
package cn.norvavio.moffice.plugin.app.entrance.loading;

import android.os.AsyncTask;

import cn.norvavio.moffice.plugin.app.helper.OfficeFileParser;
import cn.norvavio.moffice.plugin.app.interf.IParseDocmentPath;

public class LoadingDocumentTask extends AsyncTask<OfficeFileParser, Void, String> {

    private volatile String document;
    private volatile boolean isCanceled;

    private final IParseDocmentPath callback = new IParseDocmentPath() {
        @Override
        public void parse(String document) {
            LoadingDocumentTask.this.document = document;
        }
    };

    private final IParseDocmentPath listener;

    public LoadingDocumentTask(IParseDocmentPath listener) {
        this.listener = listener;
    }

    public void cancel() {
        isCanceled = true;
    }

    @Override
    protected String doInBackground(OfficeFileParser... params) {
        // A missing or null first argument gives a null path, and the listener still receives it.
        OfficeFileParser parser = params != null && params.length >= 1 ? params[0] : null;
        if (parser == null) {
            callback.parse(null);
        } else {
            parser.getOpenDocumentPath(callback);
        }
        // Returns whatever the callback has stored by the time getOpenDocumentPath returns.
        return document;
    }

    @Override
    protected void onPostExecute(String s) {
        if (!isCanceled) {
            listener.parse(s);
        }
    }
}
