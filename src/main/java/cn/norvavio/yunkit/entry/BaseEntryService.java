/*
 * Abstract base for an entry service, which exposes a name, URL, host and EntryAddress.
 * clearAddress, getZoneGroups and getServings default to doing nothing or returning null.
 * newOverseaInstance loads OverseaEntryService reflectively, just as BaseEntryConfig does, and
 * returns null after printing the stack trace on failure.
 */
package cn.norvavio.yunkit.entry;

import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class BaseEntryService {

    public static EntryService newOverseaInstance(){
        try {
            Class<?> clazz = Class.forName("cn.norvavio.yunkit.entry.OverseaEntryService");
            // Takes the first declared constructor and calls it with no arguments, even when it is
            // private.
            Constructor cons = clazz.getDeclaredConstructors()[0];
            cons.setAccessible(true);
            return (EntryService) cons.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract String name();
    public abstract String url();
    public abstract String host();
    public abstract EntryAddress address();

    public void clearAddress(){

    }

    public EntryZoneGroups getZoneGroups(){
        return null;
    }

    public Map<String, EntryAddress> getServings(){
        return null;
    }
}
