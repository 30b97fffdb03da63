/*
 * Carries one statistics event posted to StatBus: a name plus either a single value or a key-value
 * map. Each constructor sets at most one of those two and leaves the other null, and the map is
 * kept by reference rather than copied.
 */
package cn.norvavio.yunkit.event;

import java.util.HashMap;

public class EventStat extends Event {
    private String eventName;
    private String eventValue;
    private HashMap<String, String> valuesMap;

    public EventStat(String eventName) {
        this.eventName = eventName;
    }

    public EventStat(String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    public EventStat(String eventName, HashMap<String, String> valuesMap) {
        this.eventName = eventName;
        this.valuesMap = valuesMap;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public HashMap<String, String> getValuesMap() {
        return valuesMap;
    }
}
