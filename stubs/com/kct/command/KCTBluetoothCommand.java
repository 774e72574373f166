// Stand-in for the KCT command SDK's reply parser, which no package registry serves.
// It reads the packet format described in BLEBluetoothManager: byte 0 is the command code, the
// tagged values after it become the reply's params (lists as ArrayList, maps as HashMap).
package com.kct.command;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KCTBluetoothCommand {
    private static final KCTBluetoothCommand INSTANCE = new KCTBluetoothCommand();

    public static KCTBluetoothCommand getInstance() {
        return INSTANCE;
    }

    /** Reports the packet's command and values; a packet that can't be read is reported as failed. */
    public void d2a_command_Parse(Context context, byte[] data, IReceiveListener listener) {
        if (data == null || data.length == 0 || listener == null) {
            return;
        }
        int command = data[0] & 0xFF;
        List<Object> params = new ArrayList<>();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1));
            while (in.available() > 0) {
                params.add(readValue(in));
            }
        } catch (IOException | IllegalArgumentException e) {
            listener.onReceive(command, false);
            return;
        }
        listener.onReceive(command, true, params.toArray());
    }

    private static Object readValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 'N':
                return null;
            case 'Z':
                return in.readBoolean();
            case 'I':
                return in.readInt();
            case 'J':
                return in.readLong();
            case 'F':
                return in.readFloat();
            case 'D':
                return in.readDouble();
            case 'S':
                return in.readUTF();
            case 'L': {
                int count = in.readInt();
                ArrayList<Object> items = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    items.add(readValue(in));
                }
                return items;
            }
            case 'M': {
                int count = in.readInt();
                HashMap<String, Object> map = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    String key = in.readUTF();
                    map.put(key, readValue(in));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("unknown value tag " + tag);
        }
    }
}
