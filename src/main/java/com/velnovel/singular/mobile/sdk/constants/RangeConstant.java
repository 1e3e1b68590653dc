/*
 * Gathers the fixed keys, display labels, units and numeric bounds that the range and vitals code
 * share, all as static final fields of one class that is never instantiated. Each two-element
 * float array holds a normal band as lower then upper value, while the scalar MIN/MAX pairs give
 * wider limits that enclose that band. The String arrays are not literals: their elements come
 * from static helper calls that run once, in textual order, when the class is first initialized.
 * If any of those calls throws, class initialization fails and no field that needs it can be read.
 */
package com.velnovel.singular.mobile.sdk.constants;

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

/**
 * Holds range constants.
 *
 */
public class RangeConstant {
	
	//Range editor keys
	public static final int KEY_RANGE_EDIT=1;
	/**
	 * Both ints and these Strings are compile-time constants, so javac copies their values into
	 * every class that reads them; after changing one, recompile those readers too.
	 */
	public static final int KEY_EDIT_SUCCESS=2;
	public static final String KEY_ID ="id";
	public static final String KEY_USER_ID ="userId";
	public static final String KEY_DOCTOR_ID ="doctorId";
	
	/**
	 * Note "parameter" here against "param" in KEY_SET_PARAMS; the two keys are distinct, and
	 * swapping them sends a value under the wrong name.
	 */
	public static final String KEY_PARAM ="parameter";
	//param key for Set
	public static final String KEY_SET_PARAMS="param";
	/**
	 * The min and max keys come in value and status pairs, so a range written with these keys
	 * carries four entries.
	 */
	public static final String KEY_MIN_VALUE="minValue";
	public static final String KEY_MAX_VALUE="maxValue";
	public static final String KEY_MIN_STATUS="minStatus";
	public static final String KEY_MAX_STATUS="maxStatus";
	
	//keys of vitals
	public static final String BP="bp";
	/**
	 * String.equals is case-sensitive, so these lowercase codes only match exact lowercase input;
	 * "BP" below differs from "bp" only in case.
	 */
	public static final String SYSTOLIC_BP="sis";
	public static final String DIASTOLIC_BP="dia";
	public static final String MEAN_ARTERIAL_P="map";
	/**
	 * Heart rate has two keys, "heartRate" and "heart_rate"; a lookup made with one never finds a
	 * value stored under the other.
	 */
	public static final String HEART_RATE_SERVER="heartRate";
	public static final String HEART_RATE="heart_rate";
	public static final String BLOOD_PH="ph";
	public static final String HEMOGLOBIN="hgb";
	public static final String HEMATOCRIT="hct";
	public static final String RED_BLOOD_CELLS="rbc";
	public static final String BLOOD_VISCOSITY="bv";
	public static final String CARDIAC_OUTPUT="co";
	public static final String PCO2="pco2";
	public static final String PO2="po2";
	/**
	 * in%
	 */
	public static final String OXYGEN_SATURATION="spo2";
	/**
	 * These are separate keys from "po2" and "pco2" above, and each has its own unit and bounds
	 * below.
	 */
	public static final String O2="o2";
	public static final String CO2="co2";
	public static final String STROKE_VOLUME="sv";
	public static final String BLOOD_GLUCOSE_LEVEL="cbg";
	public static final String GLYCOSYLATE_HEMOGLOBIN="hba1c";	//Hemoglobin A1C
	public static final String WHITE_BLOOD_CELLS="wbc";
	public static final String PLATELETS="plt";
	/**
	 * The single-letter value "k" also shows up as a plain literal inside ALL_PARAMETER and
	 * PARAM_EXPLANATION_ALL.
	 */
	public static final String POTASSIUM="k";
	public static final String SODIUM="na";
	public static final String BICARBONATE="bicarbonate";
	
	public static final String CALCIUM="ca";
	public static final String WEIGHT="weight";
	public static final String TEMPERATURE="temperature";
	public static final String BMI="bmi";
	public static final String HEATE_PUMPING_INTENSITY="hpi"; 
	public static final String BLOOD_VELOCITY="bloodvelocity";
	public static final String CHLORIDE="cl"; 
	public static final String TOTAL_BILIRUBIN="bili";
	public static final String ALBUMIN="alb";
	public static final String SVO2="svo2";

