package com.dorlebex.hitfitpro.bindingdevice.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.bindingdevice.ScannedDevice;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the scan result: the watch's name, its address and a signal icon. The list is the
 * caller's own, so notifyDataSetChanged after changing it is enough.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private List<ScannedDevice> devices;
    private List<BluetoothDevice> bluetoothDevices;
    private Map<String, Integer> rssiByKey;
    private ItemClickListener itemClickListener;

    /** Hears a tap on a row; position is the row's index in the list. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public DeviceAdapter(List<ScannedDevice> devices) {
        this.devices = devices;
    }

    /**
     * The older binding screen's rows: its own device list, with the RSSI it keeps by name +
     * address.
     */
    public DeviceAdapter(List<BluetoothDevice> devices, Map<String, Integer> rssiByKey) {
        this.bluetoothDevices = devices;
        this.rssiByKey = rssiByKey;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BluetoothDevice device;
        int rssi;
        if (bluetoothDevices != null) {
            device = bluetoothDevices.get(position);
            Integer kept = rssiByKey.get(device.getName() + device.getAddress());
            rssi = kept == null ? 10 : kept;
        } else {
            device = devices.get(position).getDevice();
            rssi = devices.get(position).getRssi();
        }
        // The htsmart watches advertise their name with a leading 'H', which is not shown.
        holder.tvName.setText(FormatUtil.stripHPrefix(device.getName()));
        holder.tvAddress.setText(device.getAddress());
        holder.ivSignal.setImageResource(signalIcon(rssi));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Strong signal from -60 dBm up; sources without a measured RSSI report 10 and count as strong.
     */
    private int signalIcon(int rssi) {
        if (rssi >= -60) {
            return R.drawable.device_signal_strong;
        } else if (rssi >= -80) {
            return R.drawable.device_signal_middle;
        }
        return R.drawable.device_signal_weak;
    }

    @Override
    public int getItemCount() {
        if (bluetoothDevices != null) {
            return bluetoothDevices.size();
        }
        return devices == null ? 0 : devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;
        ImageView ivSignal;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_deviceName);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_deviceAddress);
            ivSignal = (ImageView) itemView.findViewById(R.id.iv_deviceSignal);
        }
    }
}
