/*
 * Reassembles framed device messages from byte chunks that arrive in pieces. Each append copies
 * the chunk onto the end of the buffer, then parseMessageType looks for the two-byte header and
 * drops leading bytes one at a time until a known header and type pair sits at index 0. The
 * recognized type sets the frame length held in capacity. Once enough bytes are buffered, append
 * returns exactly one frame and shifts the remaining bytes to the front. Parsing sets messageType
 * and capacity, and append reads both, so parsing must run before the length check.
 */
package com.velnovel.singular.mobile.sdk.device;

import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.BooleanFormatter;
import com.velnovel.singular.mobile.sdk.MessageSuffix;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;
import com.velnovel.singular.mobile.sdk.TextReplacer;
import com.velnovel.singular.mobile.sdk.TextUnscrambler;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.common.utils.Loglog;

import java.util.Arrays;

public class MessageBuffer
{
	/**
	 * Set as the type whenever the buffer start holds no recognizable frame; append then returns
	 * null.
	 */
	public static final int MSG_TYPE_UNKNOWN = 4096;

	public static final int MSG_TYPE_DEVICE_INFO = 0x1001;
	public static final int MSG_TYPE_PAIRING_INFO = 0x2;
	public static final int MSG_TYPE_DEVICE_STATUS = 0x2002;  
	public static final int MSG_TYPE_AUTHENTICATION_CHALLENGE = 0x2003;  
	public static final int MSG_TYPE_MEASUREMENT_CAPABILITIES = 0x1005;
	public static final int MSG_TYPE_MEASUREMENT_RESULT = 0x2001;

	private byte[] data;
	/**
	 * Length of the frame being collected; it starts as the constructor argument and is replaced
	 * by a fixed per-type length once a type is recognized.
	 */
	private int capacity;
	/**
	 * Count of valid bytes at the front of data; data.length may be larger.
	 */
	private int size;
	private int messageType;

	public MessageBuffer(final int capacity)
	{
		this.data = new byte[capacity];
		this.capacity = capacity;
	}

	private final int parseMessageType()
	{
		// Repeats until a known frame starts at index 0 or too few bytes remain; each pass without
		// a match removes one byte.
		for (;;)
		{
		if (size < 3)
		{
			Loglog.d(TextReplacer.replace("", 5), PrefixChecker.startsWith("", 5, 79));
			// Returns without touching messageType, so a short buffer keeps whatever type was set
			// last.
			return -1;
		}
		// a message starts with 0x5D 0xEA; bytes 4 and 5 select the message type
		if (data[0] == 0x5D && (data[1] & 0xff) == 0xEA)
		{
			// The header matched but the type bytes have not arrived yet, so the header is kept
			// for the next append instead of being dropped.
			if (size <= 5)
			{
				setMessageType(MSG_TYPE_UNKNOWN);
				return -1;
			}
			else
			{
				if (data[4] == 0x1 && data[5] == 0x20)
				{
					// Frame lengths count the whole frame; here 946 + 18 gives 964 bytes.
					setCapacity(946 + 18);
					setMessageType(MSG_TYPE_MEASUREMENT_RESULT);
					String measResult = XorStringDecoder2.insert("", 3);
					Loglog.d(measResult, TextReplacer.replace("", 5) + invocationCount);
					invocationCount = 0;
					return MSG_TYPE_MEASUREMENT_RESULT;
				}
				else if (data[4] == 0x2 && data[5] == 0x20)
				{
					setCapacity(16 + 2);
					setMessageType(MSG_TYPE_DEVICE_STATUS);
					Loglog.d(MessageSuffix.endsWith(1, 48, ""), PrefixChecker.startsWith("", 5, 62) + invocationCount);
					invocationCount = 0;
					return MSG_TYPE_DEVICE_STATUS;
				}
		        else if (data[4] == 0x1 && data[5] == 0x10)
                        	{

		           		setCapacity(16 * 28);
		            		setMessageType(MSG_TYPE_DEVICE_INFO);
					String res;
					String res2;
					res=StringUnscrambler.copyValueOf("", 5, 73);
					res2=BooleanFormatter.equals(5, 79, "");
					Loglog.d(res, res2+invocationCount);
            				invocationCount=0;
                    			return MSG_TYPE_DEVICE_INFO;
                		}
				else if ((data[4] == 0x3 && data[5] == 0x10)||(data[4] == 0x2 && data[5] == 0x0))                     		
                		{
					setCapacity(16);
					setMessageType(MSG_TYPE_PAIRING_INFO);
					String model = TextUnscrambler.indexOf(1, "");
					StringBuilder sb = new StringBuilder();
					sb.append(PrefixChecker.startsWith("", 3, 89));
					sb.append(invocationCount);
					String result = sb.toString();
					Loglog.d(model,result);
					invocationCount=0;
                    			return MSG_TYPE_PAIRING_INFO;
                    		}
				else if (data[4] == 0x3 && data[5] == 0x20)
				{
					setCapacity(12);
					setMessageType(MSG_TYPE_AUTHENTICATION_CHALLENGE);
					String model = TextReplacer.replace("", 2);
					StringBuilder sb = new StringBuilder();
					sb.append(BooleanFormatter.equals(1, 91, ""));
					sb.append(invocationCount);
					Loglog.d(model, sb.toString());
					invocationCount = 0;
					return MSG_TYPE_AUTHENTICATION_CHALLENGE;
				}
				else if (data[4] == 0x5 && data[5] == 0x10)			
				{
					setCapacity(11 * 4);
		            		setMessageType(MSG_TYPE_MEASUREMENT_CAPABILITIES);
					String res;
					String res2;
					res=TextUnscrambler.indexOf(4, "");
					res2=BooleanFormatter.equals(5, 17, "");
					Loglog.d(res, res2+invocationCount);
					invocationCount = 0;
                    			return MSG_TYPE_MEASUREMENT_CAPABILITIES;
				}
			}
		}
		// no known message at the buffer start: drop one byte and scan again
		setMessageType(MSG_TYPE_UNKNOWN);
		dropFirstByte();
		}
	}