	/**
	 * display symbols
	 */
	public static final String BLOOD_PRESSURE="BP";
	/**
	 * Labels are meant for display and mix case; several contain spaces or a period, such as
	 * "Heart Rate" and "C.O", so they cannot stand in for the keys above.
	 */
	public static final String SYSTOLIC_BP_SYMBOL="Sis";
	public static final String DIASTOLIC_BP_SYMBOL="Dia";
	public static final String MEAN_ARTERIAL_P_SYMBOL="MAP";
	public static final String HEART_RATE_SYMBOL="Heart Rate";
	public static final String HEMOGLOBIN_SYMBOL="Hgb";
	public static final String HEMATOCRIT_SYMBOL="Hct";
	public static final String RED_BLOOD_CELLS_SYMBOL="RBC";
	public static final String BLOOD_VISCOSITY_SYMBOL="BV";
	public static final String CARDIAC_OUTPUT_SYMBOL="C.O";
	public static final String PO2_SYMBOL="pO2";
	public static final String PCO2_SYMBOL="pCO2";
	public static final String OXYGEN_SATURATION_SYMBOL="SpO2";
	public static final String O2_SYMBOL="O2";
	public static final String CO2_SYMBOL="CO2";
	public static final String STROKE_VOLUME_SYMBOL="SV";
	public static final String BLOOD_GLUCOSE_LEVEL_SYMBOL="CBG";
	public static final String GLYCOSYLATE_HEMOGLOBIN_SYMBOL="HbA1C";
	public static final String TEMPERATURE_SYMBOL="Body Temperature";
	public static final String BLOOD_PH_SYMBOL="pH";
	public static final String WEIGHT_SYMBOL="Weight";
	/**
	 * display units
	 */
	public static final String HEMOGLOBIN_UNIT="g/dL";
	/**
	 * A unit does not identify a parameter: "%" serves four fields and "mmHg" five.
	 */
	public static final String HEMATOCRIT_UNIT="%";
	public static final String RED_BLOOD_CELLS_UNIT="M/\u00b5l";//millions/microlitre
	public static final String BLOOD_VISCOSITY_UNIT="%";
	public static final String CARDIAC_OUTPUT_UNIT="L/min";
	public static final String PO2_UNIT="mmHg";
	public static final String PCO2_UNIT="mmHg";
	public static final String OXYGEN_SATURATION_UNIT="%";
	public static final String O2_UNIT="mL/dL";
	public static final String CO2_UNIT="mmol/L";
	public static final String STROKE_VOLUME_UNIT="mL/beat";
	public static final String BLOOD_GLUCOSE_LEVEL_UNIT="mg/dL";
	public static final String GLYCOSYLATE_HEMOGLOBIN_UNIT="%";
	public static final String SYSTOLIC_BP_UNIT="mmHg";
	public static final String DIASTOLIC_BP_UNIT="mmHg";
	public static final String MEAN_ARTERIAL_P_UNIT="mmHg";
	/**
	 * This is one space, not an empty string, so joining a pH value with its unit adds one
	 * trailing character.
	 */
	public static final String BLOOD_PH_UNIT=" ";
	public static final String HEART_RATE_UNIT="beats/min";
	


	
	//노멀 레인지 정보        정상값(nRange)
	//Vitals
	public static final float[] OXYGEN_SATURATION_NRANGE					      ={95,100};
	/**
	 * Index 0 is the lower bound and index 1 the upper; every pair in this file has lower not
	 * above upper. final fixes only the reference, so all readers share one array, and a write to
	 * an element changes it for every caller.
	 */
	public static final float[] SYSTOLIC_BP_NRANGE 								  ={100,125};
	public static final float[] DIASTOLIC_BP_NRANGE								  ={60,80};
	public static final float[] MEAN_ARTERIAL_P_NRANGE 							  ={70,105};
	public static final float[] HEART_RATE_NRANGE 								  ={60,80};
	/**
	 * 7.38f is the nearest float, so (double) 7.38f != 7.38; compare against double input with a
	 * tolerance, or cast the input to float first.
	 */
	public static final float[] BLOOD_PH_NRANGE									  ={7.38f,7.44f};

