/*
 * Helpers for the bracelet protocol and its data: an 8-bit checksum over the payload of a received
 * packet (two variants with different feedback constants), conversion of pictures and colours into
 * two-byte RGB565 pixels, unpacking of a bit-packed date, and small arithmetic for steps, energy,
 * time spans and day counts. The helpers keep no state. The colour path runs bitmapToRgb565, then
 * packRgb565, then encodeRgb565, and verifyChecksum feeds each payload byte through updateCrc8.
 */
package com.melrenia.zhbraceletsdk.service;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class BraceletDataUtil
{
	/**
	 * One step of a bitwise CRC-8, most significant bit first. The byte is folded into the
	 * register, then each of eight shifts xors the constant when the bit shifted out was set.
	 * Callers start from 0 and chain the result byte by byte, as verifyChecksum does.
	 */
	static byte updateCrc8(byte b, byte crc)
	{
		byte buffer = (byte) (b ^ crc);
		for (int j = 0; j < 8; j++)
		{
			byte temp = buffer;
			buffer = (byte) (buffer << 1);
			if ((temp & 0x80) != 0)
			{
				buffer = (byte) (buffer ^ 0x97);
			}
		}
		return buffer;
	}

	static float calcEnergy(float i, float j, int k)
	{
		return (float) (j * 1.036 * i * 0.41 * k * 1e-05);
	}

	static float calcEnergyPerStep(float i, int j)
	{
		return (float) (i * 41.0F * j * 1e-05 * 10.0d * 0.001d);
	}

	/**
	 * Each of a and b goes through the same linear scale and is truncated before subtracting, then
	 * c is added. Example a=100, b=50, c=0: 8.30/0.05852 gives 141, 6.71/0.05852 gives 114, so the
	 * result is 27. An a of 0 returns 0 whatever b and c are.
	 */
	static int convertIndex(int a, int b, int c)
	{
		if (a == 0)
		{
			return 0;
		}

		return (int) (((0.0318d * a) + 5.12d) / 0.05852d) - (int) (((0.0318d * b) + 5.12d) / 0.05852d) + c;
	}

	/**
	 * Times are "H:mm". Hours 20 to 24 stay as they are and every other hour gets 24 added, so a
	 * span from evening into the next morning counts forward. Example 22:30 to 06:15: 1350 and
	 * 1815 minutes, result 465. A negative span becomes 0.
	 */
	static int calcTimeSpanMinutes(String startTime, String endTime)
	{
		String s_time[] = startTime.split(":");

		int starttime;
		if (Integer.valueOf(s_time[0]) >= 20 && Integer.valueOf(s_time[0]) <= 24)
		{
			starttime = Integer.valueOf(s_time[0]);
		}
		else
		{
			starttime = 24 + Integer.valueOf(s_time[0]);
		}
		s_time[1] = Integer.valueOf(s_time[1]) + "";
		starttime = 60 * starttime + Integer.valueOf(s_time[1]);

		String _e_time[] = endTime.split(":");
		int endtime;
		if (Integer.valueOf(_e_time[0]) >= 20 && Integer.valueOf(_e_time[0]) <= 24)
		{
			endtime = Integer.valueOf(_e_time[0]);
		}
		else
		{
			endtime = 24 + Integer.valueOf(_e_time[0]);
		}
		_e_time[1] = Integer.valueOf(_e_time[1]) + "";
		endtime = 60 * endtime + Integer.valueOf(_e_time[1]);
		int t = endtime - starttime;
		if (t < 0)
		{
			t = 0;
		}

		return t;
	}

	/**
	 * 平均数*/
	static int average(List<Integer> datas)
	{
		// The sum is kept in an int and the division truncates; an empty list gives 0.
		int aver = 0;
		if (datas.size() > 0)
		{
			int amount = 0;
			for (int i = 0; i < datas.size(); i++)
			{
				amount += datas.get(i);
			}
			aver = amount / datas.size();
		}
		return aver;
	}

	static String formatVersion(int a, int b)
	{
		// b carries the last two parts: its tens digit plus one, then its units digit. Example
		// a=2, b=13 gives "2.2.3".
		return a + "." + (b / 10 + 1) + "." + (b % 10);
	}

	/** 下一天 */
	static String nextDay(String currentDay)
	{
		// On a string that does not parse, the trace is printed and the empty string returned.
		// Calendar carries month and year ends over.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String day = "";
		try
		{
			Date date = format.parse(currentDay);

			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DAY_OF_MONTH, 1);
			day = format.format(c.getTime());
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return day;
	}

	static String parseDate(byte a[])
	{
		// The date is packed in a[13] and a[14]: the year past 2000 in bits 6..1 of a[13], the
		// month in bit 0 of a[13] and bits 7..5 of a[14], and the day in bits 4..0 of a[14].
		// Example a[13]=0x25, a[14]=0x4F give year 18, month 8|2=10 and day 15.
		// setPhysiologicalCycleInfo packs the same layout. A year below 17 or a zero month or day
		// returns the fallback that isValidDate rejects.
		int year = (a[13] & 0x7E) >> 1;
		int month = ((a[13] & 0x01) << 3) | ((a[14] & 0xE0) >> 5);
		int day = (a[14] & 0x1F);
		if (year < 17 || month <= 0 || day <= 0)
		{
			return "2018-08-08";
		}
		else
		{
			String day_string = day < 10 ? "0" + day : "" + day;
			String month_string = month < 10 ? "0" + month : "" + month;
			return "20" + year + "-" + month_string + "-" + day_string;
		}
	}

	static String toRadixString(byte[] b, int radix)
	{
		// The bytes are read as one unsigned big-endian number, so leading zero digits do not
		// appear.
		return new BigInteger(1, b).toString(radix);
	}

	static byte[] encodeRgb565(byte r, byte g, byte b)
	{
		// Keeps the top 5 bits of red, 6 of green and 5 of blue and packs them as two bytes, high
		// byte first: rrrrrggg then gggbbbbb. The masks undo the sign extension of the byte
		// shifts. Example: pure red 255,0,0 gives 0xF8, 0x00.
		byte r1 = (byte) (r >> 3 & 0x1F);
		byte r2 = (byte) (g >> 2 & 0x3F);
		byte r3 = (byte) (b >> 3 & 0x1F);
		byte r4 = (byte) (r1 << 3 & 0xf8);
		r4 |= r2 >> 3 & 0x1F;
		byte r5 = (byte) (r2 << 5 & 0xE0);
		r5 |= r3;
		return new byte[] { r4, r5 };
	}

	static byte[] bitmapToRgb565(Bitmap b)
	{
		// Pixels go row by row, left to right (x is the row, y the column). Each is first stored
		// as three bytes, and packRgb565 turns each three into two, so the result holds w*h*2
		// bytes.
		int w = b.getWidth();
		int h = b.getHeight();
		byte[] bits = new byte[w * h * 3];
		int i = 0;
		for (int x = 0; x < h; x++)
		{
			for (int y = 0; y < w; y++)
			{
				int c = b.getPixel(y, x);
				bits[i] = (byte) Color.red(c);
				i++;
				bits[i] = (byte) Color.green(c);
				i++;
				bits[i] = (byte) Color.blue(c);
				i++;
			}
		}

		return packRgb565(bits);
	}

	static int[] byteToBits(byte b)
	{
		// Returns the bits of b, most significant first. The radix string has no leading zeros, so
		// it is right-aligned in the eight slots: 0x05 gives "101" and bits 0,0,0,0,0,1,0,1.
		int[] bits = new int[8];
		String bit = toRadixString(new byte[] { b }, 2);

		for (int i = bit.length() - 1; i >= 0; i--)
		{
			bits[i + 8 - bit.length()] = Integer.valueOf(bit.substring(i, i + 1)).intValue();
		}

		return bits;
	}

	static byte updateCrc8Alt(byte b, byte crc)
	{
		byte buffer = (byte) (crc ^ b);
		for (int j = 0; j < 8; j++)
		{
			byte temp = buffer;
			buffer = (byte) (buffer << 1);
			if ((temp & 0x80) != 0)
			{
				buffer ^= 0x92;
			}
		}
		return buffer;
	}

	static int calcScaledIndex(int a, int b, int c)
	{
		if (a == 0)
		{
			return 0;
		}

		// Same index as convertIndex, then scaled by 0.4/0.62 and truncated: 27 becomes 17.
		int index = (int) (((0.0318d * a) + 5.12d) / 0.05852d) - (int) (((0.0318d * b) + 5.12d) / 0.05852d) + c;
		double index_step = index * 0.4d / 0.62d;
		return (int) index_step;
	}

	/** 计算天数差 */
	static int daysBetween(String theDate, String theNewDate)
	{
		// Both strings parse as midnight in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Date newDate = null;
		int currentTime = 0;
		int newTime = 0;

		try
		{
			date = format.parse(theDate);
			newDate = format.parse(theNewDate);

			// These second counts are only printed to the error stream.
			currentTime = (int) (date.getTime() / 1000);
			newTime = (int) (newDate.getTime() / 1000);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		System.err.println(currentTime);
		System.err.println(newTime);

		long date1 = date.getTime();
		long date2 = newDate.getTime();

		// The result is theDate minus theNewDate in whole days, rounded to the nearest day so a
		// daylight-saving hour does not change it, and positive when theDate is later.
		int between_days = (int) Math.round((date1 - date2) / (1000d * 3600 * 24));

		return between_days;
	}

	static String truncateToBytes(String text)
	{
		// Keeps the leading characters whose encoded size in the default charset fits in 250 bytes
		// after 14 bytes reserved up front. The text therefore gets at most 236 bytes, which is up
		// to 236 ASCII characters. setRemind encodes the result with the same default charset.
		char[] array = text.toCharArray();
		int amount = 14;
		String sub = "";
		for (int i = 0; i < array.length; i++)
		{
			amount += String.valueOf(array[i]).getBytes().length;
			if (amount > 250)
			{
				break;
			}
			sub += String.valueOf(array[i]);
		}
		return sub;
	}

	static boolean isInvalidSeries(List<Integer> list)
	{
		// Returns true (invalid) unless the list has exactly 288 values and at least one of them
		// lies in 1..44.
		boolean invalid = true;
		if (list == null || list.size() != 288)
		{
			return invalid;
		}

		for (int i = 0; i < list.size(); i++)
		{
			int data = list.get(i);
			if (data > 0 && (data < 45))
			{
				invalid = false;
				break;
			}
		}

		return invalid;
	}

	static boolean verifyChecksum(byte[] a)
	{
		// The stored checksum is a[4]. The length byte a[3] minus 5 gives the payload length, and
		// the payload starts at index 13, so a[3]=10 checks a[13]..a[17]. A length byte of 5 or
		// less checks no bytes, so only a stored 0 matches.
		byte crc8 = a[4];
		int packlen = (a[3] & 0xff) - 5;
		byte crc = 0;
		for (int i = 13; i < 13 + packlen; i++)
		{
			crc = updateCrc8(a[i], crc);
		}
		return crc8 == crc ? true : false;
	}

	static boolean verifyChecksumAlt(byte[] a)
	{
		// Same layout as verifyChecksum, but the bytes go through updateCrc8Alt.
		byte crc8 = a[4];
		int packlen = (a[3] & 0xff) - 5;
		byte crc = 0;
		for (int i = 13; i < 13 + packlen; i++)
		{
			crc = updateCrc8Alt(a[i], crc);
		}
		return crc8 == crc ? true : false;
	}

	static boolean isValidDate(String a)
	{
		// Rejects null and the fallback string parseDate returns for an unusable date.
		return a != null && !a.equals("2018-08-08");
	}

	static boolean isValidDateTime(String a)
	{
		return a != null && !a.equals("2018-08-08 12:00:00");
	}

	static byte[] packRgb565(byte[] a)
	{
		// Expects the length to be a multiple of 3; each three bytes become two.
		int amount = a.length / 3;
		byte[] actual = new byte[amount * 2];
		int k = 0;
		for (int j = 0; j < a.length; j += 3)
		{
			byte[] rgb = encodeRgb565(a[j], a[j + 1], a[j + 2]);
			actual[k++] = rgb[0];
			actual[k++] = rgb[1];
		}
		return actual;
	}

	/** 有效数据包 */
	static int getPacketCount(byte[] a)
	{
		// Pieces are 20 bytes. 45 bytes give 3 pieces with remainder 5; 40 give 3 with remainder
		// 0, and sendScreensaverData skips the empty last piece.
		return (a.length / 20) + 1;
	}

	/** 余数 */
	static int getRemainder(byte[] a)
	{
		return a.length % 20;
	}
}
