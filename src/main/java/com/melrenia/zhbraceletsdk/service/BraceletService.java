/*
 * Runs the Bluetooth LE link to one bracelet as an Android bound service. connectDevice saves the
 * address and opens a GATT link. GattCallback then waits 300 ms, discovers services, takes the
 * write and notify characteristics from the service NotificationStore names, enables notifications
 * after another 300 ms, saves the address and tells the connector listeners. The setters build
 * payloads, send wraps them with BraceletCommand.packet, and write queues 20-byte pieces that go
 * out one at a time, each finished write starting the next. Notifications go to DataReceiver, and
 * after a drop a saved address brings a one-second scan and a reconnect.
 */
package com.melrenia.zhbraceletsdk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.MedicalInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.MesureInfo;
import com.melrenia.zhbraceletsdk.bean.PhysiologicalCycleInfo;
import com.melrenia.zhbraceletsdk.bean.ScreensaverSetInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.SwitchInfo;
import com.melrenia.zhbraceletsdk.bean.UserCalibration;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.linstener.ConnectorListener;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
class BraceletService extends Service
{
	private final String TAG = "FatherBraceletService.class";

	/**
	 * The open link, shared by the callbacks, the writers and DataReceiver (which gets it in
	 * connect); null when closed.
	 */
	BluetoothGatt gatt;
	ArrayList<ConnectorListener> connectorListeners;
	ArrayList<SimplePerformerListener> performerListeners;

	DataReceiver dataReceiver;

	/** 扫描蓝牙回调 */
	@SuppressLint("NewApi")
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback()
	{
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{}
	};

	private BluetoothGattService service = null;
	/**
	 * Set in onServicesDiscovered and cleared by closeGatt. While writeCharacteristic is null,
	 * writeNext drops the waiting pieces.
	 */
	private BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;

	private BluetoothManager bluetoothManager;

	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Created in onCreate. connect passes it to connectGatt and uses dataReceiver, so no
	 * connection may start before onCreate.
	 */
	GattCallback gattCallback;
	DeviceAddressStore addressStore;
	Handler handler = new Handler();

