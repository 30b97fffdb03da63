package androidx.databinding;

/**
 * The app's data-binding mapper (normally generated with the app), which DataBindingUtil uses to
 * find the binding class of a layout. It merges the mappers of the modules with data-binding
 * layouts; each is loaded by name when a layout is first looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.norvavio.woa.lib.wui");
        addMapper("com.norvavio.woa.sdk.browser");
        addMapper("com.norvavio.woa.sdk.login");
        addMapper("com.norvavio.woa.sdk.upgrade");
        addMapper("com.velberia.kim.sdk.docs");
    }
}
