package net.melroro;

import android.util.Log;

import cl.ao_2;
import cl.ar_2;
import cl.at_2;
import cl.e_2;
import cl.j_2;
import cl.k_2;
import cl.o_2;
import cl.p_2;
import cl.s_2;
import cl.x_2;

import cn.d_2;

import message.legacy.Message;
import message.legacy.PipelineFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * TCP client that keeps one channel up from a background thread and reports events to a
 * ConnectionListener.
 */
@s_2(a = "all")
public class ClientConnection
      extends at_2 {

   private String host;

   private int port;

   private o_2 protocolHandler;

   private ConnectionListener listener = null;

   private e_2 channel = null;

   private cj.b_2 bootstrap = null;

   private j_2 threadPool = null;

   private Thread connectThread = null;

   /**
    * When false the loop tries only until the first success and will not reconnect after a drop.
    */
   final boolean retryOnFailure;

   boolean everConnected = false;

   public ClientConnection(String host,
                           int port,
                           boolean retryOnFailure,
                           o_2 protocolHandler,
                           ConnectionListener listener)
   {
      this.host = host;
      this.port = port;
      this.protocolHandler = protocolHandler;
      this.listener = listener;
      this.retryOnFailure = retryOnFailure;
   }

   private void stopThread() {
      if (connectThread != null) {
         connectThread.interrupt();
         try {
            connectThread.join();
         } catch (InterruptedException ex) {
            // ignore
         }
         connectThread = null;
      }
   }

   private void closeChannel() {
      if (channel != null) {
         // Closes the channel before the bootstrap and pool it runs on are released.
         channel.g().e();
         channel = null;
      }
      if (bootstrap != null) {
         bootstrap.d();
         threadPool.a();
      }
   }

   @Override
   public void a(p_2 ctx, ao_2 e) {
      Log.w(getClass().getName(), e.c());
   }

   @Override
   public void a(p_2 ctx, ar_2 e) {
      if (e.c() instanceof Message && listener != null)
         listener.onMessage(channel, (Message) e.c());
   }

   @Override
   public void a(p_2 ctx, x_2 e) {
      super.a(ctx, e);
      if (!everConnected) {
         everConnected = true;
      }
      if (listener != null)
         listener.onOpen(channel);
   }

   @Override
   public void b(p_2 ctx, x_2 e) throws co.a_2, co.e_2 {
      // Cleared before notifying, so isConnected is already false in onDisconnect.
      channel = null;
      super.b(ctx, e);
      if (listener != null)
         listener.onDisconnect();
   }

   public synchronized boolean isConnected() {
      return (channel != null && channel.k());
   }

   public boolean send(Message message) {
      if (!isConnected())
         return false;
      channel.a(message);
      return true;
   }

   /**
    * Makes one blocking attempt with a 1000 ms timeout. On failure the pool is released at once,
    * so repeated attempts do not leak threads.
    */
   final boolean connectChannel() {
      threadPool =
         new d_2(Executors.newCachedThreadPool(),
                 Executors.newCachedThreadPool());
      bootstrap = new cj.b_2(threadPool);
      bootstrap.a(new PipelineFactory(this, protocolHandler));
      bootstrap.a("tcpNoDelay", Boolean.valueOf(true));
      bootstrap.a("keepAlive", Boolean.valueOf(true));
      bootstrap.a("connectTimeoutMillis", Integer.valueOf(1000));
      k_2 future =
            bootstrap.
            a(new InetSocketAddress(host, port));
      future.e();
      // A failed attempt leaves channel null, which isConnected reads as disconnected.
      channel = future.c() ? future.a() : null;
      if (!isConnected()) {
         bootstrap.d();
         threadPool.a();
      }
      return isConnected();
   }

   /**
    * Stops any earlier loop and channel first, so at most one loop runs per connection.
    */
   public void start() {
      stop();
      connectThread =
            new Thread(new ConnectionLoop(this),
                       "Client Connection Daemon");
      connectThread.start();
   }

   /**
    * The thread is joined before the channel is closed, so the loop cannot reopen it afterwards.
    */
   public void stop() {
      stopThread();
      closeChannel();
   }

}
