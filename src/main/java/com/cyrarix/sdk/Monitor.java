package com.cyrarix.sdk;

import com.google.common.base.Preconditions;

import android.content.Context;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.model.ErrorEvent;
import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.Sampler;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.commands.CommandRegistry;

@SuppressWarnings({ "WeakerAccess", "unused" })
public abstract class Monitor {
  public Cache cache;
  public Context context;
  public RequestRouter requestRouter;
  public EventSender eventSender;
  public SamplingScheduler samplingScheduler;

  public Cache getCache() {
    return cache;
  }

  public Context getContext() {
    return context;
  }

  public void initialize(Context context,
                  RequestRouter requestRouter,
                  EventSender eventSender,
                  SamplingScheduler samplingScheduler,
                  Cache cache) {
    this.context = context;
    this.requestRouter = requestRouter;
    this.eventSender = eventSender;
    this.samplingScheduler = samplingScheduler;
    this.cache = cache;
  }

  public abstract String getId();

  public abstract void setup();

  public void start() {
  }

  public void stop() {
  }

  public void installDebugCommands(CommandRegistry registry) {
  }

  /**
   * Need for sending errors to CyraRix. The message of the throwable is sent, or the throwable
   * itself as text when it has no message.
   *
   * @param data data for send
   * @param metadata additional information, not forwarded with the event
   */
  public void sendError(final Throwable data, final int... metadata) {
    // Only the message is sent. The metadata is never forwarded.
    sendError(data.getMessage() != null ? data.getMessage() : data.toString(), metadata);
  }

  public void sendError(final String data, final int... metadata) {
    Preconditions.checkNotNull(data, "error must be not null");
    sendEvent(new ErrorEvent(data), metadata);
  }

  /**
   * Need for sending events to CyraRix
   *
   * @param data data for send
   * @param metadata additional information, not forwarded with the event
   */
  public <T> void sendEvent(final T data, final int... metadata) {
    Preconditions.checkNotNull(data, "event must be not null");
    // The event is tagged with this monitor's id. The metadata is ignored.
    eventSender.send(getId(), data);
  }

  /**
   * Register request handler but response message should be sent by monitor
   *
   * @param requestClass type of request
   * @param handler handler for request
   */
  public <T> void on(final Class<T> requestClass, final RequestHandler<T> handler) {
    // Null arguments throw before anything is subscribed.
    if (requestClass == null) {
      throw new IllegalArgumentException("CyraRix: requestClass must be not null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("CyraRix: handler must be not null");
    }
    requestRouter.subscribe(requestClass, handler);
  }

  /**
   * Register request handler with response type
   *
   * @param requestClass type of request
   * @param handler handler for request with response
   */
  public <RT, T extends AnsRequest<RT>> void on(final Class<T> requestClass, final AnsRequestHandler<T, RT>
      handler) {
    if (requestClass == null) {
      throw new IllegalArgumentException("CyraRix: requestClass must be not null");
    }
    if (handler == null) {
      throw new IllegalArgumentException("CyraRix: handler must be not null");
    }
    requestRouter.subscribe(requestClass, handler);
  }

  public <T> void schedule(final Class<T> eventClass,
                              final Sampler<T> sampler,
                              final long interval,
                              final int... metadata) {
    Preconditions.checkNotNull(eventClass, "eventClass must be not null");
    Preconditions.checkNotNull(sampler, "sampler must be not null");
    Preconditions.checkArgument(interval > 0L, "interval must be greater than 0");

    // Unlike the send methods, this passes the metadata on. start is called after every schedule
    // call, not just the first.
    samplingScheduler.schedule(getId(), eventClass, sampler, interval, metadata);
    samplingScheduler.start();
  }

  public <T> void stopScheduler(final Class<T> eventClass) {
    samplingScheduler.stopSampling(eventClass);
  }
}