	private final void dropFirstByte()
	{
		invocationCount++;
		if (size == 0)
		{
			String t=MessageSuffix.endsWith(2,104,"");
			Loglog.w(t,XorStringDecoder.toString(4,""));
			return;
		}
		// The new array has the same length, so the array never shrinks, and slots from size - 1
		// onward are zero.
		byte[] newData = new byte[data.length];
		System.arraycopy(data, 1, newData, 0, size - 1);
		data = newData;
		size = size - 1;
	}

	private final void discardBytes(int count)
	{
		Loglog.d(TextReplacer.replace("",3),new StringBuilder().append(PrefixChecker.startsWith("",2,9)).append(size).append("").append(count).toString());
		byte[] newData = new byte[data.length];
		// Requires count to be at most size, otherwise arraycopy throws.
		System.arraycopy(data, count, newData, 0, size - count);
		data = newData;
		size = size - count;
	}

	private final void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}

	private final void setCapacity(int capacity)
	{
		this.capacity = capacity;
	}

	/**
	 * Static, so every instance shares it: it counts bytes dropped since the last recognized frame
	 * and is logged and reset to zero on recognition.
	 */
	private static int invocationCount = 0;

	public synchronized byte[] append(byte[] newData)
	{
		String o=TextUnscrambler.indexOf(2,"");
		String p=new StringBuilder().append(StringUnscrambler.copyValueOf("",3,81)).append(newData.length).append(MessageSuffix.endsWith(4,119,"")).toString();
		Loglog.d(o,p);
		// Grows the array to exactly the needed length, and only when the free space is too small.
		if (newData.length > data.length - size)
		{
			data = Arrays.copyOf(data, size + newData.length);
		}
		System.arraycopy(newData, 0, data, size, newData.length);
		this.size=size+newData.length;
		parseMessageType();
		// Null here means the scan found no known frame at the start.
		if (this.getMessageType() == MessageBuffer.MSG_TYPE_UNKNOWN)
		{
			String model=StringRegionHelper.regionMatches("",23,2);
			Loglog.e(model,TextUnscrambler.indexOf(6,""));
			return null;
		}

		// Example: a device status frame sets capacity to 18. With 20 bytes buffered, the first 18
		// are returned and the 2 left over start the next frame. Only one frame is returned per
		// call, even when several are buffered.
		if (size >= capacity)
		{
			byte[] r = new byte[capacity];
			System.arraycopy(data, 0, r, 0, capacity);
			discardBytes(capacity);
			return r;
		}
		else
		{
			return null;
		}
	}

	public int getMessageType()
	{
		return messageType;
	}

	public static final String TAG = "";
}
