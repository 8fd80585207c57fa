/*
 * Looks up MQTT broker addresses from the resource discovery service. getMessageUrlList picks the
 * test or production URL from IoTManager.isDebugEnvUsed and sends a GET through its own
 * IoTNetModule. It parses the JSON reply with Gson and hands the listener a list of
 * serverIp:mqttPort strings. Bad JSON, a result other than 1, a failed request and a network error
 * all reach the listener as the same ERROR_CODE_INNER.
 */
package com.seldabex.iotcorelib.rds;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.seldabex.iotcorelib.IoTManager;
import com.seldabex.iotcorelib.base.IoTBaseModule;
import com.seldabex.iotcorelib.http.IoTNetListener;
import com.seldabex.iotcorelib.http.IoTNetModule;

import java.util.ArrayList;

public class IoTRDSModule extends IoTBaseModule {
    private IoTNetModule mNetModule;

    public IoTRDSModule() {
        mNetModule=new IoTNetModule();
    }

    /**
     * 请求MQTT地址列表
     */
    public void getMessageUrlList(final IoTRDSListener listener){
        String url;
        if(IoTManager.isDebugEnvUsed()){
            url= IoTRDSConstant.URL_MESSAGE_DEV;
        }else{
            url= IoTRDSConstant.URL_MESSAGE_PUB;
        }

        mNetModule.reqGetMethod(url, null, new IoTNetListener() {
            @Override
            public void onSuccess(String body) {
                Gson gson=new Gson();
                IoTRDSBean<IoTRDSMessageAddrsBean> bean;
                try{
                    // The TypeToken keeps the generic type, so Gson builds IoTRDSMessageAddrsBean
                    // objects for addrs rather than plain maps.
                    bean=gson.fromJson(body,new TypeToken<IoTRDSBean<IoTRDSMessageAddrsBean>>(){}.getType());
                }catch (JsonParseException e){
                    bean=null;
                }

                if(bean!=null&&bean.result==1){
                    // Only the first returnValue entry is used; result 1 is assumed to come with
                    // at least one entry and a non-null addrs list.
                    ArrayList<IoTRDSMessageAddrsBean> addrs=bean.returnValue.get(0).addrs;

                    ArrayList<String> urls=new ArrayList<>();
                    for (IoTRDSMessageAddrsBean b:addrs) {
                        StringBuffer sb=new StringBuffer();
                        // Host x.x.x.x with mqttPort 1883 becomes "x.x.x.x:1883"; websocketPort is
                        // left out.
                        sb.append(b.serverIp).append(":").append(b.mqttPort);
                        urls.add(sb.toString());
                    }

                    listener.onSuccess(urls);
                }else{
                    listener.onError(IoTRDSConstant.ERROR_CODE_INNER);
                }
            }

            @Override
            public void onFail(int errorCode, String desc) {
                listener.onError(IoTRDSConstant.ERROR_CODE_INNER);
            }

            @Override
            public void onError() {
                listener.onError(IoTRDSConstant.ERROR_CODE_INNER);
            }
        });
    }

    private void print(String msg) {
        printLog(IoTRDSModule.class.getSimpleName(),msg);
    }

}
