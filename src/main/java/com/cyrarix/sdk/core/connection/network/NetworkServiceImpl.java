/*
 * Reports device connectivity through Android's ConnectivityManager and forwards
 * connectivity-change broadcasts to one subscribed listener. The receiver is registered in the
 * constructor and answers both isConnected and each broadcast with the same check. Broadcasts that
 * arrive before subscribe are dropped, and a later subscribe replaces the earlier listener.
 */
package com.cyrarix.sdk.core.connection.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkServiceImpl implements NetworkService {
  public final ConnectivityReceiver receiver;

  public NetworkServiceImpl(Context context) {
    receiver = new ConnectivityReceiver(context);
    // Registered with the context passed in, for the connectivity-change broadcast action.
    context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  @Override public boolean isConnected() {
    return receiver.isNetworkConnected();
  }

  @Override public void subscribe(NetworkConnectionListener listener) {
    receiver.setListener(listener);
  }

  public static final class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityManager connectivityManager;
    public NetworkConnectionListener listener;

    public ConnectivityReceiver(Context context) {
      // getSystemService may return null, which isNetworkConnected treats as disconnected.
      connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setListener(NetworkConnectionListener listener) {
      this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
      if (listener == null) {
        return;
      }

      // The intent's contents are ignored; the manager is queried afresh on every broadcast.
      if (isNetworkConnected()) {
        listener.onConnected();
      } else {
        listener.onDisconnected();
      }
    }

    public boolean isNetworkConnected() {
      if (connectivityManager != null) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as connected; no active network yields false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
      }

      return false;
    }
  }
}
