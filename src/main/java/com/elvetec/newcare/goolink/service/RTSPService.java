/*
 * Keeps one TCP connection to Config.SOCKET_SERVER and relays traffic between it and the listeners
 * in list. openConnect starts InitSocketThread, which waits two seconds, connects and starts a
 * ReadThread. Connection results and received text are posted to handler, which calls each
 * listener. ReadThread rebuilds frames that begin with a 20-digit header and decrypts them with
 * protocolBody when pd is false; keepalive replies only update revTime. Outgoing text goes through
 * sendMessage, which is encrypted the same way when pd is false, and sendHeartBeat sends
 * keepalives through it.
 */
package com.elvetec.newcare.goolink.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.listener.HeartBeatListener;
import com.elvetec.newcare.goolink.model.Keepalive;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.util.CountUtil;
import com.elvetec.newcare.goolink.util.JsonUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Map;

public class RTSPService extends BaseService implements HeartBeatListener {
    private final String TAG = this.getClass().getSimpleName();
    private ReadThread mReadThread;
    private Socket mSocket;
    private InitSocketThread initSocketThread;
    private String server;
    private int port;
    private String password;
    /**
     * Connect timeout in milliseconds for Socket.connect; a server that does not answer within
     * 5000 ms leads to message 2 on handler.
     */
    private int sleep = 5000;
    /**
     * Compared with server in handler: when the two are equal, listeners receive mode 3, otherwise
     * mode 1.
     */
    private String IP = "192.168.100.100";//取未在网络的网段
    /**
     * Shared across ReadThread reads. It is true when the buffered text should be decrypted now,
     * and false while a frame's header has arrived but its body is still short.
     */
    private boolean isAll=true;

    @Override
    public void openConnect(Intent intent) {
    	Log.e("RTSP", "RTSP open");
        super.openConnect(intent);
        setHeartBeatListener(this);
        server = Config.SOCKET_SERVER;
        Log.e("RTSP", "RTSP server " + server);
        port = Config.SOCKET_PORT;
        password = intent.getStringExtra("password");
        initSocketThread = new InitSocketThread();
        initSocketThread.start();
        pd = true;
    }

    @Override
    public void closeConnect() {
        // An interrupt during InitSocketThread's two-second sleep makes it return without
        // connecting. Closing the socket ends ReadThread, because its blocking read then throws
        // and the exception is caught. initSocketThread is cleared only when a socket existed.
        super.closeConnect();
        if (initSocketThread != null) {
            initSocketThread.interrupt();
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            initSocketThread = null;
        }
    }

    @Override
    public int setManuData(byte[] bytes, boolean isEmr) {
        return 0;
    }

    @Override
    public int setManuData(String str, boolean isEmr) {
        // Returns what sendMessage reports, or -1 when str is null.
        int fuck = -1;
        if (str != null) {
            fuck = sendMessage(str);
        }
        return fuck;
    }

    @Override
    public int setPTZCmd(int step, int cmd) {
        return 0;
    }

    @Override
    public int setAudioData(int len, byte[] bytes) {
        return 0;
    }

    @Override
    public int setTalkCmd(int cmd) {
        return 0;
    }

