/*
 * Abstract base for entry configuration. Subclasses must implement the four setters. The remaining
 * members are no-op defaults that return null or false. overseaInstance loads OverseaEntryConfig
 * by name and invokes its first declared constructor reflectively. On any failure, such as a
 * missing class, a constructor that needs arguments or a failed cast, it prints the stack trace
 * and returns null.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.exception.YunException;

import java.lang.reflect.Constructor;

public abstract class BaseEntryConfig {

    protected static EntryConfig overseaInstance() {
        try {
            Class<?> clazz = Class.forName("cn.norvavio.yunkit.entry.OverseaEntryConfig");
            // getDeclaredConstructors gives no guaranteed order, so this relies on there being one
            // constructor, and newInstance() with no arguments requires that it take none.
            Constructor cons = clazz.getDeclaredConstructors()[0];
            cons.setAccessible(true);
            return (EntryConfig) cons.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract BaseEntryConfig setEntryJsonContent(String json) throws YunException;

    public abstract BaseEntryConfig setEntryUrl(String url) throws YunException;

    public abstract BaseEntryConfig setEntryPath(String path) throws YunException;

    public abstract BaseEntryConfig setRegZone(String zone) ;

    public String getRegZone() {
        return null;
    }
    public void clear(){}

    public void initRegZoneForOversea(String account) throws YunException{

    }

    public EntryService getEntryService(String group){
        return null;
    }

    public boolean containsAccountZone(String userId){
        return false;
    }
}
