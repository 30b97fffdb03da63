/*
 * Builds a new loading view on each call, in the loader's activity: a vertical column, centered
 * both ways, with a ProgressBar above a localized loading text.
 */
package cn.norvavio.moffice.plugin.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.open.sdk.AssemblyViewLoader;
import cn.norvavio.moffice.open.sdk.interf.IPreStartLoadingHandler;

/**
 * A spinner with "loading" under it while the engine view loads.
 */
public class WPSLoadingHandler implements IPreStartLoadingHandler {

    @Override
    public View getLoadingView(AssemblyViewLoader loader) {
        Context context = loader.activity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The spinner is added first so it sits above the text in the vertical layout.
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(InflaterHelper.parseString("public_loading"));
        layout.addView(text);
        return layout;
    }

    /**
     * Views are built fresh and not kept, so there is nothing to free.
     */
    @Override
    public void onDestroy() {
    }
}
