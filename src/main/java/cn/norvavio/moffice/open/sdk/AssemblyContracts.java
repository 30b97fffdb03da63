package cn.norvavio.moffice.open.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * The two sides of loading an engine view: the controller (AssemblyViewLoader) and the view that
 * shows its progress and result (WPSView).
 */
public final class AssemblyContracts {

    private AssemblyContracts() {
        throw new RuntimeException("cannot invoke");
    }

    public interface ControllerContract {
        Activity activity();

        ViewGroup container();

        File document();

        void retry();
    }

    public interface ViewContract {
        ViewGroup container();

        void onAssemblyViewCreated(Assembly assembly, View view);

        void onShowLoadingView();

        void onShowRetryView(Throwable e);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
