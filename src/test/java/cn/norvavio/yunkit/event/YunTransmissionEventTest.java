/*
 * Registers a StatBus subscriber that keeps only stat events named test_transmission. It then
 * sends one such event with file id 4711. Exactly one delivery must have arrived by the time send
 * returns, because the check follows unregister directly. Its value map must carry that id under
 * the key fileid.
 */
package cn.norvavio.yunkit.event;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * What a transmission event hands to the stat bus subscribers.
 */
public class YunTransmissionEventTest {

    @Test
    public void sentEventCarriesTheFileId() {
        List<Event> received = new CopyOnWriteArrayList<>();
        StatBus.Subscriber subscriber = event -> {
            if (event instanceof EventStat && "test_transmission".equals(((EventStat) event).getEventName())) {
                received.add(event);
            }
        };
        StatBus.getInstance().register(subscriber);
        try {
            new YunTransmissionEvent("test_transmission").setFileId("4711").send();
        } finally {
            StatBus.getInstance().unregister(subscriber);
        }
        assertEquals(1, received.size());
        assertEquals("4711", ((EventStat) received.get(0)).getValuesMap().get("fileid"));
    }
}
