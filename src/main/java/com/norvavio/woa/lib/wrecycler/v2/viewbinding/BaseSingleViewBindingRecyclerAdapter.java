/*
 * Gives a single-layout RecyclerView adapter its item views from a generated ViewBinding class,
 * found by reflection instead of a layout id. Each constructor reads the subclass's second type
 * argument into viewBindingType. onCreateViewHolder then calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) and wraps the binding in a ViewBindingViewHolder.
 * onBindViewHolder runs the base binding first and then hands the holder, position, item and
 * payloads to the subclass's onBindView. The type lookup inspects only the direct superclass, so a
 * subclass must extend this class itself with concrete type arguments.
 */
package com.norvavio.woa.lib.wrecycler.v2.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.wrecycler.v2.base.BaseRecyclerAdapter;
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * viewbinding适配器基类.
 *
 * <p><b>Note that</b>:需要确保view binding{@link ViewBinding}vb类有一个公共静态方法
 * inflate(LayoutInflater, ViewGroup, boolean)，类似如下的方式：
 * <pre>{@code
 * public class ActivityLayoutBinding implements ViewBinding {
 *     public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
 *         ...
 *     }
 * }
 * }
 * </pre>
 * <p>
 * 一般来讲，程序一运行就会出现问题，比如配置了混淆规则使inflate方法被混淆时，创建ViewHolder会抛出异常。
 * </p>
 *
 */

public abstract class BaseSingleViewBindingRecyclerAdapter<T, VB extends ViewBinding> extends BaseRecyclerAdapter<T, ViewBindingViewHolder<VB>> {

    /**
     * The resolved binding class (VB). It is set once by whichever constructor runs and read on
     * every onCreateViewHolder call.
     */
    public Type viewBindingType;

    /**
     * 请使用
     * <pre>{@code
     * public BaseSingleViewBindingRecyclerAdapter(DiffUtil.ItemCallback<T> diffCallback) {
     *         super(diffCallback);
     *     }
     * }
     * </pre>
     */
    @Deprecated
    public BaseSingleViewBindingRecyclerAdapter() {
        // getClass() is the runtime subclass, not this base. For class DemoAdapter extends
        // BaseSingleViewBindingRecyclerAdapter<Bean, ItemBinding>, the lookup yields ItemBinding.
        viewBindingType = getViewBindingType(getClass());
    }

    public BaseSingleViewBindingRecyclerAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        viewBindingType = getViewBindingType(getClass());
    }

    public BaseSingleViewBindingRecyclerAdapter(AsyncDifferConfig<T> config) {
        super(config);
        viewBindingType = getViewBindingType(getClass());
    }

    /**
     * 获取泛型参数类型实例{@link ParameterizedType#getActualTypeArguments()}中索引为1的类型
     *
     * @param clazz 子类
     * @return {@link Type}
     */
    public Type getViewBindingType(Class<?> clazz) {
        // For a subclass written without type arguments, getGenericSuperclass returns a plain
        // Class rather than a ParameterizedType, which fails fast here.
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Index 0 is T and index 1 is VB. With an intermediate superclass, index 1 of that class's
        // arguments is taken, and it may not be a Class at all.
        Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[1];
        return type;
    }

    @Override
    public ViewBindingViewHolder<VB> onCreateViewHolder(ViewGroup parent, int viewType) {
        VB binding = null;
        try {
            // getMethod only finds public methods. If inflate is missing or renamed, or the stored
            // Type is not a Class, the error is caught below.
            Method method = ((Class<VB>) viewBindingType).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The receiver is null because inflate is static. Passing false leaves the view
            // unattached so RecyclerView can add it to the parent itself.
            binding = (VB) method.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is rethrown unchecked, whether from the cast, the lookup, or an
            // exception inside inflate. So a wrong type argument surfaces on the first holder
            // creation rather than at construction.
            throw new RuntimeException("发生错误：" + e.getMessage()
                    + ",请确保填写的泛型（"
                    + viewBindingType
                    + "）无误或者在混淆中配置使得自动生成的databinding类的inflate方法不被混淆：\n"
                    + "-keepclasseswithmembers class **.databinding.** {\n"
                    + "    public static ** inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean);\n"
                    + "}");
        }
        return new ViewBindingViewHolder<VB>(binding);
    }

    @Override
    public void onBindViewHolder(ViewBindingViewHolder<VB> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The item comes from getItem(position) after the base class has bound, so subclasses only
        // fill in views.
        onBindView(holder, position, getItem(position), payloads);
    }

    public abstract void onBindView(
            @NonNull ViewBindingViewHolder<VB> holder, int position, T item, @NonNull List<Object> payloads);

}
