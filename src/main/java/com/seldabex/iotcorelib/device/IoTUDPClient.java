package com.seldabex.iotcorelib.device;

import android.util.Log;

import com.seldabex.iotcorelib.IoTManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UDP通讯类
 */
public class IoTUDPClient {
    private ExecutorService mPool;  //线程池
    private Callback mCallback;     //事件回调

    private DatagramSocket mSocket;
    private DatagramPacket mSendPack;

    /**
     * UDP 客户端
     *
     * @param server_port AP设备端口
     * @param client_port 连接本地端口
     */
    public IoTUDPClient(int server_port, int client_port) {
        try {
            // If the fixed local port cannot be bound, mSocket stays null and every Task skips
            // sending.
            mSocket = new DatagramSocket(client_port); //创建DatagramSocket对象
            InetAddress dstAddress = InetAddress.getByName("255.255.255.255"); //广播地址
            // The 1 KB array only sizes the template packet; each Task replaces the data with its
            // own message.
            byte[] sendData = new byte[1024];
            mSendPack = new DatagramPacket(sendData, sendData.length, dstAddress, server_port); //将数据组合成UDP数据包
        } catch (SocketException e) { //不需要报错
            e.printStackTrace();
            close();
        } catch (UnknownHostException e) { //不需要报错
            e.printStackTrace();
        }
    }

    /**
     * 设置通信超时
     *
     * @param milliSeconds 超时ms
     */
    public void setTimeout(int milliSeconds) {
        try {
            //设置通信超时
            // No socket when the local port was taken; the sends are then skipped too.
            if (mSocket != null)
                mSocket.setSoTimeout(milliSeconds);
        } catch (SocketException e) { //不需要报错
            e.printStackTrace();
            close();
        }
    }

    /**
     * 添加UDP回调
     *
     * @param callback UDP回调
     */
    public void addCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * 发送消息
     *
     * @param message 消息
     */
    public void sendMessage(byte[] message) {
        // Created on the first send and reused after that; close shuts it down.
        if (mPool == null)
            mPool = Executors.newFixedThreadPool(5);
        mPool.execute(new Task(message));
    }

    /**
     * 关闭Socket并结束线程池
     */
    public void close() {
        if (mSocket != null)
            mSocket.close();
        if (mPool != null)
            mPool.shutdown();
    }

    /**
     * 打印消息
     */
    private void print(String msg) {
        if (IoTManager.isDebugLogOpen())
            Log.e("IoTUDP", msg);
    }

    /**
     * UDP发送任务
     */
    private class Task implements Runnable {

        private byte[] mMessage;

        Task(byte[] message) {
            this.mMessage = message;
        }

        @Override
        public void run() {
            if (mSocket != null && !mSocket.isClosed()) {
                try {
                    // All Tasks share mSendPack, so the send is locked; the receive is outside the
                    // lock, so when several Tasks wait, any of them may get a given reply.
                    synchronized (IoTUDPClient.this) {
                        mSendPack.setData(mMessage); //UDP数据包
                        mSocket.send(mSendPack); //发送UDP数据包
                    }
                    byte[] buffer = new byte[1024 * 4];
                    DatagramPacket recvPack = new DatagramPacket(buffer, buffer.length); //通过Socket接收数据
                    // Skips zero-length datagrams; setData restores the full 4 KB packet length
                    // before each read.
                    do {
                        recvPack.setData(buffer);
                        mSocket.receive(recvPack); //阻塞读
                    } while (recvPack.getLength() <= 0);
                    // The whole 4 KB buffer is passed on, without the received length.
                    mCallback.onReceiveMessage(buffer);
                } catch (SocketTimeoutException e) { //广播查找wifi热点
                    print("finding network.");
                } catch (SocketException e) {  // Socket已关闭
                    print("Finding Network...");
                } catch (IOException e) { //不需要报错
                    e.printStackTrace();
                    mCallback.onFail();
                }
            }
        }
    }

    /**
     * UDP数据回调
     */
    public interface Callback {

        /**
         * 接收到来自目标的消息
         *
         * @param buffer 消息
         */
        void onReceiveMessage(byte[] buffer);

        /**
         * 错误
         */
        void onFail();
    }
}
