/*
 * Converts responses into YunRespData subclasses whose generic superclass is parameterized. The
 * converter creates the instance through UnsafeAllocator rather than a constructor call, then
 * fills each field annotated with Binding. A "body" binding receives the body converted by Gson to
 * the superclass's first type argument. A "header.…" binding receives a list of strings that a
 * Parser extracts from the response headers. A failure on a single field leaves that field unset.
 * Any other failure makes convert return null.
 */
package cn.norvavio.yunkit.dynamic.converter;

import cn.norvavio.http.Response;
import cn.norvavio.parser.HeaderSource;
import cn.norvavio.parser.Parser;
import cn.norvavio.yunkit.dynamic.GsonConverter;
import cn.norvavio.yunkit.dynamic.ResultConverter;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.model.YunRespData;
import cn.norvavio.yunkit.runtime.Binding;
import cn.norvavio.yunkit.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class YunCustomConverterFactory implements ResultConverter.Factory {
    @Override
    public ResultConverter create(Type type) {
        Class<?> classType = Util.getTypeClass(type);
        if (classType == null) {
            return null;
        }

        if (!YunRespData.class.isAssignableFrom(classType)) {
            return null;
        }

        Type superType = Util.getGenericSuperclass(type, YunRespData.class);
        if (!(superType instanceof ParameterizedType) || Util.getTypeClass(superType) == null) {
            return null;
        }
        return new YunCustomConverter(classType, superType, YunRespData.class, new GsonConverter());
    }

    private static class YunCustomConverter implements ResultConverter {

        private final Class<?> mClassType;
        private final Class<YunRespData> mSuperClass;
        private final Type mSuperType;
        private final ResultConverter mDefaultConverter;

        public YunCustomConverter(Class<?> classType, Type superType, Class<YunRespData> superClass, ResultConverter defaultConverter) {
            mClassType = classType;
            mSuperClass = superClass;
            mSuperType = superType;
            mDefaultConverter = defaultConverter;
        }

        @Override
        public Object convert(Response response, String body, Type bodyType) throws YunJsonException {
            try {
                Object obj = UnsafeAllocator.create().newInstance(mClassType);
                // Only fields declared on the target class itself and on YunRespData are scanned.
                // Fields declared on classes between the two are not scanned.
                Field[] fields = mClassType.getDeclaredFields();
                Field[] superFields = mSuperClass.getDeclaredFields();
                int len = fields.length + superFields.length;
                Field[] copy = new Field[len];
                System.arraycopy(fields, 0, copy, 0, fields.length);
                System.arraycopy(superFields, 0, copy, fields.length, superFields.length);
                //为所有带有Binding注解的字段赋值
                for (int i = 0; i < copy.length; ++i) {
                    Field field = copy[i];
                    Binding bind = field.getAnnotation(Binding.class);
                    if (bind != null) {
                        String path = bind.value();
                        // A "body" binding takes the whole body and ignores the header parsing
                        // path.
                        if ("body".equals(path)) {//body就不用解析多种source了
                            if (!field.isAccessible()) {
                                field.setAccessible(true);
                            }
                            // For example, with class R extends YunRespData<Item>, task is Item,
                            // so the body is deserialised as Item.
                            Type task = ((ParameterizedType) mSuperType).getActualTypeArguments()[0];
                            try {
                                Object result = mDefaultConverter.convert(response, body, task);
                                // If conversion or assignment throws, the exception is swallowed
                                // and the field keeps its value from allocation.
                                field.set(obj, result);
                            } catch (Exception ignore) {
                            }
                        } else {
                            if (path != null) {
                                // For example, "header.etag" splits into ["header", "etag"]. The
                                // first segment is removed as the source type, and ["etag"] goes
                                // to the Parser. Paths with any other first segment are skipped.
                                String[] segments = path.split("\\.");
                                LinkedList<String> segmentList = new LinkedList<>(Arrays.asList(segments));
                                String sourceType = segmentList.remove();
                                if ("header".equals(sourceType)) {
                                    try {
                                        Parser parser = new Parser(segmentList, true);
                                        // HeaderSource reads from multiHeaders, so the field
                                        // receives a List of strings rather than a single value.
                                        List<String> result = parser.parse(new HeaderSource(response.multiHeaders()));
                                        if (!field.isAccessible()) {
                                            field.setAccessible(true);
                                        }
                                        field.set(obj, result);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching here means allocation and the field loop finished; per-field errors
                // were already absorbed above.
                return obj;
            } catch (Exception ignore) {
            }
            return null;
        }
    }
}
