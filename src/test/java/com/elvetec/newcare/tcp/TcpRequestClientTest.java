/*
 * Serialises the two TCP Wi-Fi set-up requests with plain Gson and checks their keys and nesting.
 * Each request has Type, TS, WBID and a WifiCommand whose OrderID names the step and whose
 * ReqContent holds that step's payload.
 */
package com.elvetec.newcare.tcp;

import com.elvetec.newcare.goolink.constant.CommandCode;
import com.elvetec.newcare.tcp.response.RespContentForGetWifi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The TCP WiFi set-up requests serialise in the same shape as the set-up request the app sends
 * (bean.GotoWifi): {"Type":"Wifi","TS":..,"WBID":..,"WifiCommand":{"OrderID":..,"ReqContent":{..}}}.
 */
public class TcpRequestClientTest {

    @Test
    public void wifiRequestsSerialiseInTheSetupRequestShape() {
        Gson gson = new Gson();
        // Taken before the request is built, so any TS stamped during the call is at least this
        // value.
        long before = System.currentTimeMillis();

        // The first argument is passed as null, and the request must still serialise.
        JsonObject get = JsonParser.parseString(gson.toJson(
                TcpRequestClient.getWifiListRequest(null, "CAM-1", CommandCode.RequestWIFI.Step_00))).getAsJsonObject();
        assertEquals("Wifi", get.get("Type").getAsString());
        assertTrue(get.get("TS").getAsLong() >= before);
        assertEquals("CAM-1", get.get("WBID").getAsString());
        JsonObject getCommand = get.getAsJsonObject("WifiCommand");
        // The Step_00 constant serialises as Step00 in OrderID.
        assertEquals("Step00", getCommand.get("OrderID").getAsString());
        assertEquals("REQ", getCommand.getAsJsonObject("ReqContent").get("Order").getAsString());

        // The SSID the camera reported is sent back with the password.
        RespContentForGetWifi seen = gson.fromJson("{\"SSID\":\"home\"}", RespContentForGetWifi.class);
        JsonObject set = JsonParser.parseString(gson.toJson(
                TcpRequestClient.setWifiInfoRequest(null, "CAM-1", seen, "12345678", CommandCode.RequestWIFI.Step_01)))
                .getAsJsonObject();
        assertEquals("Wifi", set.get("Type").getAsString());
        assertEquals("CAM-1", set.get("WBID").getAsString());
        JsonObject setCommand = set.getAsJsonObject("WifiCommand");
        assertEquals("Step01", setCommand.get("OrderID").getAsString());
        JsonObject content = setCommand.getAsJsonObject("ReqContent");
        assertEquals("home", content.get("SSID").getAsString());
        assertEquals("12345678", content.get("PassPhrase").getAsString());
    }
}
