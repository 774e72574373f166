package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;

/**
 * Builds the text packets of the MediaTek watch protocol and sends them through
 * BluetoothController, the same way AgpsDataManager sends its "SET,20" blocks.
 * <ul>
 * <li>a request for data: "GET,&lt;code&gt;" (or "GET,&lt;code&gt;,&lt;index&gt;" for the sport and
 * swim records of one index, codes 18 and 51);</li>
 * <li>a setting: "SET,&lt;code&gt;,&lt;value&gt;";</li>
 * <li>the acknowledgement of a data packet: "RET,GET,&lt;code&gt;,&lt;value&gt;".</li>
 * </ul>
 */
public class CommandSender {

    /** Metric (0) or imperial (1) units. */
    private static final int CODE_UNIT = 42;
    /** Celsius (0) or Fahrenheit (1). */
    private static final int CODE_TEMPERATURE_UNIT = 43;
    /** Live heart rate on (1) or off (0). */
    private static final int CODE_LIVE_HEART_RATE = 16;

    private static CommandSender instance;

    private CommandSender() {
    }

    public static synchronized CommandSender getInstance() {
        if (instance == null) {
            instance = new CommandSender();
        }
        return instance;
    }

    /**
     * An empty value asks the watch for the data of this code; otherwise the value is set. The
     * sport (18) and swim (51) records are asked for by their index. Each request for data is
     * counted as a reply the sync waits for; 19 only wakes the watch, whose heartbeat is no reply.
     */
    public void sendCommand(int code, String value) {
        if (value == null || value.isEmpty()) {
            if (code != 19) {
                DeviceSyncManager.getInstance().getResponseCounter().addExpected();
            }
            send("GET," + code);
        } else if (code == 18 || code == 51) {
            DeviceSyncManager.getInstance().getResponseCounter().addExpected();
            send("GET," + code + "," + value);
        } else {
            send("SET," + code + "," + value);
        }
    }

    /**
     * Acknowledges a received data packet, e.g. "RET,GET,11,3,1" for packet 1 of 3. The watch
     * answers the acknowledgement of a packet that is not the last with the next one, a reply the
     * sync waits for.
     */
    public void sendResponse(int code, String value) {
        String[] packet = value == null ? new String[0] : value.split(",");
        if (packet.length >= 2 && !packet[packet.length - 1].equals(packet[packet.length - 2])) {
            DeviceSyncManager.getInstance().getResponseCounter().addExpected();
        }
        send("RET,GET," + code + (value == null || value.isEmpty() ? "" : "," + value));
    }

    public void sendUnit(boolean imperial) {
        send("SET," + CODE_UNIT + "," + (imperial ? 1 : 0));
    }

    public void sendTemperatureUnit(boolean fahrenheit) {
        send("SET," + CODE_TEMPERATURE_UNIT + "," + (fahrenheit ? 1 : 0));
    }

    public void sendDeviceSwitch(boolean on) {
        send("SET," + CODE_LIVE_HEART_RATE + "," + (on ? 1 : 0));
    }

    private void send(String command) {
        Log.d("dorlebex_bt", "send " + command);
        byte[] payload = command.getBytes();
        BluetoothController.getInstance().send("KCT_PEDOMETER kct_pedometer 0 0 " + payload.length + " ",
                payload, true, false, 0);
    }
}
