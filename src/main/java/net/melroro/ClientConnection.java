/*
 * Keeps one Netty client socket to a host and port and passes its events to a ConnectionListener.
 * start stops any earlier run, then launches a ConnectionLoop thread that calls connectChannel to
 * make blocking attempts. Each attempt uses a fresh channel factory and bootstrap whose pipeline
 * PipelineFactory builds from this handler and the protocol handler. Netty's I/O threads then call
 * the handler methods here, which set or clear the channel field and notify the listener. stop
 * interrupts and joins the loop thread, then closes the channel and releases the factory's
 * threads.
 */
package net.melroro;

import android.util.Log;

import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipelineCoverage;
import org.jboss.netty.channel.ChannelStateEvent;

import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

import message.legacy.Message;
import message.legacy.PipelineFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Coverage "all" marks the handler as shared across pipelines, since every attempt builds a new
 * pipeline around this same instance.
 */
@ChannelPipelineCoverage("all")
public class ClientConnection
      extends SimpleChannelHandler {

   private String host;

   private int port;

   private ChannelHandler protocolHandler;

   private ConnectionListener listener = null;

   private Channel channel = null;

   private org.jboss.netty.bootstrap.ClientBootstrap bootstrap = null;

   private ChannelFactory threadPool = null;

   private Thread connectThread = null;

   /**
    * True keeps retrying after drops; false lets the loop try only until the first success.
    */
   final boolean retryOnFailure;

   /**
    * Set on the first connected event and never cleared, not even by stop and start. A connection
    * without retry that has connected once makes no further attempts.
    */
   boolean everConnected = false;

   public ClientConnection(String host,
                           int port,
                           boolean retryOnFailure,
                           ChannelHandler protocolHandler,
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
            // Waits for the loop to exit; the interrupt also cuts short its five-minute back-off
            // sleep.
            connectThread.join();
         } catch (InterruptedException ex) {
            // ignore
         }
         connectThread = null;
      }
   }

   private void closeChannel() {
      if (channel != null) {
         // Blocks until the close completes, so the socket is gone before the factory is released.
         channel.close().awaitUninterruptibly();
         channel = null;
      }
      if (bootstrap != null) {
         bootstrap.releaseExternalResources();
         threadPool.releaseExternalResources();
      }
   }

   @Override
   public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
      Log.w(getClass().getName(), e.getCause());
   }

   @Override
   public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
      // Only decoded Message objects reach the listener; anything else from the pipeline is
      // dropped.
      if (e.getMessage() instanceof Message && listener != null)
         listener.onMessage(channel, (Message) e.getMessage());
   }

   @Override
   public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
      super.channelConnected(ctx, e);
      // Taken from the event: the connect thread may not have stored the channel yet.
      channel = e.getChannel();
      if (!everConnected) {
         everConnected = true;
      }
      if (listener != null)
         listener.onOpen(channel);
   }

   @Override
   public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
      channel = null;
      super.channelDisconnected(ctx, e);
      if (listener != null)
         listener.onDisconnect();
   }

   public synchronized boolean isConnected() {
      // Needs both a stored channel and a live socket.
      return (channel != null && channel.isConnected());
   }

   public boolean send(Message message) {
      // Read once: the I/O thread clears the field when the channel disconnects.
      Channel current = channel;
      // Returns false without queueing when there is no live channel, so a message is never held
      // for a later reconnect.
      if (current == null || !current.isConnected())
         return false;
      current.write(message);
      return true;
   }

   /**
    * Makes one blocking attempt with a 1000 ms timeout, after releasing the pool of a dropped
    * connection. On failure the pool is released at once, so repeated attempts do not leak threads.
    */
   final boolean connectChannel() {
      closeChannel();
      threadPool =
         new NioClientSocketChannelFactory(Executors.newCachedThreadPool(),
                 Executors.newCachedThreadPool());
      bootstrap = new org.jboss.netty.bootstrap.ClientBootstrap(threadPool);
      bootstrap.setPipelineFactory(new PipelineFactory(this, protocolHandler));
      bootstrap.setOption("tcpNoDelay", Boolean.valueOf(true));
      bootstrap.setOption("keepAlive", Boolean.valueOf(true));
      bootstrap.setOption("connectTimeoutMillis", Integer.valueOf(1000));
      ChannelFuture future =
            bootstrap.
            connect(new InetSocketAddress(host, port));
      future.awaitUninterruptibly();
      // isConnected below reads this field, so it reports the outcome of this attempt.
      channel = future.isSuccess() ? future.getChannel() : null;
      if (!isConnected()) {
         bootstrap.releaseExternalResources();
         threadPool.releaseExternalResources();
      }
      return isConnected();
   }

   public void start() {
      // Calling stop first means a repeated start never leaves two loops running.
      stop();
      connectThread =
            new Thread(new ConnectionLoop(this),
                       "Client Connection Daemon");
      connectThread.start();
   }

   public void stop() {
      stopThread();
      closeChannel();
   }

}
