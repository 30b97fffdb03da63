/*
 * Builds the view an engine loader shows when starting fails. It is a vertical column with a fixed
 * error message, the throwable's own message when there is one, and a retry button that calls back
 * into the same loader.
 */
package cn.norvavio.moffice.plugin.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;
import cn.norvavio.moffice.open.sdk.interf.IPreStartErrorRetryHandler;

/**
 * Says the document could not be opened, with the reason, and offers to try again.
 */
public class WPSErrorRetryHandler implements IPreStartErrorRetryHandler {

    @Override
    public View getRetryView(final AssemblyViewLoader loader, Throwable error) {
        Context context = loader.activity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView message = new TextView(context);
        message.setText(InflaterHelper.parseString("public_loadDocumentError"));
        layout.addView(message);
        // The reason line is left out when the error or its message is null, so the column then
        // holds only the message and the button.
        if (error != null && error.getMessage() != null) {
            TextView reason = new TextView(context);
            reason.setText(error.getMessage());
            layout.addView(reason);
        }
        Button retry = new Button(context);
        retry.setText(InflaterHelper.parseString("public_retry"));
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader does the retrying; this view only passes the tap on.
                loader.retry();
            }
        });
        layout.addView(retry);
        return layout;
    }

    /**
     * No state is kept between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }
}
