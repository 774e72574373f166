/*
 * Reassembles the bracelet's notification bytes into whole packets and turns each one into a bean
 * for the listeners. handleCharacteristic appends every notification to one buffer, cuts off each
 * complete packet, keeps the rest for the next call and passes packets that pass a checksum to
 * dispatch. dispatch reads the command byte and calls the matching method on a copy of the
 * service's listener list. A day of heart rates spans two packets, so its first half is held in
 * fields until the second arrives. reset, also run by setGatt, empties the buffer and unhooks any
 * held half.
 */
package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.SleepData;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.UserInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;
import com.melrenia.zhbraceletsdk.linstener.SimplePerformerListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects the notifications of the bracelet into whole packets. A packet arrives in 20-byte
 * notifications; byte 3 holds its length less 8 and byte 4 the CRC of the payload that starts at
 * byte 13 (see BraceletDataUtil.verifyChecksum). Packets that fail the check are dropped; the
 * others are read (BraceletCommand) and handed to the service's SimplePerformerListeners.
 */
class DataReceiver
{
	private final String TAG = "DataReceiver.class";

	/**
	 * Must be the BraceletService, because dispatch casts it to reach the listeners and the user
	 * info.
	 */
	private final Context context;
	private BluetoothGatt gatt;
	/**
	 * Bytes received but not yet cut into packets; touched only under this object's lock.
	 */
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	DataReceiver(Context context)
	{
		this.context = context;
	}

	void setGatt(BluetoothGatt gatt)
	{
		this.gatt = gatt;
		// Bytes left over from an earlier connection would otherwise be read as the head of the
		// next packet.
		reset();
	}

