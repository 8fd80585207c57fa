/*
 * A bound Android Service that keeps one TCP socket to a device. onBind reads the IP and port from
 * the intent, starts a looper thread whose Handler carries out writes one at a time, and submits a
 * receive task to a thread pool. That task opens the socket, then reads chunks of up to 4096 bytes
 * and hands each to the Callback. doClose, called on unbind and on destroy, closes the streams and
 * socket, stops the looper, shuts down the pool and resets the message id counter. The
 * synchronized methods share the instance lock, so opening, closing and writing the socket never
 * overlap.
 */
package com.seldabex.iotcorelib.device;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.seldabex.iotcorelib.IoTManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoTTCPClient extends Service {

    /**
     * Set on the send thread once its looper is ready, and read by other threads. It is null until
     * then, so sendMsg calls made before that are dropped.
     */
    private volatile MessageSender mMessageSender;

    /**
     * Set by the binding side and read on the receive thread. Only one callback is kept; a later
     * addCallback replaces it.
     */
    private volatile Callback mCallback;
    private String mIP;
    private int mPORT;
    private final String TAG_IP = "IoT_AP_IP";
    private final String TAG_PORT = "IoT_AP_PORT";
    /**
     * Connect timeout in milliseconds, passed to Socket.connect.
     */
    private final int TIME_OUT = 10000;

    private Socket mSocket;
    private DataInputStream mInput;
    private DataOutputStream mOutput;
    private boolean isSocketConn = false;

    private ExecutorService mPool;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        mIP = intent.getStringExtra(TAG_IP);
        // The port falls back to -1 when the intent has no port extra.
        mPORT = intent.getIntExtra(TAG_PORT, -1);
        if (mPool == null) {
            // Five threads are created, but each onBind submits only one receive task.
            mPool = Executors.newFixedThreadPool(5);
        }
        messageSendThread = new MessageSendThread(this);
        messageSendThread.start();
        mPool.execute(new MessageReceiverTask());
        return new IoTTCPBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        doClose();
        // Returning true asks Android to call onRebind when a client binds again.
        return true;
    }

    @Override
    public void onDestroy() {
        doClose();
        if (mMessageSender != null) {
            // A null token removes every pending write still queued on the handler.
            mMessageSender.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    private synchronized void initSocket() {
        try {
            Socket socket = new Socket();
            // Blocks for up to 10 seconds. On failure isSocketConn stays false, so the receive
            // loop exits at once without reading.
            socket.connect(new InetSocketAddress(InetAddress.getByName(mIP), mPORT), TIME_OUT);
            mSocket = socket;
            mInput = new DataInputStream(mSocket.getInputStream());
            mOutput = new DataOutputStream(mSocket.getOutputStream());
            isSocketConn = true;
            // Message ids restart for each new connection, so the first requestMessageId after
            // connecting returns 1.
            IoTDeviceConstant.resetMessageId();
        } catch (IOException e) {
            e.printStackTrace();
            isSocketConn = false;
        }
    }

    public void sendMsg(byte[] message) {
        MessageSender sender = mMessageSender;
        if (sender != null) {
            // What code 1 is the only one MessageSender.handleMessage acts on.
            sender.obtainMessage(1, message).sendToTarget();
        }
    }

    public boolean isSocketConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    public synchronized void doClose() {
        try {
            // Streams are closed before the socket, and all of this is skipped when the socket is
            // already null or was never connected.
            if (mSocket != null && mSocket.isConnected()) {
                mOutput.close();
                mInput.close();
                mSocket.close();
                mSocket = null;
                isSocketConn = false;
            }
            if (messageSendThread != null){
              if (mMessageSender != null) {
                // Quitting the looper ends Looper.loop in MessageSendThread, so the send thread
                // can finish.
                mMessageSender.getLooper().quit();
              }
              messageSendThread.interrupt();
              messageSendThread = null;
            }

            if (mPool != null){
              // shutdown does not interrupt the blocked read. Closing the socket above is what
              // wakes it, with a SocketException.
              mPool.shutdown();
            }

            IoTDeviceConstant.resetMessageId();
            printMsg("connect closed.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void doSendMsg(byte[] msg) {
        try {
            // Writes are silently skipped while no socket is connected.
            if (mOutput != null && mSocket != null && mSocket.isConnected()) {
                mOutput.write(msg);
                mOutput.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class MessageReceiverTask implements Runnable {

        @Override
        public void run() {
            // The socket opens on the pool thread, because Android forbids network access on the
            // main thread.
            initSocket();
            try {
                byte[] buffer = new byte[4096];
                int readLen;
                while (isSocketConn) {
                    if (mSocket != null
                            && !mSocket.isClosed()
                            && mSocket.isConnected()) {
                        // Blocking read into the one shared buffer, which is overwritten by the
                        // next read. Only the first readLen bytes are valid, so the callback must
                        // use them before returning.
                        readLen = mInput.read(buffer);
                        // -1 means the peer closed the stream. Failure is reported before the
                        // local cleanup runs.
                        if (readLen == -1){
                            mCallback.onFail();
                            doClose();
                            break;
                        } else if (readLen == 0){
                            printMsg("wait message");
                        } else if (readLen > 0) {
                            printMsg("receive msg");
                            if (mCallback != null) {
                                mCallback.onReceiveMessage(readLen, buffer);
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                printMsg("Socket closed");
                boolean stillOpen;
                // Reading the flag under the lock tells a local close apart from a lost link. When
                // onUnbind calls doClose, the flag is already false, so the resulting
                // SocketException raises no onFail.
                synchronized (IoTTCPClient.this) {
                    stillOpen = isSocketConn;
                }
                if (stillOpen) {
                    doClose();
                    if (mCallback != null) {
                        mCallback.onFail();
                    }
                }
            } catch (SocketTimeoutException e){
              // Closes and reports failure only when the exception message contains "Read timed
              // out".
              if (e.getMessage().contains("Read timed out")){
                doClose();
                mCallback.onFail();
              }
            } catch (IOException e) {
                // Any other I/O error is reported as a failure, but the socket is not closed here.
                mCallback.onFail();
                e.printStackTrace();
            }
        }
    }

    private static class MessageSender extends Handler {

        private final IoTTCPClient mService;

        MessageSender(IoTTCPClient service) {
            WeakReference<IoTTCPClient> weak = new WeakReference<>(service);
            mService = weak.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (mService != null) {
                super.handleMessage(msg);
                // Only what code 1, as queued by sendMsg, carries bytes to write; other messages
                // are ignored.
                if (msg.what == 1) {
                    byte[] message = (byte[]) msg.obj;
                    mService.doSendMsg(message);
                }
            }
        }
    }

    private MessageSendThread messageSendThread;
    private static class MessageSendThread extends Thread {

        private final IoTTCPClient mService;

        MessageSendThread(IoTTCPClient service) {
            WeakReference<IoTTCPClient> weak = new WeakReference<>(service);
            mService = weak.get();
        }

        @Override
        public void run() {
            if (mService != null) {
                // Looper.prepare ties the Handler created next to this thread, so every write runs
                // on it, one message at a time.
                Looper.prepare();
                mService.mMessageSender = new MessageSender(mService);
                Looper.loop();
            }
        }
    }

    private void printMsg(String msg){
        if (IoTManager.isDebugLogOpen()){
            Log.d("IoTTCP", msg);
        }
    }

    static class IoTTCPBinder extends Binder {
        private final IoTTCPClient mService;

        IoTTCPBinder(IoTTCPClient service) {
            WeakReference<IoTTCPClient> weak = new WeakReference<>(service);
            mService = weak.get();
        }

        /**
         * Gives the binding client the service, so it can call addCallback and sendMsg.
         */
        IoTTCPClient getService() {
            return mService;
        }
    }

    public interface Callback {
        /**
         * Called with no code; the receive loop calls it on end of stream, socket loss, read
         * timeout or any other I/O error.
         */
        void onFail();

        void onReceiveMessage(int len, byte[] buffer);
    }

}
