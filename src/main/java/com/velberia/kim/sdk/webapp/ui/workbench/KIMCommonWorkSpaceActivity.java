/*
 * Hosts a single workbench fragment that fills the container layout, and forwards the launching
 * intent's extras to the fragment as its arguments.
 */
package com.velberia.kim.sdk.webapp.ui.workbench;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velberia.kim.sdk.workbench.R;
import com.velberia.kim.sdk.workbench.databinding.KimUiCommonFragmentContainerBinding;
import com.norvavio.koa.BaseActivity;

public class KIMCommonWorkSpaceActivity extends BaseActivity {
    private KimUiCommonFragmentContainerBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = KimUiCommonFragmentContainerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Subclasses can override createWorkSpaceFragment to supply a different fragment type.
        KIMCommonWorkSpaceFragment fragment= createWorkSpaceFragment();
        // Null extras give the fragment null arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    protected KIMCommonWorkSpaceFragment createWorkSpaceFragment(){
        return new KIMCommonWorkSpaceFragment();
    }
}