	class GattCallback extends BluetoothGattCallback
	{
		/**
		 * gatt连接状态的变化
		 */
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState)
		{
			// BluetoothGatt.STATE_CONNECTING状态,表示gatt连接设备中
			if (newState == BluetoothGatt.STATE_CONNECTING)
			{
				BraceletLog.log(TAG, "STATE_CONNECTING");
			}
			else if (newState == BluetoothGatt.STATE_CONNECTED)
			{
				BraceletLog.log(TAG, "已连接");
				// connected becomes true here, before services and notifications are set up, so
				// getBleConnectState can be true while send still drops its pieces.
				setBleConnectState(true);
				// 调用BluetoothGatt.discoverServices()去执行服务搜索，连接设备成功后调用
				BraceletService.this.gatt = gatt;
				BraceletLog.log(TAG, "STATE_CONNECTED = " + BraceletService.this.gatt.getDevice().getAddress() + "  Name = "
						+ BraceletService.this.gatt.getDevice().getName());
				// The discovery runs 300 ms later on the service's handler, on the link given to
				// this callback.
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						gatt.discoverServices();
					}
				}, 300);
			}
			else if (newState == BluetoothGatt.STATE_DISCONNECTED)
			{
				// BluetoothGatt.STATE_DISCONNECTED状态表示gatt已经断开连接了
				BraceletLog.log(TAG, "STATE_DISCONNECTED");
				// Listeners hear of every drop. Reconnecting depends on the saved address, which
				// disconnectDevice and a failed notification setup empty first, so only a drop
				// they did not cause brings the rescan.
				gatt.close();
				setBleConnectState(false);
				ListUtils.notifyDisconnected(connectorListeners);
				String mac = addressStore.getAddress();
				if (mac == null || mac.equals(""))
				{
					gatt.close();
					closeGatt();
				}
				else
				{
					gatt.close();
					closeGatt();
					rescan();
				}
			}
		}

		/**
		 * 执行BluetoothGatt.discoverServices()成功后，并发现有服务的时候回调
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			List<BluetoothGattService> gattservices;
			boolean hasServices = false;
			BluetoothGattService curr_server;
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				// getServices reads the field gatt, set in the connected branch, not the
				// parameter. If several services match, the last one wins. If none matches,
				// nothing further happens and listeners never hear onConnected.
				gattservices = getServices();
				for (BluetoothGattService service : gattservices)
				{
					if (service.getUuid().equals(NotificationStore.SERVICE_UUID))
					{
						hasServices = true;
						curr_server = service;
						BraceletService.this.service = curr_server;
					}
				}
				if (hasServices == true)
				{
					writeCharacteristic = BraceletService.this.service.getCharacteristic(NotificationStore.WRITE_CHARACTERISTIC_UUID);

					notifyCharacteristic = BraceletService.this.service.getCharacteristic(NotificationStore.NOTIFY_CHARACTERISTIC_UUID);

					// A 300 ms pause on the handler comes between discovery and the descriptor
					// write. The address is saved and listeners are told only when that write was
					// started.
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							BraceletLog.log(TAG, "enableNotificationBoolean");
							boolean enableNotificationBoolean = enableNotification(BraceletService.this.gatt, notifyCharacteristic);
							if (enableNotificationBoolean)
							{
								BraceletLog.log(TAG, "使能服务 = true");
								saveDevice(gatt.getDevice().getName(), gatt.getDevice().getAddress());

								ListUtils.notifyConnected(connectorListeners);
							}
							else
							{
								// disconnectDevice empties the saved address, so this drop does
								// not lead to a reconnect.
								disconnectDevice();
								BraceletLog.log(TAG, "使能服务 = false");
							}
						}
					}, 300);
				}
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			// The next waiting piece goes out once this one is written.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Posting moves writeNext onto the handler's thread instead of running it in
					// the Bluetooth callback.
					writeNext();
				}
			});
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			// Every notification from the bracelet goes to DataReceiver, which was given this link
			// in connect.
			dataReceiver.handleCharacteristic(characteristic);
		}
	}

	/** 保存已连接设备 */
	private void saveDevice(String name, String address)
	{
		addressStore.saveAddress(address);
	}

	/**
	 * 使能对应服务
	 */
	private boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		// Returns true when the descriptor write was started (writeDescriptor's result); its
		// completion is not awaited here.
		if (gatt == null || characteristic == null)
		{
			return false;
		}
		// 第一步：使能手机设备对应服务
		gatt.setCharacteristicNotification(characteristic, true);
		// 第二步：使能手环对应服务
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(NotificationStore.DESCRIPTOR_UUID);

		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		return gatt.writeDescriptor(descriptor);
	}

	/** 获取手环服务 */
	private List<BluetoothGattService> getServices()
	{
		if (gatt == null)
		{
			return null;
		}
		return gatt.getServices();
	}

	// 状态日志
	private void logAdapterState()
	{
		if (initAdapter())
		{
			if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
			{
				BraceletLog.log(TAG, "Bluetooth state = STATE_OFF");
			}
			if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				BraceletLog.log(TAG, "Bluetooth state = STATE_ON");
			}
		}
	}

	private boolean initAdapter()
	{
		// The manager is fetched once and kept, while the adapter is read again on every call.
		// Returns false when either is missing. startScan and connect need the bluetoothAdapter
		// this sets.
		if (bluetoothManager == null)
		{
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null)
			{
				return false;
			}
		}
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null)
		{
			return false;
		}

		return true;
	}

	/** 断开设备 */
	public void disconnectDevice()
	{
		// Emptying the saved address first is what keeps the disconnected callback from
		// rescanning.
		addressStore.saveAddress("");
		if (gatt != null)
		{
			gatt.disconnect();
		}
		closeGatt();
	}

	/** 连接蓝牙设备 */
	public void connectDevice(String address)
	{
		// connect returns false without an adapter or an address. On false, each connector
		// listener gets onConnectFailed, iterated over a copy so a listener can remove itself.
		// resetDataState clears DataReceiver before the new link.
		initAdapter();
		addressStore.saveAddress(address);
		resetDataState();
		if (!connect(address))
		{
			for (ConnectorListener listener : new ArrayList<ConnectorListener>(connectorListeners))
			{
				listener.onConnectFailed();
			}
		}
	}

	/** 关闭gatt */
	private void closeGatt()
	{
		setBleConnectState(false);
		// Clearing writeCharacteristic makes writeNext drop the waiting pieces until services are
		// found again.
		writeCharacteristic = null;
		if (gatt == null)
		{
			return;
		}

		gatt.close();
		gatt = null;
	}

	/** 添加连接监听 */
	public void addConnectorListener(ConnectorListener connectorListener)
	{
		if (!connectorListeners.contains(connectorListener))
		{
			connectorListeners.add(connectorListener);
		}
	}

	/** 移除连接监听 */
	public void removeConnectorListener(ConnectorListener connectorListener)
	{
		connectorListeners.remove(connectorListener);
	}

	/** 移除监听回调 */
	public void removeSimplePerformerListenerLis(SimplePerformerListener connectorListener)
	{
		performerListeners.remove(connectorListener);
	}

	/** 添加监听回调 */
	public void addSimplePerformerListenerLis(SimplePerformerListener connectorListener)
	{
		if (!performerListeners.contains(connectorListener))
		{
			performerListeners.add(connectorListener);
		}
	}

	/** 是否连接 */
	public boolean getBleConnectState()
	{
		return connected;
	}

	/** 连接状态 */
	public void setBleConnectState(boolean ble_connect_state)
	{
		connected = ble_connect_state;
	}

	@SuppressWarnings("unused")
	boolean connected = false;

	void startScan()
	{
		// Needs the adapter from initAdapter. After one second the scan stops and
		// connectSavedDevice connects to the saved address, doing nothing when it is empty.
		if (bluetoothAdapter != null)
		{
			bluetoothAdapter.startLeScan(scanCallback);
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					bluetoothAdapter.stopLeScan(scanCallback);
					connectSavedDevice();
				}
			}, 1000);
		}
	}

	boolean connect(String mac)
	{
		// Any open link is closed first and closeGatt sets gatt to null, so connectGatt opens a
		// new link with autoConnect false.
		if (gatt != null)
		{
			gatt.close();
			closeGatt();
		}
		if (bluetoothAdapter == null || mac == null)
		{
			return false;
		}

		if (gatt != null)
		{
			if (gatt.connect())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
		if (device == null)
		{
			return false;
		}
		gatt = device.connectGatt(this, false, gattCallback);
		// The new link goes to DataReceiver as well. True only means the attempt started; the
		// outcome arrives later in onConnectionStateChange.
		dataReceiver.setGatt(gatt);
		return true;
	}

	void rescan()
	{
		startScan();
	}

	void connectSavedDevice()
	{
		String mac = addressStore.getAddress();
		if (mac == null || mac.equals(""))
		{}
		else
		{
			connect(mac);
		}
	}

	void resetDataState()
	{
		dataReceiver.reset();
	}

	/** 设置语言 */
	void setLanguagen(int languageN)
	{
		send(BraceletCommand.LANGUAGE, BraceletCommand.bytes(languageN));
	}

	/** 绑定服务 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	/** 服务创建成功 */
	@Override
	public void onCreate()
	{
		// The lists, address store, callback and receiver are made here, before any client calls
		// in, because connect, the callbacks and the listener methods use them without null
		// checks. logAdapterState also fills bluetoothAdapter, which startScan needs.
		connectorListeners = new ArrayList<ConnectorListener>();
		performerListeners = new ArrayList<SimplePerformerListener>();
		addressStore = new DeviceAddressStore(this);
		logAdapterState();
		gattCallback = new GattCallback();
		dataReceiver = new DataReceiver(this);
	}

	/** 服务销毁 */
	@Override
	public void onDestroy()
	{
		// Removing pending runnables stops a queued discovery, notification setup or post-scan
		// reconnect from running after destroy.
		handler.removeCallbacksAndMessages(null);
		if (bluetoothAdapter != null)
		{
			bluetoothAdapter.stopLeScan(scanCallback);
		}
		closeGatt();
	}

	@Override
	public boolean onUnbind(Intent intent)
	{

		return super.onUnbind(intent);
	}

	public final LocalBinder binder = new LocalBinder();

	public void sendShowPhoto()
	{
		send(BraceletCommand.SHOW_PHOTO, new byte[0]);
	}

	/** 同步时间 */
	public void syncTime()
	{
		Calendar c = Calendar.getInstance();
		// The bracelet gets the year past 2000 and a month counted from 1, since Calendar months
		// start at 0; month index 2 is sent as 3.
		send(BraceletCommand.TIME, BraceletCommand.bytes(c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
	}

	/** 设置目标步数 */
	public void setUserTargetStep(int step)
	{
		// The step goal goes as three values, high to low: 10000 is 0x002710, whose low bytes are
		// 0x00, 0x27 and 0x10.
		send(BraceletCommand.TARGET_STEP, BraceletCommand.bytes(step >> 16, step >> 8, step));
	}

	/** 设置单位 */
	public void setUnit(boolean b)
	{
		send(BraceletCommand.UNIT, BraceletCommand.bytes(BraceletCommand.flag(b)));
	}

	public void setTaiWan(boolean b)
	{
		send(BraceletCommand.TAIWAN, BraceletCommand.bytes(BraceletCommand.flag(b)));
	}

	/** 设置24小时/12小时 */
	public void setTimeFormat(boolean b)
	{
		send(BraceletCommand.TIME_FORMAT, BraceletCommand.bytes(BraceletCommand.flag(b)));
	}

	/** 设置用户信息 */
	public void setUserInfo(UserInfo userinfo)
	{
		// Kept for the calories and distance worked out from the bracelet's steps.
		userInfo = userinfo;
		send(BraceletCommand.USER_INFO, BraceletCommand.bytes(userinfo.getAge(), BraceletCommand.flag(userinfo.isSex()), userinfo.getUserHeight(),
				userinfo.getUserWeight()));
	}

	/** 打开测量 */
	public void openMeasurement()
	{
		send(BraceletCommand.MEASURE, BraceletCommand.bytes(1));
	}

	/** 关闭测量 */
	public void closeMeasurement()
	{
		send(BraceletCommand.MEASURE, BraceletCommand.bytes(0));
	}

	/** 设置测量 */
	public void setMeasureInfo(MesureInfo info)
	{
		send(BraceletCommand.MEASURE_INFO, BraceletCommand.bytes(BraceletCommand.flag(info.isMesureEnable()), info.getMesurePeriod(),
				info.getMesureStartHour(), info.getMesureStartMin(), info.getMesureEndHour(), info.getMesureEndMin()));
	}

	/** 获取设备信息 */
	public void getDeviceInfo()
	{
		send(BraceletCommand.DEVICE_INFO_REQUEST, new byte[0]);
	}

	/** 恢复出厂设置 */
	public void restore_factory()
	{
		send(BraceletCommand.RESTORE_FACTORY, new byte[0]);
	}

	/** 自定义提醒 */
	public void setRemind(String str, int alarmType)
	{
		// The payload is the alarm type byte followed by the truncated text. With 300 ASCII
		// characters, 236 are kept, making 237 bytes in all.
		byte[] text = BraceletDataUtil.truncateToBytes(str).getBytes();
		byte[] payload = new byte[1 + text.length];
		payload[0] = (byte) alarmType;
		System.arraycopy(text, 0, payload, 1, text.length);
		send(BraceletCommand.REMIND, payload);
	}

	/** 连续测量 */
	public void setContinuousHr(boolean open)
	{
		send(BraceletCommand.CONTINUOUS_HR, BraceletCommand.bytes(BraceletCommand.flag(open)));
	}

	/** 设置开关状态 */
	public void setSwitchState(SwitchInfo info)
	{
		int bits = 0;
		for (int i = 0; i < 8; i++)
		{
			// The first of eight states becomes the highest bit, and only bit 0 of each state
			// counts: states 1,0,0,0,0,0,0,1 give 0x81.
			bits = bits << 1 | (info.getSwitchStates()[i] & 1);
		}
		send(BraceletCommand.SWITCH, BraceletCommand.bytes(bits));
	}

	/** 设置久坐 */
	public void setSitInfo(SitInfo info)
	{
		send(BraceletCommand.SIT, BraceletCommand.bytes(BraceletCommand.flag(info.isSitEnable()), info.getSitPeriod(), info.getSitStartHour(),
				info.getSitStartMin(), info.getSitEndHour(), info.getSitEndMin()));
	}

	/** 设置喝水 */
	public void setDrinkInfo(DrinkInfo info)
	{
		send(BraceletCommand.DRINK, BraceletCommand.bytes(BraceletCommand.flag(info.isDrinkEnable()), info.getDrinkPeriod(),
				info.getDrinkStartHour(), info.getDrinkStartMin(), info.getDrinkEndHour(), info.getDrinkEndMin()));
	}

	/** 设置闹钟 */
	public void setAlarmData(final ArrayList<AlarmInfo> alarmInfoList)
	{
		// One count byte, then five bytes per alarm at offset 1+5*i: three alarms make 16 bytes.
		// The count is cast to a byte.
		byte[] payload = new byte[1 + 5 * alarmInfoList.size()];
		payload[0] = (byte) alarmInfoList.size();
		for (int i = 0; i < alarmInfoList.size(); i++)
		{
			AlarmInfo alarm = alarmInfoList.get(i);
			System.arraycopy(BraceletCommand.bytes(alarm.getAlarmId(), alarm.getAlarmtHour(), alarm.getAlarmtMin(), alarm.getAlarmtData(),
					BraceletCommand.flag(alarm.isRepeat())), 0, payload, 1 + 5 * i, 5);
		}
		send(BraceletCommand.ALARM, payload);
	}

	/** 设置勿扰模式 */
	public void setNotDisturb(boolean isOn)
	{
		send(BraceletCommand.NOT_DISTURB, BraceletCommand.bytes(BraceletCommand.flag(isOn)));
	}

	/** 设置会议模式 */
	public void setMeetingInfo(final MeetingInfo info)
	{
		send(BraceletCommand.MEETING, BraceletCommand.bytes(BraceletCommand.flag(info.isMeetingEnable()), info.getMeetingYear(),
				info.getMeetingMonth(), info.getMeetingDay(), info.getMeetingHour(), info.getMeetingMin()));
	}

	/**
	 * 设置个人校准
	 */
	public void setUserCalibration(UserCalibration info)
	{
		send(BraceletCommand.CALIBRATION, BraceletCommand.bytes(info.getCalibrationSbp(), info.getCalibrationDbp(), info.getCalibrationHr()));
	}

	public void sendCloseCall()
	{
		send(BraceletCommand.CLOSE_CALL, new byte[0]);
	}

	/** 查找设备 */
	public void findDevice()
	{
		send(BraceletCommand.FIND_DEVICE, new byte[0]);
	}

	/** 设置生理周期 */
	void setPhysiologicalCycleInfo(PhysiologicalCycleInfo info)
	{
		// Kept for getPhysiologicalCycleState.
		cycleInfo = info;
		// The "yyyy-MM-dd" start date is packed the way parseDate reads it. The first value is the
		// year past 2000 shifted left one, with the month's top bit below it. The second is the
		// month's low three bits above the day: month 10, day 15 give 0x4F.
		String[] ymd = info.getCycleStartDate().split("-");
		int year = Integer.parseInt(ymd[0]) - 2000;
		int month = Integer.parseInt(ymd[1]);
		send(BraceletCommand.CYCLE, BraceletCommand.bytes(year << 1 | month >> 3, (month & 7) << 5 | Integer.parseInt(ymd[2]), info.getCycleDays(),
				info.getPeriodDays()));
	}

	/** 生理期状态 */
	int getPhysiologicalCycleState(String str)
	{
		// For the day str ("yyyy-MM-dd"): 1 in the period, 2 in the fertile days (ovulation 14 days
		// before the next cycle, from 5 days before it to 4 after), else 0, also before the cycle
		// starts or with no cycle set.
		if (cycleInfo == null || cycleInfo.getCycleDays() <= 0)
		{
			return 0;
		}
		// daysBetween(str, start) is positive when str is after the cycle start.
		int days = BraceletDataUtil.daysBetween(str, cycleInfo.getCycleStartDate());
		if (days < 0)
		{
			return 0;
		}
		// Example with a 28-day cycle and 5 period days: 40 days after the start is day 12,
		// ovulation is 14 and the window is 9..18, so the result is 2.
		int day = days % cycleInfo.getCycleDays();
		if (day < cycleInfo.getPeriodDays())
		{
			return 1;
		}
		int ovulation = cycleInfo.getCycleDays() - 14;
		return day >= ovulation - 5 && day <= ovulation + 4 ? 2 : 0;
	}

	/**
	 * 设置医疗信息
	 */
	public void setMedicalInfo(MedicalInfo info)
	{
		send(BraceletCommand.MEDICAL, BraceletCommand.bytes(BraceletCommand.flag(info.isMedicalEnable()), info.getMedicalPeriod(),
				info.getMedicalHour(), info.getMedicalMin()));
	}

	/** 获取屏保信息 */
	public void getDeviceScreensaverInfo()
	{
		send(BraceletCommand.SCREENSAVER_INFO_REQUEST, new byte[0]);
	}

	/** 设置屏保信息 */
	public void setDeviceScreensaverInfo(ScreensaverSetInfo info)
	{
		int color = info.getScreensaverColor();
		// The time position byte is followed by the colour's two RGB565 bytes.
		byte[] rgb = BraceletDataUtil.encodeRgb565((byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color));
		send(BraceletCommand.SCREENSAVER_SET, new byte[] { (byte) info.getScreensaverTimePosition(), rgb[0], rgb[1] });
	}

	/** 发送屏保数据 */
	public void sendScreensaverData(Bitmap bmp, int dpiType)
	{
		byte[] data = BraceletDataUtil.bitmapToRgb565(bmp);
		int n = data.length;
		// The header carries dpiType and the byte count n as four values, high to low. The pixel
		// bytes then go out raw through write, not wrapped by BraceletCommand.packet. A 240 by 240
		// bitmap gives 115200 bytes in 5760 pieces.
		send(BraceletCommand.SCREENSAVER_DATA, BraceletCommand.bytes(dpiType, n >> 24, n >> 16, n >> 8, n));
		// Whole 20-byte pieces, then the remainder (none when the length is a multiple of 20).
		for (int i = 0; i < BraceletDataUtil.getPacketCount(data); i++)
		{
			int len = i < BraceletDataUtil.getPacketCount(data) - 1 ? 20 : BraceletDataUtil.getRemainder(data);
			if (len > 0)
			{
				byte[] piece = new byte[len];
				System.arraycopy(data, 20 * i, piece, 0, len);
				write(piece);
			}
		}
	}

	/**
	 * 校验系统
	 */
	public void getDeviceCheckValue()
	{
		send(BraceletCommand.CHECK_VALUE_REQUEST, new byte[0]);
	}

	public void input_dfu()
	{
		send(BraceletCommand.DFU, new byte[0]);
	}

	/** The user last sent to the bracelet (setUserInfo); null until then. */
	UserInfo userInfo;
	/** The cycle last sent to the bracelet (setPhysiologicalCycleInfo); null until then. */
	private PhysiologicalCycleInfo cycleInfo;

	/** Sends one packet (BraceletCommand). Nothing is sent before the bracelet's service is found. */
	void send(int command, byte[] payload)
	{
		byte[] packet = BraceletCommand.packet(command, 0, payload);
		// The hex log comes from toRadixString, so leading zero digits of the packet are not
		// shown.
		BraceletLog.log(TAG, "send " + BraceletDataUtil.toRadixString(packet, 16));
		// A 45-byte packet goes as pieces of 20, 20 and 5 bytes, queued in order.
		for (int i = 0; i < packet.length; i += 20)
		{
			byte[] piece = new byte[Math.min(20, packet.length - i)];
			System.arraycopy(packet, i, piece, 0, piece.length);
			write(piece);
		}
	}

	/** Pieces waiting to be written, and the link the write under way was made on (null: none). */
	private final LinkedList<byte[]> writeQueue = new LinkedList<byte[]>();
	private BluetoothGatt writingOn;

	/**
	 * Writes at most 20 bytes to the write characteristic. A link takes one write at a time, so the
	 * piece waits until the writes before it are done (GattCallback.onCharacteristicWrite).
	 */
	private void write(byte[] piece)
	{
		synchronized (writeQueue)
		{
			writeQueue.add(piece);
			// A chain already running on the current link will reach this piece. One left from an
			// older link (writingOn not equal to gatt) does not count, so a new chain starts.
			// Claiming writingOn inside the lock keeps two callers from both starting a chain.
			if (writingOn != null && writingOn == gatt)
			{
				return;
			}
			writingOn = gatt;
		}
		writeNext();
	}

	/** Writes the next waiting piece; without a link the waiting pieces are dropped. */
	private void writeNext()
	{
		byte[] piece;
		BluetoothGatt link;
		BluetoothGattCharacteristic characteristic;
		synchronized (writeQueue)
		{
			// The Bluetooth call runs outside the lock. A missing piece, link or characteristic
			// ends the chain by clearing writingOn, so the next write starts a new one.
			piece = writeQueue.poll();
			link = gatt;
			characteristic = writeCharacteristic;
			if (piece == null || link == null || characteristic == null)
			{
				writeQueue.clear();
				writingOn = null;
				return;
			}
		}
		characteristic.setValue(piece);
		// A refused write brings no callback, so the queue is dropped and the chain ended.
		// Otherwise onCharacteristicWrite brings the next piece.
		if (!link.writeCharacteristic(characteristic))
		{
			synchronized (writeQueue)
			{
				writeQueue.clear();
				writingOn = null;
			}
		}
	}

	/**
	 * onBind returns this binder; it adds no methods of its own.
	 */
	public class LocalBinder extends Binder
	{}

}