	//Blood Card
	public static final float[] HEMOGLOBIN_F_NRANGE								  ={12.3f,15.7f};		// 녀성령역
	/**
	 * Despite the NRMIN suffix, this holds a lower and upper pair laid out like the _NRANGE
	 * arrays.
	 */
	public static final float[] HEMOGLOBIN_M_NRMIN								  ={14.0f,17.4f}; 		// 남성령역
	public static final float[] HEMATOCRIT_F_NRANGE								  ={38.0f,46.0f};   
	public static final float[] HEMATOCRIT_M_NRANGE								  ={42.0f,54.0f};
	/**
	 * The two RBC bands overlap: a reading of 4.45 falls inside both 3.5–4.5 and 4.4–5.7.
	 */
	public static final float[] RED_BLOOD_CELLS_F_NRANGE							  ={3.5f,4.5f};
	public static final float[] RED_BLOOD_CELLS_M_NRANGE							  ={4.4f,5.7f};
	public static final float[] BLOOD_VISCOSITY_NRANGE							  ={65.0f,85.0f};
	public static final float[] CARDIAC_OUTPUT_NRANGE								  ={4.0f,8.0f};
	/**
	 * PCO2_NRMIN, PO2_NRMIN and BLOOD_GLUCOSE_LEVEL_NRMIN are also lower and upper pairs, for
	 * example 35 then 45.
	 */
	public static final float[] PCO2_NRMIN										  ={35,45};
	public static final float[] PO2_NRMIN 										  ={75,105};
	public static final float[] GLYCOSYLATE_HEMOGLOBIN_NRANGE 					  ={4.0f,6.0f};
	public static final float[] O2_NRANGE 										  ={16,22};
	public static final float[] CO2_NRANGE 										  ={23,29};
	public static final float[] STROKE_VOLUME_NRANGE 								  ={60,100};
	public static final float[] BLOOD_GLUCOSE_LEVEL_NRMIN 						  ={70,140};


	//그루빠들
	public static final String[] GROUP_HEMODYNAMIC = new String[]    {TextReplacer.replace("z*$n" ,1),BooleanFormatter.equals(5 ,55 ,"+f5")          ,StringRegionHelper.regionMatches("j%+" ,94 ,5),          TextReplacer.replace("g:<" ,2),StringUnscrambler.copyValueOf("7clfo]{qc{" ,2 ,7),StringRegionHelper.regionMatches("l5" ,75 ,6),XorStringDecoder2.insert("}}" ,3),  BooleanFormatter.equals(3 ,3 ,"4/")};
	/**
	 * Each entry is whatever its helper call returns during class initialization. These arrays
	 * hold 8, 5, 3 and 1 entries in turn.
	 */
	public static final String[] GROUP_BLOOD_GASES = new String[]     {TextReplacer.replace("|5" ,4)  ,XorStringDecoder2.insert("}ih6" ,2),PrefixChecker.startsWith("{ww" ,4 ,45)   ,XorStringDecoder2.insert("\u007f?" ,5),StringRegionHelper.regionMatches("h0a" ,116 ,2)};
	public static final String[] GROUP_HEMATOLOGY = new String[]      {PrefixChecker.startsWith("b-(" ,3 ,96)         ,XorStringHelper.concat(5 ,106 ,"k.#"),   XorStringHelper.concat(2 ,81 ,"r3a")};
	public static final String[] GROUP_BIOCHEISTRY = new String[]     {BooleanFormatter.equals(4 ,21 ,"?n`'(")};
	
	/**
	 * Four entries, each filled in by a helper call when the class first initializes.
	 */
	public static final String[] STATS_VSM = new String[]     {StringRegionHelper.regionMatches("xpzx" ,21 ,2) ,MessageSuffix.endsWith(4 ,45 ,"~s4") , TextUnscrambler.indexOf(1 ,"1mr" )    ,TextReplacer.replace("b>-/:@b`ff" ,2) };

