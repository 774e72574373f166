package com.melrenia.zhbraceletsdk.service;

/**
 * The bracelet's packets. A packet is a 13-byte head and its payload: byte 0 is HEAD, byte 1 the
 * command, byte 2 the part of a reply that comes in parts (else 0), byte 3 the payload length plus
 * 5, byte 4 the CRC of the payload (BraceletDataUtil.updateCrc8), bytes 5..12 are 0, and the
 * payload starts at byte 13 (see BraceletDataUtil.verifyChecksum). Packets go both ways in 20-byte
 * writes and notifications. The records the bracelet sends start their payload with the packed
 * date that BraceletDataUtil.parseDate reads.
 */
class BraceletCommand
{
	static final int HEAD = 0xAB;

	// 手机 -> 手环; a flag byte is 1 for on/true
	/** year - 2000, month, day, hour, minute, second. The bracelet answers with DEVICE_INFO, then for
	 * each day it holds its MOTION, SLEEP and WO_HEART (two parts), then COMPLETE. */
	static final int TIME = 0x01;
	/** age, sex (1 man), height cm, weight kg */
	static final int USER_INFO = 0x02;
	/** steps, 3 bytes big-endian */
	static final int TARGET_STEP = 0x03;
	/** flag: metric */
	static final int UNIT = 0x04;
	/** flag: light the screen when the wrist turns */
	static final int TAIWAN = 0x05;
	/** flag: 24-hour clock */
	static final int TIME_FORMAT = 0x06;
	/** language code */
	static final int LANGUAGE = 0x07;
	/** flag: measuring on. While on, the bracelet sends HEART readings. */
	static final int MEASURE = 0x08;
	/** no payload; answered with DEVICE_INFO */
	static final int DEVICE_INFO_REQUEST = 0x09;
	static final int RESTORE_FACTORY = 0x0A;
	/** alarm type, then the text (BraceletDataUtil.truncateToBytes) */
	static final int REMIND = 0x0B;
	/** flag: continuous heart rate */
	static final int CONTINUOUS_HR = 0x0C;
	/** flag, period, start hour, start minute, end hour, end minute */
	static final int SIT = 0x0D;
	/** flag, period, start hour, start minute, end hour, end minute */
	static final int DRINK = 0x0E;
	/** count, then each alarm: id, hour, minute, day bits, repeat flag */
	static final int ALARM = 0x0F;
	/** flag: do not disturb */
	static final int NOT_DISTURB = 0x10;
	/** flag, year - 2000, month, day, hour, minute */
	static final int MEETING = 0x11;
	static final int CLOSE_CALL = 0x12;
	static final int FIND_DEVICE = 0x13;
	/** camera mode on the bracelet */
	static final int SHOW_PHOTO = 0x14;
	static final int SCREENSAVER_INFO_REQUEST = 0x15;
	/** dpi type, then the picture's length, 4 bytes big-endian; its RGB565 bytes follow as plain 20-byte writes */
	static final int SCREENSAVER_DATA = 0x16;
	static final int CHECK_VALUE_REQUEST = 0x17;
	static final int DFU = 0x18;
	/** flag, period minutes, start hour, start minute, end hour, end minute */
	static final int MEASURE_INFO = 0x19;
	/** the eight switches as one byte, the first the high bit (BraceletDataUtil.byteToBits reads it back) */
	static final int SWITCH = 0x1A;
	/** systolic, diastolic, heart rate of a cuff reading */
	static final int CALIBRATION = 0x1B;
	/** packed start date, cycle days, period days */
	static final int CYCLE = 0x1C;
	/** flag, period hours, hour, minute */
	static final int MEDICAL = 0x1D;
	/** time position, then the color as RGB565 (BraceletDataUtil.encodeRgb565) */
	static final int SCREENSAVER_SET = 0x1E;

	// 手环 -> 手机
	/** version bytes a, b (BraceletDataUtil.formatVersion), battery % */
	static final int DEVICE_INFO = 0x81;
	/** date, then the steps of each of the 24 hours, 2 bytes big-endian */
	static final int MOTION = 0x82;
	/** date, then each stage change: type (1 awake, 2 light, 3 deep, 0 up), hour, minute */
	static final int SLEEP = 0x83;
	/** date, then 144 five-minute heart rates: part 0 the morning, part 1 the afternoon */
	static final int WO_HEART = 0x84;
	/** heart rate, diastolic, systolic */
	static final int HEART = 0x85;
	static final int COMPLETE = 0x86;
	static final int FIND_PHONE = 0x87;
	static final int PHOTO = 0x88;
	static final int CALL_CLOSED = 0x89;

	static byte[] packet(int command, int part, byte[] payload)
	{
		byte[] a = new byte[13 + payload.length];
		a[0] = (byte) HEAD;
		a[1] = (byte) command;
		a[2] = (byte) part;
		a[3] = (byte) (payload.length + 5);
		byte crc = 0;
		for (int i = 0; i < payload.length; i++)
		{
			crc = BraceletDataUtil.updateCrc8(payload[i], crc);
			a[13 + i] = payload[i];
		}
		a[4] = crc;
		return a;
	}

	static byte[] bytes(int... values)
	{
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
		{
			b[i] = (byte) values[i];
		}
		return b;
	}

	static int flag(boolean b)
	{
		return b ? 1 : 0;
	}
}
