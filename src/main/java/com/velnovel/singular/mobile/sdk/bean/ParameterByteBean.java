/*
 * Holds one parameter buffer and its division into 12-byte slices, one per measured parameter, and
 * maps a parameter key to an integer position. createBean or createBeanOld takes the whole buffer,
 * stores it as given, and fills each slice field with a fresh copy of its byte range; the getters
 * then hand those arrays out. getParamKeyPosition is static and shares no state with instances. On
 * a new instance every slice field is null until a create method or setter fills it, and
 * createBeanOld leaves twelve of the thirty slice fields untouched.
 */
package com.velnovel.singular.mobile.sdk.bean;

import com.velnovel.singular.mobile.sdk.BooleanFormatter;
import com.velnovel.singular.mobile.sdk.MessageSuffix;
import com.velnovel.singular.mobile.sdk.PrefixChecker;
import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.StringUnscrambler;
import com.velnovel.singular.mobile.sdk.TextReplacer;
import com.velnovel.singular.mobile.sdk.TextUnscrambler;
import com.velnovel.singular.mobile.sdk.XorStringDecoder;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.XorStringHelper;
import com.velnovel.singular.mobile.sdk.BeanException;

import java.io.Serializable;
import java.util.Arrays;

public class ParameterByteBean implements Serializable {

	/**
	 * Pinned at 1 so serialized instances stay readable by Java serialization while the field set
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The buffer passed to a create method, kept by reference, so later writes to the caller's
	 * array show through getTotalByte.
	 */
	private byte[] totalByte;

	/**
	 * Each array field below holds one 12-byte slice copied from totalByte; its offset comes from
	 * the call order in createBean, not from the order declared here.
	 */
	private byte[] hrByte;  // heart rate
	private byte[] systolicByte;
	private byte[] diastolicByte;
	private byte[] spo2Byte;
	private byte[] cbgByte;

	private byte[] po2Byte;
	private byte[] pco2Byte;
	private byte[] coByte;
	private byte[] phByte;
	private byte[] naByte;
	private byte[] kByte;
	private byte[] caByte;
	private byte[] clByte;
	private byte[] biliByte;  //  bilirubin

	private byte[] hpiByte;

	private byte[] hco3Byte;
	private byte[] hctByte;
	private byte[] hgbByte;
	private byte[] hgba1cByte;

	private byte[] o2Byte;

	private byte[] rbcByte;
	private byte[] wbcByte;
	private byte[] pltByte; // platelet count
	private byte[] albByte; // albumin
	private byte[] blvctByte;

	private byte[] svo2Byte;
	private byte[] co2Byte;
	private byte[] svByte;
	private byte[] mapByte;
	private byte[] bvByte;