	/**
	 * Holds 17 entries, which is 8 + 5 + 3 + 1, the summed lengths of the four STATS_MTX group
	 * arrays that follow.
	 */
	public static final String[] STATS_MTX_ALL = new String[] {TextReplacer.replace("\u007f-!m" ,4) ,PrefixChecker.startsWith("xl," ,4 ,122) , StringUnscrambler.copyValueOf("d35" , 3 ,122) ,   MessageSuffix.endsWith(4 ,11 ,"`ys") , StringUnscrambler.copyValueOf("7j>}k\u0010m.+j" ,2 ,48) ,XorStringHelper.concat(4 ,100 ,"a)") , StringRegionHelper.regionMatches("~/" ,108 ,4)  ,TextReplacer.replace("o(" ,5)        ,   XorStringHelper.concat(4 ,83 ,"r=") , PrefixChecker.startsWith("y5lb" ,2 ,77)    ,   TextUnscrambler.indexOf(3 ,"'i'"), XorStringHelper.concat(2 ,51 ,"o!")     , XorStringHelper.concat(2 ,35 ,"clt")  ,StringRegionHelper.regionMatches("fp\"" ,41 ,5) , MessageSuffix.endsWith(3 ,54 ,"d!,") , BooleanFormatter.equals(3 ,73 ,"$}k") , XorStringHelper.concat(5 ,107 ,"k,8ul") } ;
	/**
	 * The group lengths here, 8, 5, 3 and 1, match GROUP_HEMODYNAMIC, GROUP_BLOOD_GASES,
	 * GROUP_HEMATOLOGY and GROUP_BIOCHEISTRY.
	 */
	public static final String[] STATS_MTX_HEMODYNAMICS = new String[] {PrefixChecker.startsWith("\u007f&ox" ,5 ,74) ,TextReplacer.replace("\u007f4=" ,4) ,MessageSuffix.endsWith(4 ,63 ,"i%j") ,TextUnscrambler.indexOf(1 ,"8ec") ,XorStringDecoder.toString(5 ,"i1&(9\u001fagmi") ,XorStringHelper.concat(3 ,12 ,"bb") , BooleanFormatter.equals(2 ,120 ,"&;") , MessageSuffix.endsWith(4 ,110 ,"o-") } ;
	public static final String[] STATS_MTX_BLOOD_GASES = new String[] {XorStringDecoder.toString(5 ,"q<") , MessageSuffix.endsWith(1 ,102 ,"z39.") , XorStringHelper.concat(2 ,19 ,"p|4") ,   StringRegionHelper.regionMatches("c<" ,2 ,3) ,   StringRegionHelper.regionMatches("ibb" ,35 ,1) } ;
	public static final String[] STATS_MTX_HEMATOLOGY = new String[]  {TextReplacer.replace("c;/" ,3) ,BooleanFormatter.equals(4 ,99 ,"?9i" ) ,TextUnscrambler.indexOf(3 ,"%dv") } ;
	public static final String[] STATS_MTX_BIOCHEMISTRY = new String[]{PrefixChecker.startsWith("a),>r" ,2 ,98 ) } ;

	//Normal range values
	public static final float[] WEIGHT_NRANGE 									= {0,300};
	public static final float WEIGHT_MIN=0;
	public static final float WEIGHT_MAX=300;
	
	/**
	 * As with weight, the band and the limits are the same 30 to 50, and TEMPERATURE_NRANGE holds
	 * ints written without an f suffix, widened to float.
	 */
	public static final float[] TEMPERATURE_NRANGE 								= {30,50};
	public static final float TEMPERATURE_MIN=30f;
	public static final float TEMPERATURE_MAX=50f;
	
	/**
	 * BMI repeats that pattern: the band {0,50} matches BMI_MIN and BMI_MAX exactly.
	 */
	public static final float[] BMI_NRANGE 										= {0,50};
	public static final float BMI_MIN=0;
	public static final float BMI_MAX=50;
	
	/**
	 * From here on each band lies inside its limits; for example, a WBC of 10.0 is above the 9.06
	 * normal top but well under the limit of 110.
	 */
	public static final float[] WBC_NRANGE 										= {3.54f,9.06f};
	public static final float WBC_MIN=0;
	public static final float WBC_MAX=110f;
	public static final float[] PLT_NRANGE 										= {165f,415f};
	public static final float PLT_MIN=0;
	public static final float PLT_MAX=1500f;
	/**
	 * Worked case: potassium 6.0 is above the 5 normal top yet below K_MAX 9, while 1.5 falls
	 * under K_MIN 1.8 and out of range entirely.
	 */
	public static final float[] K_NRANGE 										= {3.5f,5f};
	public static final float K_MIN=1.8f;
	public static final float K_MAX=9f;
	public static final float[] NA_NRANGE 										= {135f,145f};
	public static final float NA_MIN=100;
	public static final float NA_MAX=175;
	public static final float[] CA_NRANGE 										= {8.7f,10.2f};
	public static final float CA_MIN=1;
	public static final float CA_MAX=16;
	public static final float[] CL_NRANGE 										= {102f,109f};
	public static final float CL_MIN=85f;
	public static final float CL_MAX=140f;
	public static final float[] BILI_NRANGE 									= {0.3f,1.3f};
	public static final float BILI_MIN=0.1f;
	public static final float BILI_MAX=100;
	public static final float[] ALB_NRANGE 										= {4f,5f};
	public static final float ALB_MIN=1f;
	public static final float ALB_MAX=20f;
	/**
	 * HCO3 limits are declared here but its band only at HCO3_NRANGE further down; none of these
	 * fields reads another, so declaration order does not change any value.
	 */
	public static final float HCO3_MIN=0;
	public static final float HCO3_MAX=200f;
	
