/*
 * Base list adapter for rows that all share one ViewBinding class. The binding class is read by
 * reflection from the second type argument of the subclass's generic superclass. Each view holder
 * is then created by reflectively calling that class's static inflate(LayoutInflater, ViewGroup,
 * boolean). Subclasses implement onBindView, which runs after the base adapter's own bind step and
 * receives the item at that position.
 */
package com.velberia.kim.kit.group.avatar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wrecycler.v2.base.BaseRecyclerAdapter;
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseSingleViewBindingRecyclerAdapter<T, VB extends ViewBinding> extends BaseRecyclerAdapter<T, ViewBindingViewHolder<VB>> {
    /**
     * Set by every constructor from the runtime subclass and read on each onCreateViewHolder call.
     */
    public Type viewBindingType;

    @Deprecated
    public BaseSingleViewBindingRecyclerAdapter() {
        viewBindingType = getViewBindingType(getClass());
    }

    public BaseSingleViewBindingRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        viewBindingType = getViewBindingType(getClass());
    }

    public BaseSingleViewBindingRecyclerAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
        viewBindingType = getViewBindingType(getClass());
    }

    /**
     * aClass must directly extend a parameterized type whose second argument is the binding class.
     * For example, extending this class as <User, ItemUserBinding> yields ItemUserBinding at index
     * 1. A raw superclass is a plain Class and throws.
     */
    public Type getViewBindingType(Class<?> aClass) {
        Type genType = aClass.getGenericSuperclass();
        if (genType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType param = (ParameterizedType) genType;
        return param.getActualTypeArguments()[1];
    }

    @Override
    public ViewBindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB viewBinding;
        try {
            // The type argument must be a concrete class for this cast to succeed. attachToParent
            // is false because RecyclerView attaches row views itself.
            Method m = ((Class<?>) viewBindingType).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            viewBinding = (VB) m.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        }catch (Exception e){
            WLog.debugErrorLog("KIMChatSetting-BaseSingleViewBindingRecyclerAdapter", WExceptionUtils.Companion.getStackTrace(e));
            // A missing or unreachable inflate method, a failed cast, or an exception thrown
            // inside inflate is logged and rethrown. The message asks for a correct generic type,
            // or for shrinker rules that keep the generated inflate methods.
            throw new RuntimeException("发生错误：" + e.getMessage() + ",请确保填写的泛型（" +
                    viewBindingType +
                    "）无误" +
                    "或者在混淆中配置使得自动生成的databinding类的inflate方法不被混淆：" +
                    "\n-keepclasseswithmembers class **.databinding.** {\n" +
                    "    public static ** inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean);\n" +
                    "}");
        }
        return new ViewBindingViewHolder<>(viewBinding);
    }

    public abstract void onBindView(@NonNull ViewBindingViewHolder<VB> holder, int position, @Nullable T item, List<Object> payloads);

    @Override
    public void onBindViewHolder(@NonNull ViewBindingViewHolder<VB> holder, int position, List<Object> payloads) {
        // The base adapter's bind runs first; getItem may return null, which is why onBindView
        // declares item as nullable.
        super.onBindViewHolder(holder, position, payloads);
        onBindView(holder, position, getItem(position), payloads);
    }
}
