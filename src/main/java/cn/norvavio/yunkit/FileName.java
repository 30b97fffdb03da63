package cn.norvavio.yunkit;

/**
 * The name an uploaded file gets; asked for when the request is built.
 */
public abstract class FileName {

    public abstract String getName();

    /**
     * A name fixed when created.
     */
    public static class Static extends FileName {
        private final String mName;

        public Static(String name) {
            mName = name;
        }

        @Override
        public String getName() {
            return mName;
        }
    }
}
