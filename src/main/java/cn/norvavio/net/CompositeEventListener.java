/*
 * Forwards each OkHttp call event it overrides to every listener in a list, in the order they were
 * added, so several listeners can watch calls through the single EventListener a client holds.
 * Each override is the same loop with the same arguments, so all listeners see identical objects
 * and nothing is copied between them. An exception thrown by one listener leaves the loop and
 * propagates out of the event method, so the listeners after it miss that event. The list is an
 * unsynchronized ArrayList, so listeners need to be added before calls start delivering events.
 */
package cn.norvavio.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class CompositeEventListener extends EventListener {

  /**
   * Starts empty, and then every event is a no-op; duplicates are kept, so a listener added twice
   * hears each event twice.
   */
  private List<EventListener> listeners = new ArrayList<EventListener>();

  /**
   * A null listener is stored as given and then throws NullPointerException at the next event,
   * before any later listener runs.
   */
  public void addListener(EventListener l) {
    listeners.add(l);
  }

  @Override
  public void callEnd(Call call) {
    for (EventListener l : listeners) {
      l.callEnd(call);
    }
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    // The one IOException instance goes to each listener in turn.
    for (EventListener l : listeners) {
      l.callFailed(call, ioe);
    }
  }

  @Override
  public void callStart(Call call) {
    for (EventListener l : listeners) {
      l.callStart(call);
    }
  }

  @Override
  public void requestBodyStart(Call call) {
    for (EventListener l : listeners) {
      l.requestBodyStart(call);
    }
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol) {
    for (EventListener l : listeners) {
      l.connectEnd(call, inetSocketAddress, proxy, protocol);
    }
  }

  @Override
  public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      Protocol protocol, IOException ioe) {
    for (EventListener l : listeners) {
      l.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    for (EventListener l : listeners) {
      l.connectStart(call, inetSocketAddress, proxy);
    }
  }

  @Override
  public void connectionAcquired(Call call, Connection connection) {
    for (EventListener l : listeners) {
      l.connectionAcquired(call, connection);
    }
  }

  @Override
  public void connectionReleased(Call call, Connection connection) {
    for (EventListener l : listeners) {
      l.connectionReleased(call, connection);
    }
  }

  /**
   * The host name and address list are passed by reference, so a listener that changes the list
   * alters what later listeners in the loop receive.
   */
  @Override
  public void dnsEnd(Call call, String s, List<InetAddress> list) {
    for (EventListener l : listeners) {
      l.dnsEnd(call, s, list);
    }
  }

  @Override
  public void dnsStart(Call call, String s) {
    for (EventListener l : listeners) {
      l.dnsStart(call, s);
    }
  }

  @Override
  public void requestBodyEnd(Call call, long byteCount) {
    for (EventListener l : listeners) {
      l.requestBodyEnd(call, byteCount);
    }
  }

  @Override
  public void requestHeadersEnd(Call call, Request request) {
    for (EventListener l : listeners) {
      l.requestHeadersEnd(call, request);
    }
  }

  @Override
  public void requestHeadersStart(Call call) {
    for (EventListener l : listeners) {
      l.requestHeadersStart(call);
    }
  }

  @Override
  public void responseBodyEnd(Call call, long byteCount) {
    // byteCount is forwarded unchanged, so every listener sees the same total for the response
    // body.
    for (EventListener l : listeners) {
      l.responseBodyEnd(call, byteCount);
    }
  }

  @Override
  public void responseBodyStart(Call call) {
    for (EventListener l : listeners) {
      l.responseBodyStart(call);
    }
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    for (EventListener l : listeners) {
      l.responseHeadersEnd(call, response);
    }
  }

  @Override
  public void responseHeadersStart(Call call) {
    for (EventListener l : listeners) {
      l.responseHeadersStart(call);
    }
  }

  @Override
  public void secureConnectEnd(Call call, Handshake handshake) {
    for (EventListener l : listeners) {
      l.secureConnectEnd(call, handshake);
    }
  }

  @Override
  public void secureConnectStart(Call call) {
    for (EventListener l : listeners) {
      l.secureConnectStart(call);
    }
  }

}
