package com.velberia.kim.kit.contacts.share;

import com.velberia.kim.kit.contacts.service.IShareHandler;
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel;
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Desc   : 外部的 IShareHandler 实现类可注册到该处以便适配类型 的{@link ShareHandler}.
 * 如需覆盖{@link ShareHandlerStore#register(BaseShareHandler)}中的数据类需在实现类中覆盖 {@link BaseShareHandler#getHandlerDataType()}
 * {@link ShareHandlerStore#register(Class, IShareHandler)} 中的 Class = {@link BaseShareHandler#getHandlerDataType()}.</p>
 * <p>Other  : 本类中缓存的 IShareHandler 使用完后必需调用 {@link ShareHandlerStore#clear()}.</p>
 */
public class ShareHandlerStore {
    /**
     * Keyed by exact model class, so get does not match superclasses. Registering a class again
     * replaces the earlier handler.
     */
    Map<Class,IShareHandler> cache = new HashMap<>();

    public void register(Class<? extends BaseShareModel> clazz, IShareHandler handler ){
        cache.put(clazz,handler);
    }

    public void register( BaseShareHandler handler ){
        // The key comes from getHandlerDataType, so a subclass overrides that method to bind
        // another model class.
        cache.put( (Class) handler.getHandlerDataType(),handler);
    }

    /**
     * Null when nothing was registered for exactly this class.
     */
    public IShareHandler get(Class<? extends BaseShareModel> clazz ){
        return cache.get(clazz);
    }

    /**
     * Handlers stay referenced until this is called.
     */
    public void clear() {
        cache.clear();
    }
}