    /**
     * Returns -1 without a socket and -2 on any exception or when the socket was closed and
     * nothing was written. Otherwise it returns 1.
     */
    public int sendMessage(final String msg) {
        Log.e(TAG, "RTSPService -> sendMessage ");
        int success = -2;
        if (mSocket == null) {
            Log.e(TAG, "mSocket null !!!!!! ");
            success = -1;
        } else {
            try {
                if (!mSocket.isClosed() && !mSocket.isOutputShutdown()) {
                    OutputStream os = mSocket.getOutputStream();
                    String message = msg;

                    // When pd is false, the text is encrypted with password and Config.token
                    // before writing; otherwise it goes out unchanged. getBytes uses the platform
                    // default charset.
                    if(!pd){
                        Log.e(TAG+"加密发送",message);
                        message = protocolBody.encryptToString(msg,password, Config.token);
                    }else{
                        Log.e(TAG+"信息发送",message);
                    }

                    os.write(message.getBytes());
                    os.flush();
                    Log.e(TAG,"信息发送完成－－－－－－－－－－－－－－－－!!");
                    success = 1;
                }
            } catch (SocketException e) {
            } catch (IOException e) {
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Runs on InitSocketThread, and each call replaces mSocket with a new Socket. On success it
     * posts message 1 and starts a ReadThread on that socket. A refused connection, a timeout or
     * another IO error posts message 2, and no reader starts.
     */
    private void initSocket() {

        Log.e(TAG, "RTSPService -> initSocket start ");
        try {
            mSocket = new Socket();
            SocketAddress socAddress = new InetSocketAddress(server, port);
            mSocket.connect(socAddress, sleep);
            if (mSocket.isConnected()) {
                Log.e(TAG, "RTSPService -> initSocket isConnected ");
                handler.sendEmptyMessage(1);
            }
            mReadThread = new ReadThread(mSocket);
            mReadThread.start();
        } catch (ConnectException se) {
            Log.e(TAG, se.toString());
            handler.sendEmptyMessage(2);
        } catch (SocketTimeoutException e1) {
            Log.e(TAG, e1.toString());
            handler.sendEmptyMessage(2);
        } catch (IOException e1) {
            Log.e(TAG, e1.toString());
            handler.sendEmptyMessage(2);
        }
    }

    private void releaseLastSocket(WeakReference<Socket> mWeakSocket) {
        if (mWeakSocket != null) {
            try {
                Socket so = mWeakSocket.get();
                if (so != null) {
                    so.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the socket in chunks of up to 4096 bytes and rebuilds frames. A frame begins with a
     * 20-character numeric header whose last four digits give the body length. A chunk that does
     * not start with such a header counts as the continuation of the previous frame and is
     * appended to sss.
     */
    class ReadThread extends Thread {

        /**
         * run takes one strong reference before its loop, so the socket stays reachable while it
         * reads.
         */
        private WeakReference<Socket> mWeakSocket;
        private boolean isStart = true;
        private String content;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<>(socket);
        }

        /**
         * Stops the loop after the current read and closes the socket, which also ends a read that
         * is blocked.
         */
        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            // Holds the text of an incomplete frame across reads; it is empty when nothing is
            // pending.
            String sss="";//用处接收被断开的信息
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    InputStream is = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    byte[] bytes = new byte[4096];
                    int length;
                    while (!socket.isClosed() && !socket.isInputShutdown()
                            && isStart) {
                        if ((length = is.read(buffer)) == -1)
                            break;
                        if (length > 0) {
                            // Only the bytes actually read are decoded, in the default charset,
                            // and surrounding whitespace is trimmed.
                            content = (new String(Arrays.copyOf(buffer, length))).trim();
                            String back=content.substring(0, Math.min(20, content.length()));//手机包头
                            // A chunk with fewer than 20 characters or a non-numeric prefix is a
                            // continuation. isAll becomes true so that the joined sss is tried for
                            // decryption.
                            if(back.length() < 20 || !CountUtil.isNumeric(back)){//不是数字
                                Log.e(TAG+"不是数字, 是上次未完成的断包,内容为", content);
                                isAll=true;
                                sss+=content;
                                Log.e(TAG+"sss接收拼接信息sss", sss);
                            }else{//是数字 即作为新block
                                Log.e(TAG+"是数字, 数字为", back);
                                // Example: the header 00000000000000000128 gives all = 128, so a
                                // whole frame is 148 bytes. A 100-byte read is kept in sss with
                                // isAll false. The next chunk has no header, so it is appended
                                // before decrypting.
                                String length1 = back.substring(16, 20);//block包长
                                int all=Integer.parseInt(length1);
                                Log.e(TAG+"返回信息总长度为", (20+all)+"");
                                Log.e(TAG+"此次返回信息长度是",content.getBytes().length+"");
                                // The byte length is measured after trim, so surrounding
                                // whitespace is not counted. A read holding less than one frame
                                // takes the else branch and is kept in sss; one holding several is
                                // decrypted frame by frame below.
                                if (content.getBytes().length >= (20 + all)) {//判定是否发完
                                    sss="";
                                    isAll=true;
                                    Log.e(TAG+"接收信息", content);
                                }else{
                                    isAll=false;
                                    sss=content;
                                    Log.e(TAG+"提示", "字符串尚未拼接全,等待新的信息返回 :" + content);
                                }
                            }
                        }
                        // With isAll false the chunk only waits in sss, and nothing is decrypted
                        // or posted.
                        if(isAll) {
                            if (!pd) {
                                int jie=0;
                                // Repeats while decryptToString reports the length of a frame
                                // that another frame follows; the next pass decrypts the bytes
                                // after it.
                                do {
                                    // Only the first pass picks its source: the pending sss if
                                    // there is one, else this chunk. Later passes use the
                                    // remainder that was sliced off at the end of the pass before.
                                    if(jie==0&&isAll&&!sss.equals("")){
                                        bytes = sss.getBytes();
                                    }else if(jie==0&&isAll&&sss.equals("")){
                                        bytes = content.getBytes();
                                    }
                                    Map map = protocolBody.decryptToString(bytes, password, "result", "length");
                                    // A positive length cuts that many bytes off the front and
                                    // loops again; zero or a negative value ends the loop after
                                    // this frame.
                                    int num =Integer.valueOf(map.get("length").toString());//多余消息的长度
                                    // The start of a frame whose tail is still to come waits in sss.
                                    if (jie > 0 && num < 0 && map.get("result").toString().equals("")) {
                                        sss = new String(bytes);
                                        break;
                                    }
                                    if(num<=0){
                                        jie=0;
                                    }else{
                                        jie=num;
                                        bytes = Arrays.copyOfRange(bytes, num, bytes.length);
                                    }
                                    String message = map.get("result").toString();
                                    // Keepalive replies only refresh revTime and are not passed
                                    // on. Any other text clears sss and is posted as message 0.
                                    if (message.contains("keepalive")) {
                                        revTime = System.currentTimeMillis();
                                        Log.e(TAG + "HEARTBEAT", message);
                                    } else {
                                        Log.e(TAG + "加密接收", message);
                                        sss="";
                                        handler.obtainMessage(0, message).sendToTarget();
                                    }
                                } while (jie>0);
                            } else {//不加密的先不做
                                // Without encryption, the pending sss is posted as it stands, or
                                // this chunk when nothing is pending.
                                handler.obtainMessage(0, sss.equals("") ? content : sss).sendToTarget();
                                sss="";
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An interrupt from closeConnect during the two-second wait cancels the connection attempt.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            initSocket();
        }
    }

    @Override
    public void sendHeartBeat() {
        // sendMessage's return value is ignored, so a keepalive on a missing or closed socket is
        // dropped without notice.
        Keepalive keepalive = new Keepalive();
        keepalive.setIdcp("1.0");
        keepalive.setHeader("keepalive");
        String str = new Gson().toJson(keepalive);
        sendMessage(str);
    }

    @Override
    public IBinder onBind(Intent intent) {
    	Log.e("RTSP", "RTSP onBind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
    	Log.e("RTSP", "RTSP onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the service. Message 0 carries received text, 1 a new connection and 2 a failed
     * one. Each is forwarded to every listener in list, with mode 3 when server equals IP and mode
     * 1 otherwise.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Text that fails to parse gives a null model, and listeners then get the raw
                    // bytes instead. A model whose header is not numeric has its header copied
                    // into msgType.
                    ReceiveModel receiveModel = JsonUtil.get(msg.obj.toString(), ReceiveModel.class);
                    byte[] bytes = null;
                    if (receiveModel != null) {
                        if(!CountUtil.isNumeric(receiveModel.getHeader())){//如果不是纯数字则传给了receiveModel
                            receiveModel.setMsgType(receiveModel.getHeader());
                        }
                    } else {
                        bytes = msg.obj.toString().getBytes();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if(!TextUtils.equals(IP,server))
                            list.get(i).onIOCtrlByMenu(bytes, receiveModel, 1);
                        else
                            list.get(i).onIOCtrlByMenu(bytes, receiveModel, 3);
                    }
                    break;
                case 1:
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("twoWay", "do connect ");
                        if(!TextUtils.equals(IP,server)) {
                            Log.e("twoWay", "do connect 1");
                            list.get(i).onConnected(-1, null, -1, 1);
                        }else{
                            Log.e("twoWay", "do connect 3");
                            list.get(i).onConnected(-1, null, -1, 3);
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < list.size(); i++) {
                        if(!TextUtils.equals(IP,server))
                            list.get(i).onDisconnected(-1,1);
                        else
                            list.get(i).onDisconnected(-1,3);
                    }
                    break;
            }
        }
    };
}
