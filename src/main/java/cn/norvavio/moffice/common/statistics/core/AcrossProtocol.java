package cn.norvavio.moffice.common.statistics.core;

import android.os.Bundle;

import cn.norvavio.moffice.common.statistics.KStatEvent;

/**
 * How statistics cross to KStatProvider: an event travels as a parcelable under "event", a plain
 * value (such as an account id) as a string under "value".
 */
public final class AcrossProtocol {
    private static final String KEY_EVENT = "event";
    private static final String KEY_VALUE = "value";

    private AcrossProtocol() {
        throw new RuntimeException("cannot invoke");
    }

    public static Bundle event2Bundle(KStatEvent event) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_EVENT, event);
        return bundle;
    }

    /**
     * The event in extras, or an empty one when it carries none.
     */
    public static KStatEvent bundle2Event(Bundle extras) {
        KStatEvent event = null;
        if (extras != null) {
            extras.setClassLoader(KStatEvent.class.getClassLoader());
            event = extras.getParcelable(KEY_EVENT);
        }
        return event != null ? event : new KStatEvent(null, null);
    }

    public static String bundle2string(Bundle extras) {
        return extras == null ? null : extras.getString(KEY_VALUE);
    }
}