	// normal value of Heart pumping intensity
	public static final float[] HPI_NRANGE 										= {70,100};
	public static final float HPI_MIN=0;
	public static final float HPI_MAX=100;
	
	// normal value of Blood velocity
	public static final float[] BLVCT_NRANGE 									= {100,150};
	public static final float BLVCT_MIN=0;
	public static final float BLVCT_MAX=250;
	
	// normal value of Svo2
	public static final float SVO2_MIN=0;
	/**
	 * Band 60–80 sits inside the 0–100 limits declared just above it.
	 */
	public static final float SVO2_MAX=100;
	
	public static final float[] SVO2_NRANGE 									= {60,80};
	public static final float[] HCO3_NRANGE 									= {22,30};
	
	//전체변수들
	public static final int HEART_RATE_MIN=15;
	public static final int HEART_RATE_MAX=300;
	public static final int SYSTOLIC_BP_MIN=50;
	public static final int SYSTOLIC_BP_MAX=350;
	public static final int DIASTOLIC_BP_MIN=10;
	public static final int DIASTOLIC_BP_MAX=200;
	public static final int BLOOD_VISCOSITY_MIN=20;
	public static final int BLOOD_VISCOSITY_MAX=100;
	public static final int MEAN_ARTERIAL_P_MIN =30;
	public static final int MEAN_ARTERIAL_P_MAX=200;
	public static final int BLOOD_GLUCOSE_LEVEL_MIN=25;
	public static final int BLOOD_GLUCOSE_LEVEL_MAX=650;
	
	/**
	 * For example, a hemoglobin of 4.8 is below HEMOGLOBIN_MIN 5 and out of range for either sex
	 * band.
	 */
	public static final float HEMOGLOBIN_MIN=5;
	public static final float HEMOGLOBIN_MAX=25;
	public static final float HEMATOCRIT_MIN=15;
	public static final float HEMATOCRIT_MAX=60;
	public static final float RED_BLOOD_CELLS_MIN=1;
	public static final float RED_BLOOD_CELLS_MAX=8;
	public static final float CARDIAC_OUTPUT_MIN=1.5f;
	public static final float CARDIAC_OUTPUT_MAX=12;
	public static final float STROKE_VOLUME_MIN=20;
	public static final float STROKE_VOLUME_MAX=200;
	/**
	 * The normal band tops out at 100, equal to OXYGEN_SATURATION_MAX, so full saturation counts
	 * as normal and not as over the limit.
	 */
	public static final int OXYGEN_SATURATION_MIN=45;
	public static final int OXYGEN_SATURATION_MAX=100;
	public static final int PCO2_MIN=9;
	public static final int PCO2_MAX=65;
	public static final int PO2_MIN=40;
	public static final int PO2_MAX=120;
	

	public static final float O2_MIN=5;
	public static final float O2_MAX=50;
	/**
	 * CO2_MIN and CO2_MAX are ints, while O2_MIN and O2_MAX above are floats, even though both
	 * span 5 to 50.
	 */
	public static final int CO2_MIN=5;
	public static final int CO2_MAX=50;
	
	public static final float GLYCOSYLATE_HEMOGLOBIN_MIN=3;
	public static final float GLYCOSYLATE_HEMOGLOBIN_MAX=10;
	
	/**
	 * pH limits of 6.5 to 8.5 enclose the 7.38 to 7.44 band by about one unit on each side.
	 */
	public static final float BLOOD_PH_MIN=6.5f;
	public static final float BLOOD_PH_MAX=8.5f;
	
	/**
	 * This is the String "2", not the int 2; comparing it with a number needs parsing first.
	 */
	public static final String TWO="2";
	
