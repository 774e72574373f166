/*
 * Sends a firmware package file to the watch over GATT, one block per write. transfer reads the
 * whole file into memory and finds the update data characteristic through the BluetoothLeService
 * that was set earlier. It then installs a write listener and writes the first block. Each
 * successful write confirmation reports progress and calls writeNext, so at most one block is in
 * flight. The first failure, a missing channel or the end of the data calls finish, which removes
 * the write listener and reports one TransferManager state. The singleton keeps data, offset,
 * channel and listener in fields, so a new transfer call replaces the previous transfer's state.
 */
package com.dorlebex.hitfitpro.firmware.transfer;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.fota.service.BluetoothLeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The "4.0" firmware update: the package is written to the watch's update channel in 20-byte
 * blocks, each one after the watch has confirmed the one before.
 */
public class FirmwareTransfer {

    private static final String TAG = "FirmwareTransfer";
    /**
     * Bytes per write. For example, a 45-byte package goes out as blocks of 20, 20 and 5.
     */
    private static final int BLOCK_SIZE = 20;

    private static FirmwareTransfer instance;

    private BluetoothLeService bluetoothLeService;
    private byte[] data;
    private int offset;
    private BluetoothGattCharacteristic channel;
    private TransferManager.TransferListener listener;

    private FirmwareTransfer() {
    }

    public static synchronized FirmwareTransfer getInstance() {
        if (instance == null) {
            instance = new FirmwareTransfer();
        }
        return instance;
    }

    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    /**
     * Whether the firmware revision read from the watch belongs to the bound model, e.g.
     * "DW_028_V1.12" for a bound 028.
     */
    public boolean checkDeviceInfo(String deviceInfo) {
        // A null, empty or whitespace-only revision never matches.
        if (deviceInfo == null || deviceInfo.trim().isEmpty()) {
            return false;
        }
        String prefix = DeviceFeatures.getModelCodePrefix();
        // With no model prefix, any non-blank revision passes. Otherwise the comparison ignores
        // case, so "dw_028_v1.12" still matches the prefix "DW_028".
        return prefix == null || prefix.isEmpty() || deviceInfo.toUpperCase().startsWith(prefix.toUpperCase());
    }

    public void transfer(String path, TransferManager.TransferListener transferListener) {
        listener = transferListener;
        try {
            data = readFile(path);
        } catch (IOException e) {
            Log.e(TAG, "transfer: cannot read " + path, e);
            // The listener is already stored, so finish can still report that the package could
            // not be read. A missing file also ends up here, because FileInputStream throws.
            finish(TransferManager.STATE_NO_PACKAGE);
            return;
        }
        // The lookup is null when no service is set, when discovery has not finished, or when the
        // watch lacks the update service.
        BluetoothGattService service = bluetoothLeService == null ? null
                : bluetoothLeService.getGattService(GattUuids.FOTA_SERVICE_UUID.toString());
        channel = service == null ? null : service.getCharacteristic(GattUuids.FOTA_DATA_CHAR_UUID);
        if (channel == null) {
            finish(TransferManager.STATE_NO_CHANNEL);
            return;
        }
        // Restarts from the first byte, even after an earlier transfer stopped part way.
        offset = 0;
        bluetoothLeService.setWriteListener(new BluetoothLeService.WriteListener() {
            @Override
            public void onWrite(BluetoothGattCharacteristic characteristic, boolean success) {
                // Write confirmations for any other characteristic are ignored.
                if (!GattUuids.FOTA_DATA_CHAR_UUID.equals(characteristic.getUuid())) {
                    return;
                }
                if (!success) {
                    finish(TransferManager.STATE_WRITE_FAILED);
                    return;
                }
                // offset has already moved past the confirmed block. For a 45-byte package, the
                // reports are therefore (45, 20), (45, 40) and (45, 45), followed by STATE_DONE.
                listener.onProgress(data.length, offset);
                writeNext();
            }
        });
        // Starts the chain. Every later block is sent from the write confirmation.
        writeNext();
    }

    private void writeNext() {
        // An empty file finishes at once with STATE_DONE, without any write.
        if (offset >= data.length) {
            finish(TransferManager.STATE_DONE);
            return;
        }
        // Only the last block can be shorter than BLOCK_SIZE.
        int size = Math.min(BLOCK_SIZE, data.length - offset);
        byte[] block = new byte[size];
        System.arraycopy(data, offset, block, 0, size);
        // Advanced before the write, so the progress reported on its confirmation counts this
        // block.
        offset += size;
        channel.setValue(block);
        channel.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // A write the stack does not accept is reported as STATE_NO_CHANNEL, and no confirmation
        // will follow it.
        if (!bluetoothLeService.writeCharacteristic(channel)) {
            finish(TransferManager.STATE_NO_CHANNEL);
        }
    }

    private void finish(int state) {
        // Detaching the listener first keeps a late confirmation from calling writeNext after the
        // end.
        if (bluetoothLeService != null) {
            bluetoothLeService.setWriteListener(null);
        }
        if (listener != null) {
            listener.onFinished(state);
        }
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file length, cast to int.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // A single read may return fewer bytes than asked, so the loop continues until the
            // buffer is full.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // End of stream before the buffer is full means the file is shorter than its
                // reported length.
                if (n < 0) {
                    throw new IOException("short read");
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
