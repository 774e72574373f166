/*
 * Fixed UUIDs the bracelet link uses: the UART service, its write and notify characteristics, and
 * the standard descriptor that is written to switch notifications on.
 */
package com.melrenia.zhbraceletsdk.service;

import java.util.UUID;

/** 手环服务及特征值 (Nordic UART layout) */
class NotificationStore
{
	static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	/** 写 */
	static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	/** 通知 */
	static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
	/** Client Characteristic Configuration */
	static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