	/**
	 * Holds 33 entries, and only one, "k", is a literal equal to POTASSIUM; the rest come from
	 * helper calls at initialization. PARAM_EXPLANATION_ALL below has the same length of 33.
	 */
	public static final String[] ALL_PARAMETER=new String[]{
		StringUnscrambler.copyValueOf("rq.s" ,4 ,32),
		TextUnscrambler.indexOf(2 ,"%lg"),
		BooleanFormatter.equals(4 ,122 ,"38*"),
		MessageSuffix.endsWith(3 ,16 ,"a}|"),
		BooleanFormatter.equals(3 ,43 ,">d-%v\u0012*b:<"),
		XorStringDecoder2.insert("lc" ,4),
		PrefixChecker.startsWith("x2" ,4 ,89),
		TextUnscrambler.indexOf(5 ,";~"),
		XorStringDecoder2.insert("g|`" ,4),
		XorStringDecoder.toString(5 ,"c8(5)6vjvo6&<"),
		TextUnscrambler.indexOf(4 ,"(o"),
		StringUnscrambler.copyValueOf("qs0<" ,4 ,47),
		TextReplacer.replace("}1}" ,5),
		TextUnscrambler.indexOf(3 ,"84"),
		TextReplacer.replace("o2|" ,4),
		TextReplacer.replace("y-#o" ,2),
		StringRegionHelper.regionMatches("bu8" ,40 ,1),
		TextUnscrambler.indexOf(2 ,">f`"),
		PrefixChecker.startsWith("zim" ,1 ,3),
		StringRegionHelper.regionMatches("{g=" ,121 ,3),
		XorStringDecoder.toString(4 ,"p?2"),
		TextUnscrambler.indexOf(4 ,"0ew4w"),
		XorStringDecoder.toString(4 ,"c1!"),
		"k",
		StringRegionHelper.regionMatches("`$" ,87 ,5),
		StringRegionHelper.regionMatches("i&" ,61 ,1),
		StringRegionHelper.regionMatches("o>" ,70 ,3),
		PrefixChecker.startsWith("hn((" ,3 ,29),
		BooleanFormatter.equals(1 ,111 ,"5/0"),
		XorStringDecoder2.insert("ocdes<464&*" ,2),
		XorStringDecoder2.insert("ynabj+" ,3),
		MessageSuffix.endsWith(2 ,64 ,"\u007f.f;n9j?~9n"),
		XorStringDecoder2.insert("lfa" ,3)
		
	};
	//ALL parameter's name
	public static final String[] PARAM_EXPLANATION_ALL=new String[]{
		StringUnscrambler.copyValueOf("jhyqzF6.. " ,5 ,11),XorStringDecoder.toString(4 ,"s#)k"),     PrefixChecker.startsWith("~3t" ,6 ,77),     StringRegionHelper.regionMatches("n6u" ,85 ,1), TextReplacer.replace("n<(" ,5),   TextUnscrambler.indexOf(2 ,">bv"),XorStringDecoder2.insert("|f4" ,1), StringUnscrambler.copyValueOf("pwg." ,3 ,20),   BooleanFormatter.equals(4 ,50 ,"?j/"),TextUnscrambler.indexOf(4 ,":q"),         BooleanFormatter.equals(1 ,95 ,"7<"),PrefixChecker.startsWith("dbm" ,2 ,26),      TextReplacer.replace("}6" ,5),XorStringDecoder2.insert("of4" ,1),StringUnscrambler.copyValueOf("rpg" ,3 ,18),       StringRegionHelper.regionMatches("x)" ,84 ,2),       StringUnscrambler.copyValueOf("is` \"" ,4 ,16),XorStringDecoder2.insert("`>" ,4),TextUnscrambler.indexOf(2 ,"!gw"),MessageSuffix.endsWith(4 ,50 ,"}s%"),"k",TextUnscrambler.indexOf(2 ,"8d"), TextReplacer.replace("i:" ,2),    StringRegionHelper.regionMatches("o3" ,115 ,3), XorStringHelper.concat(2 ,81 ,"b8n:"),BooleanFormatter.equals(6 ,21 ,"8ba"),TextUnscrambler.indexOf(3 ,"?v|"),XorStringHelper.concat(3 ,66 ,"c/j(m=h#~0|#`"),XorStringDecoder2.insert("n`ebr?595%+" ,1),TextUnscrambler.indexOf(3 ,"$pz6"),XorStringHelper.concat(5 ,78 ,"s0m,v="),TextUnscrambler.indexOf(5 ,")iegxq" ),TextUnscrambler.indexOf(2 ,"4u")};

	/**
	 * Plain literal keys that, unlike the arrays above, are inlined into readers as compile-time
	 * constants.
	 */
	public static final String PARAM4 = "param4";
	public static final String PARAM5 = "param5";

}