	/**
	 * Resolves a key in two passes: the first switch selects a case by the key's String hash and
	 * confirms it with equals, so two keys sharing a hash cannot be confused; the second switch
	 * turns positon into the result. A null key throws NullPointerException at hashCode, and any
	 * key matching no case returns 0, the same as the key that maps to 0.
	 */
	public static int getParamKeyPosition(String paramkey) {
		// Starts at 0 so an unmatched key, or a hash match whose equals fails, falls through to
		// the 0 result.
		int positon = 0;
		switch (paramkey.hashCode()) {
			case 3435222:
				if (paramkey.equals(XorStringDecoder.toString(4, "p0)k"))) {
					positon = 7;
				}
				break;
			case 96663:
				if (paramkey.equals(XorStringDecoder.toString(1, "<<!"))) {
					positon = 25;
				}
				break;
			case 98630:
				if (paramkey.equals(TextUnscrambler.indexOf(2, "5j&"))) {
					positon = 13;
				}
				break;
			case 99452:
				if (paramkey.equals(StringUnscrambler.copyValueOf("f$9", 5, 107))) {
					positon = 3;
				}
				break;
			case 103235:
				if (paramkey.equals(TextUnscrambler.indexOf(4, "0`t"))) {
					positon = 5;
				}
				break;
			case 103129:
				if (paramkey.equals(TextReplacer.replace("c?9", 3))) {
					positon = 8;
				}
				break;
			case 98280:
				if (paramkey.equals(XorStringDecoder2.insert("som", 5))) {
					positon = 4;
				}
				break;
			case 103521:
				if (paramkey.equals(XorStringDecoder.toString(3, "7\","))) {
					positon = 26;
				}
				break;
			// The one key written literally: "k" has hash 107, reaches this case and maps to 20.
			case 107:
				if (paramkey.equals("k")) {
					positon = 20;
				}
				break;
			case 107868:
				if (paramkey.equals(PrefixChecker.startsWith("`\u007f\u007f", 6, 17))) {
					positon = 11;
				}
				break;
			case 3150:
				if (paramkey.equals(MessageSuffix.endsWith(4, 14, "ok"))) {
					positon = 30;
				}
				break;
			case 3683:
				if (paramkey.equals(XorStringDecoder2.insert("\u007f\u007f", 1))) {
					positon = 15;
				}
				break;
			case 3507:
				if (paramkey.equals(StringUnscrambler.copyValueOf("1#", 2, 67))) {
					positon = 21;
				}
				break;
			case 99060537:
				if (paramkey.equals(MessageSuffix.endsWith(4, 61, "e(fub"))) {
					positon = 16;
				}
				break;
			case 3576:
				if (paramkey.equals(TextReplacer.replace("}6", 5))) {
					positon = 12;
				}
				break;
			case 3156:
				if (paramkey.equals(StringUnscrambler.copyValueOf("b!", 3, 87))) {
					positon = 9;
				}
				break;
			case 3180:
				if (paramkey.equals(MessageSuffix.endsWith(4, 97, "n!"))) {
					positon = 10;
				}
				break;
			case 3537088:
				if (paramkey.equals(XorStringDecoder.toString(4, "s#)k"))) {
					positon = 1;
				}
				break;
			case 3542854:
				if (paramkey.equals(StringRegionHelper.regionMatches("\u007f47<", 54, 3))) {
					positon = 29;
				}
				break;
			case 3023876:
				if (paramkey.equals(StringRegionHelper.regionMatches("n0*:", 109, 3))) {
					positon = 24;
				}
				break;
			case 117496:
				if (paramkey.equals(StringRegionHelper.regionMatches("zqz", 6, 4))) {
					positon = 18;
				}
				break;
			case 111096:
				if (paramkey.equals(PrefixChecker.startsWith("|{v", 5, 11))) {
					positon = 19;
				}
				break;
			case 3166:
				if (paramkey.equals(XorStringDecoder.toString(5, "b5"))) {
					positon = 22;
				}
				break;
			case 3491:
				if (paramkey.equals(TextReplacer.replace("bl", 5))) {
					positon = 17;
				}
				break;
			case 111123:
				if (paramkey.equals(TextReplacer.replace("z4~", 2))) {
					positon = 6;
				}
				break;
			case 112691:
				if (paramkey.equals(PrefixChecker.startsWith("x\"u", 3, 86))) {
					positon = 14;
				}
				break;
			case 3177:
				if (paramkey.equals(BooleanFormatter.equals(3, 71, "5q"))) {
					positon = 23;
				}
				break;
			case 1913481431:
				if (paramkey.equals(BooleanFormatter.equals(6, 82, ";'r %e {f8d+("))) {
					positon = 27;
				}
				break;
			case 1930449209:
				if (paramkey.equals(PrefixChecker.startsWith("egv>5\tyaa/", 6, 21))) {
					positon = 0;
				}
				break;
			case 113885:
				if (paramkey.equals(PrefixChecker.startsWith("y;i", 3, 72))) {
					positon = 2;
				}
				break;
			case 545635742:
				if (paramkey.equals(XorStringHelper.concat(5, 1, "amfgujfdjxh"))) {
					positon = 28;
				}
				break;
		}
		// Positions 0 to 29 pass through unchanged, so the key that sets 13 returns 13.
		switch (positon) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
			case 9:
				return 9;
			case 10:
				return 10;
			case 11:
				return 11;
			case 12:
				return 12;
			case 13:
				return 13;
			case 14:
				return 14;
			case 15:
				return 15;
			case 16:
				return 16;
			case 17:
				return 17;
			case 18:
				return 18;
			case 19:
				return 19;
			case 20:
				return 20;
			case 21:
				return 21;
			case 22:
				return 22;
			case 23:
				return 23;
			case 24:
				return 24;
			case 25:
				return 25;
			case 26:
				return 26;
			case 27:
				return 27;
			case 28:
				return 28;
			case 29:
				return 29;
			// The only remapped position: 30 returns 32, so no key ever yields 30 or 31.
			case 30:
				return 32;
			// Only reached for a positon outside 0 to 30, which the first switch never sets.
			default:
				return 0;
		}
	}

	/**
	 * Splits the buffer into consecutive 12-byte parameter slices.
	 * @param totalByingData the whole parameter buffer.
	 */
	public void createBean(byte[] totalByingData) {
		// The buffer is stored by reference, while each slice below is a new array from
		// Arrays.copyOfRange, so changing a slice leaves totalByte alone. A null buffer sets
		// totalByte to null, then throws NullPointerException at the first copy.
		setTotalByte(totalByingData);
		// Slice i covers bytes 12*i to 12*i+12, the last (i = 29) spanning 348 to 360, so a full
		// buffer is 360 bytes. Arrays.copyOfRange pads with zeros past the end and throws
		// ArrayIndexOutOfBoundsException when the start exceeds the length: a 290-byte buffer
		// gives a bili slice of 2 real and 10 zero bytes, then throws at the alb slice, keeping
		// the fields already set.
		setHrByte(Arrays.copyOfRange(totalByingData, 0, 12));
		setSpo2Byte(Arrays.copyOfRange(totalByingData, 12, 24));
		setSystolicByte(Arrays.copyOfRange(totalByingData, 24, 36));
		setDiastolicByte(Arrays.copyOfRange(totalByingData, 36, 48));
		setCbgByte(Arrays.copyOfRange(totalByingData, 48, 60));
		setHgbByte(Arrays.copyOfRange(totalByingData, 60, 72));
		setPo2Byte(Arrays.copyOfRange(totalByingData, 72, 84));
		setPco2Byte(Arrays.copyOfRange(totalByingData, 84, 96));
		setHctByte(Arrays.copyOfRange(totalByingData, 96, 108));
		setBvByte(Arrays.copyOfRange(totalByingData, 108, 120));
		setCoByte(Arrays.copyOfRange(totalByingData, 120, 132));
		setMapByte(Arrays.copyOfRange(totalByingData, 132, 144));
		setPhByte(Arrays.copyOfRange(totalByingData, 144, 156));
		setCo2Byte(Arrays.copyOfRange(totalByingData, 156, 168));
		// setRbcyte fills the rbcByte field.
		setRbcyte(Arrays.copyOfRange(totalByingData, 168, 180));
		setSvByte(Arrays.copyOfRange(totalByingData, 180, 192));
		setHgba1cByte(Arrays.copyOfRange(totalByingData, 192, 204));
		setO2Byte(Arrays.copyOfRange(totalByingData, 204, 216));
		setWbcByte(Arrays.copyOfRange(totalByingData, 216, 228));
		setPltByte(Arrays.copyOfRange(totalByingData, 228, 240));
		setkByte(Arrays.copyOfRange(totalByingData, 240, 252));
		setNaByte(Arrays.copyOfRange(totalByingData, 252, 264));
		setCaByte(Arrays.copyOfRange(totalByingData, 264, 276));
		setClByte(Arrays.copyOfRange(totalByingData, 276, 288));
		setBiliByte(Arrays.copyOfRange(totalByingData, 288, 300));
		setAlbByte(Arrays.copyOfRange(totalByingData, 300, 312));
		setHpiByte(Arrays.copyOfRange(totalByingData, 312, 324));
		setBlvctByte(Arrays.copyOfRange(totalByingData, 324, 336));
		setHco3Byte(Arrays.copyOfRange(totalByingData, 336, 348));
		setSvo2Byte(Arrays.copyOfRange(totalByingData, 348, 360));
	}

	/**
	 * Splits the shorter legacy buffer into consecutive 12-byte parameter slices.
	 * @param totalByingData the whole parameter buffer.
	 */
	public void createBeanOld(byte[] totalByingData) {
		// Same layout as createBean for the first 18 slices, ending at byte 216. The twelve fields
		// wbc, plt, k, na, ca, cl, bili, alb, hpi, blvct, hco3 and svo2 keep whatever an earlier
		// call stored, so createBean followed by createBeanOld on one instance mixes slices from
		// two buffers.
		setTotalByte(totalByingData);
		// A buffer of at least 216 bytes fills every slice here; shorter ones pad or throw as in
		// createBean.
		setHrByte(Arrays.copyOfRange(totalByingData, 0, 12));
		setSpo2Byte(Arrays.copyOfRange(totalByingData, 12, 24));
		setSystolicByte(Arrays.copyOfRange(totalByingData, 24, 36));
		setDiastolicByte(Arrays.copyOfRange(totalByingData, 36, 48));
		setCbgByte(Arrays.copyOfRange(totalByingData, 48, 60));
		setHgbByte(Arrays.copyOfRange(totalByingData, 60, 72));
		setPo2Byte(Arrays.copyOfRange(totalByingData, 72, 84));
		setPco2Byte(Arrays.copyOfRange(totalByingData, 84, 96));
		setHctByte(Arrays.copyOfRange(totalByingData, 96, 108));
		setBvByte(Arrays.copyOfRange(totalByingData, 108, 120));
		setCoByte(Arrays.copyOfRange(totalByingData, 120, 132));
		setMapByte(Arrays.copyOfRange(totalByingData, 132, 144));
		setPhByte(Arrays.copyOfRange(totalByingData, 144, 156));
		setCo2Byte(Arrays.copyOfRange(totalByingData, 156, 168));
		setRbcyte(Arrays.copyOfRange(totalByingData, 168, 180));
		setSvByte(Arrays.copyOfRange(totalByingData, 180, 192));
		setHgba1cByte(Arrays.copyOfRange(totalByingData, 192, 204));
		setO2Byte(Arrays.copyOfRange(totalByingData, 204, 216));
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's writes change this bean's slice.
	 */
	public byte[] getAlbByte() {
		return albByte;
	}

	public byte[] getBiliByte() {
		return biliByte;
	}

	public byte[] getBlvctByte() {
		return blvctByte;
	}

	public byte[] getBvByte() {
		return bvByte;
	}

	public byte[] getCaByte() {
		return caByte;
	}

	public byte[] getCbgByte() {
		return cbgByte;
	}

	public byte[] getClByte() {
		return clByte;
	}

	public byte[] getCo2Byte() {
		return co2Byte;
	}

	public byte[] getCoByte() {
		return coByte;
	}

	public byte[] getDiastolicByte() {
		return diastolicByte;
	}

	public byte[] getHco3Byte() {
		return hco3Byte;
	}

	public byte[] getHctByte() {
		return hctByte;
	}

	public byte[] getHgbByte() {
		return hgbByte;
	}

	public byte[] getHgba1cByte() {
		return hgba1cByte;
	}

	public byte[] getHpiByte() {
		return hpiByte;
	}

	public byte[] getHrByte() {
		return hrByte;
	}

	public byte[] getMapByte() {
		return mapByte;
	}

	public byte[] getNaByte() {
		return naByte;
	}

	public byte[] getO2Byte() {
		return o2Byte;
	}

	public byte[] getPco2Byte() {
		return pco2Byte;
	}

	public byte[] getPhByte() {
		return phByte;
	}

	public byte[] getPltByte() {
		return pltByte;
	}

	public byte[] getPo2Byte() {
		return po2Byte;
	}

	/**
	 * Accessor for rbcByte under the name getRbcyte, paired with setRbcyte.
	 */
	public byte[] getRbcyte() {
		return rbcByte;
	}

	public byte[] getSpo2Byte() {
		return spo2Byte;
	}

	public byte[] getSvByte() {
		return svByte;
	}

	/**
	 * Stays null after createBeanOld alone, since only createBean fills the svo2 slice from bytes
	 * 348 to 360.
	 */
	public byte[] getSvo2Byte() {
		return svo2Byte;
	}

	public byte[] getSystolicByte() {
		return systolicByte;
	}

	/**
	 * Returns the same array passed to the create method, sharing storage with the caller's
	 * buffer.
	 */
	public byte[] getTotalByte() {
		return totalByte;
	}

	public byte[] getWbcByte() {
		return wbcByte;
	}

	/**
	 * Accessor for kByte, filled by createBean from bytes 240 to 252 but never by createBeanOld.
	 */
	public byte[] getkByte() {
		return kByte;
	}

	/**
	 * Stores the given array by reference without copying or checking its length, so any size, or
	 * null, is accepted as the slice.
	 */
	public void setAlbByte(byte[] bytes) {
		try {
			albByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setBiliByte(byte[] bytes) {
		try {
			biliByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setBlvctByte(byte[] bytes) {
		try {
			blvctByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setBvByte(byte[] bytes) {
		try {
			bvByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setCaByte(byte[] bytes) {
		try {
			caByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setCbgByte(byte[] bytes) {
		try {
			cbgByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setClByte(byte[] bytes) {
		try {
			clByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setCo2Byte(byte[] bytes) {
		try {
			co2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setCoByte(byte[] bytes) {
		try {
			coByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setDiastolicByte(byte[] bytes) {
		try {
			diastolicByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHco3Byte(byte[] bytes) {
		try {
			hco3Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHctByte(byte[] bytes) {
		try {
			hctByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHgbByte(byte[] bytes) {
		try {
			hgbByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHgba1cByte(byte[] bytes) {
		try {
			hgba1cByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHpiByte(byte[] bytes) {
		try {
			hpiByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setHrByte(byte[] bytes) {
		try {
			hrByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setMapByte(byte[] bytes) {
		try {
			mapByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setNaByte(byte[] bytes) {
		try {
			naByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setO2Byte(byte[] bytes) {
		try {
			o2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setPco2Byte(byte[] bytes) {
		try {
			pco2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setPhByte(byte[] bytes) {
		try {
			phByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setPltByte(byte[] bytes) {
		try {
			pltByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setPo2Byte(byte[] bytes) {
		try {
			po2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setRbcyte(byte[] bytes) {
		try {
			rbcByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setSpo2Byte(byte[] bytes) {
		try {
			spo2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setSvByte(byte[] bytes) {
		try {
			svByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setSvo2Byte(byte[] bytes) {
		try {
			svo2Byte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setSystolicByte(byte[] bytes) {
		try {
			systolicByte = bytes;
		} catch (BeanException e) {
		}
	}

	/**
	 * Replaces only the whole-buffer field; the slice fields keep their old contents until a
	 * create method runs again.
	 */
	public void setTotalByte(byte[] bytes) {
		try {
			totalByte = bytes;
		} catch (BeanException e) {
		}
	}

	public void setWbcByte(byte[] bytes) {
		try {
			wbcByte = bytes;
		} catch (BeanException e) {
		}
	}

	/**
	 * Setter for kByte under the name setkByte; like the other setters it keeps the caller's
	 * array, not a copy.
	 */
	public void setkByte(byte[] bytes) {
		try {
			kByte = bytes;
		} catch (BeanException e) {
		}
	}
}
