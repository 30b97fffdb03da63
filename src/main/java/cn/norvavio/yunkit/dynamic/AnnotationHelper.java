package cn.norvavio.yunkit.dynamic;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects annotations by type; one added later (a method's) replaces an earlier one (its
 * interface's).
 */
class AnnotationHelper {
    private final Map<Class<? extends Annotation>, Annotation> mAnnotations = new HashMap<>();

    void add(Annotation[] annotations) {
        if (annotations == null) {
            return;
        }
        for (Annotation a : annotations) {
            mAnnotations.put(a.annotationType(), a);
        }
    }

    <T extends Annotation> T getByType(Class<T> type) {
        return type.cast(mAnnotations.get(type));
    }
}