	synchronized void handleCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		byte[] value = characteristic.getValue();
		if (value == null || value.length == 0)
		{
			return;
		}
		buffer.write(value, 0, value.length);
		byte[] data;
		// The loop cuts as many packets as the buffer holds, so a notification that ends one
		// packet and starts another is handled in a single call.
		while ((data = buffer.toByteArray()).length >= 5)
		{
		// Total length is the byte-3 value plus 8: a MOTION packet with a 50-byte payload carries
		// 55 there and totals 63 bytes, arriving as three full 20-byte notifications plus 3 bytes.
		int total = (data[3] & 0xff) + 8;
		if (data.length < total)
		{
			// The packet is not complete yet; the buffer is left whole and the next notification
			// resumes the cut.
			return;
		}
		byte[] packet = new byte[total];
		System.arraycopy(data, 0, packet, 0, total);
		// The bytes after this packet are written back so that they become the start of the next
		// one.
		buffer.reset();
		if (data.length > total)
		{
			buffer.write(data, total, data.length - total);
		}
		// Either check is enough; a packet that fails is still removed from the buffer, so it does
		// not hold up the packets after it.
		if (BraceletDataUtil.verifyChecksum(packet) || BraceletDataUtil.verifyChecksumAlt(packet))
		{
			BraceletLog.log(TAG, "packet " + BraceletDataUtil.toRadixString(packet, 16));
			dispatch(packet);
		}
		else
		{
			BraceletLog.log(TAG, "bad packet dropped");
		}
		}
	}

	/** The morning half of a day's heart rates, until its afternoon half comes. */
	private String heartDate;
	private List<Integer> heartMorning;

	private void dispatch(byte[] a)
	{
		BraceletService service = (BraceletService) context;
		// A copy, so a listener may add or remove listeners during its callback without breaking
		// the loop.
		List<SimplePerformerListener> listeners = new ArrayList<SimplePerformerListener>(service.performerListeners);
		// Payload length, undoing the +5 of byte 3; the payload itself starts at index 13.
		int length = (a[3] & 0xff) - 5;
		switch (a[1] & 0xff)
		{
			case BraceletCommand.DEVICE_INFO:
			{
				DeviceInfo info = new DeviceInfo(BraceletDataUtil.formatVersion(a[13] & 0xff, a[14] & 0xff));
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseDeviceInfo(info);
				}
				break;
			}
			case BraceletCommand.MOTION:
			{
				String date = BraceletDataUtil.parseDate(a);
				if (!BraceletDataUtil.isValidDate(date))
				{
					break;
				}
				// Hours without steps stay null.
				List<Integer> hours = new ArrayList<Integer>();
				int steps = 0;
				for (int h = 0; h < 24; h++)
				{
					// Hour h sits at index 15 + 2h, after the two date bytes, big-endian: 0x01
					// then 0x2C gives 300 steps.
					int step = ((a[15 + 2 * h] & 0xff) << 8) | (a[16 + 2 * h] & 0xff);
					steps += step;
					hours.add(step == 0 ? null : step);
				}
				// Calories and distance (km) come from the steps and the user's height and weight.
				UserInfo user = service.userInfo;
				// Without user info, height and weight are passed as 0.
				int height = user == null ? 0 : user.getUserHeight();
				int weight = user == null ? 0 : user.getUserWeight();
				MotionInfo motion = new MotionInfo(date, steps, (int) BraceletDataUtil.calcEnergy(height, weight, steps),
						BraceletDataUtil.calcEnergyPerStep(height, steps), hours);
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseMotionInfo(motion);
				}
				break;
			}
			case BraceletCommand.SLEEP:
			{
				String date = BraceletDataUtil.parseDate(a);
				if (!BraceletDataUtil.isValidDate(date))
				{
					break;
				}
				List<SleepData> stages = new ArrayList<SleepData>();
				// Each stage takes three bytes starting at index 15, and the bound keeps a whole
				// triple inside the payload: a payload of 8 ends at index 21, so stages are read
				// at 15 and 18.
				for (int i = 15; i + 2 < 13 + length; i += 3)
				{
					stages.add(new SleepData(String.valueOf(a[i]), String.format(Locale.ENGLISH, "%02d:%02d", a[i + 1] & 0xff, a[i + 2] & 0xff)));
				}
				// Each stage lasts until the next one starts.
				int deep = 0;
				int light = 0;
				// The last stage has no later start, so it adds no minutes; types 1 and 0 add to
				// neither sum.
				for (int i = 0; i < stages.size() - 1; i++)
				{
					int minutes = BraceletDataUtil.calcTimeSpanMinutes(stages.get(i).getStartTime(), stages.get(i + 1).getStartTime());
					if (stages.get(i).getSleep_type().equals("3"))
					{
						deep += minutes;
					}
					else if (stages.get(i).getSleep_type().equals("2"))
					{
						light += minutes;
					}
				}
				SleepInfo sleep = new SleepInfo(date, deep, light, stages);
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseSleepInfo(sleep);
				}
				break;
			}
			case BraceletCommand.WO_HEART:
			{
				String date = BraceletDataUtil.parseDate(a);
				List<Integer> half = new ArrayList<Integer>();
				for (int i = 15; i < 13 + length; i++)
				{
					half.add(a[i] & 0xff);
				}
				// Part 0 is kept as the morning half, replacing any earlier one, whether or not
				// its date is valid.
				if (a[2] == 0)
				{
					heartDate = date;
					heartMorning = half;
				}
				else if (date.equals(heartDate) && BraceletDataUtil.isValidDate(date))
				{
					// The afternoon half is used only when its date is valid and matches the held
					// morning; clearing heartDate afterwards stops a repeated afternoon part from
					// being merged a second time.
					List<Integer> day = new ArrayList<Integer>(heartMorning);
					day.addAll(half);
					heartDate = null;
					WoHeartInfo heart = new WoHeartInfo(date, day);
					for (SimplePerformerListener listener : listeners)
					{
						listener.onResponseWoHeartInfo(heart);
					}
				}
				break;
			}
			case BraceletCommand.HEART:
			{
				// The first three payload bytes in fixed order: heart rate, diastolic, systolic.
				HeartInfo heart = new HeartInfo(a[13] & 0xff, a[14] & 0xff, a[15] & 0xff);
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseHeartInfo(heart);
				}
				break;
			}
			case BraceletCommand.COMPLETE:
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseComplete();
				}
				break;
			case BraceletCommand.FIND_PHONE:
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseFindPhone();
				}
				break;
			case BraceletCommand.PHOTO:
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponsePhoto();
				}
				break;
			case BraceletCommand.CALL_CLOSED:
				for (SimplePerformerListener listener : listeners)
				{
					listener.onResponseCloseCall();
				}
				break;
			default:
				break;
		}
	}

	synchronized void reset()
	{
		buffer.reset();
		// With heartDate null, no later afternoon part can match the morning half held before the
		// reset.
		heartDate = null;
	}
}
