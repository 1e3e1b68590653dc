/*
 * Wraps the Veepoo BLE SDK's VPOperateManager as one lazily created shared object that scans,
 * connects, confirms the device password and reads sleep, step, heart-rate, HRV and blood-oxygen
 * history. connectState reports readiness through VPConnectCallBack once notifications succeed,
 * and checkPwd should follow, because its capability callback fixes watchDataDay, the day count
 * every later read uses. Each read collects SDK callbacks into a list, reshapes it into the app's
 * data classes and posts it to the Handler given to setHandler, with what codes 1, 2, 3 and 5.
 * setHandler must therefore be called before any sync or read.
 */
package com.ixnevex.mobile.healthuser.device.vp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.ixnevex.mobile.healthuser.device.vp.data.OxyDbData;
import com.ixnevex.mobile.healthuser.device.vp.data.OxygenData;
import com.ixnevex.mobile.healthuser.device.vp.data.StepRateData;
import com.ixnevex.mobile.healthuser.device.vp.data.VPHrvData;
import com.ixnevex.mobile.healthuser.device.vp.data.VPSleepData;
import com.ixnevex.mobile.healthuser.pojo.MarkerHeartRate;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.base.IConnectResponse;
import com.veepoo.protocol.listener.base.INotifyResponse;
import com.veepoo.protocol.listener.data.IAllHealthDataListener;
import com.veepoo.protocol.listener.data.ICustomSettingDataListener;
import com.veepoo.protocol.listener.data.IDeviceFuctionDataListener;
import com.veepoo.protocol.listener.data.IHRVOriginDataListener;
import com.veepoo.protocol.listener.data.IPersonInfoDataListener;
import com.veepoo.protocol.listener.data.IPwdDataListener;
import com.veepoo.protocol.listener.data.ISocialMsgDataListener;
import com.veepoo.protocol.listener.data.ISpo2hOriginDataListener;
import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;
import com.veepoo.protocol.model.datas.FunctionSocailMsgData;
import com.veepoo.protocol.model.datas.HRVOriginData;
import com.veepoo.protocol.model.datas.HalfHourRateData;
import com.veepoo.protocol.model.datas.HalfHourSportData;
import com.veepoo.protocol.model.datas.OriginData;
import com.veepoo.protocol.model.datas.OriginHalfHourData;
import com.veepoo.protocol.model.datas.PersonInfoData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.datas.SleepData;
import com.veepoo.protocol.model.datas.Spo2hOriginData;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import com.veepoo.protocol.model.enums.EOprateStauts;
import com.veepoo.protocol.model.enums.ESex;
import com.veepoo.protocol.model.settings.CustomSettingData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds connection state and device capabilities shared by every read; all reads go through the
 * one VPOperateManager obtained in the constructor.
 */
public class VPBluthUtils {
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static VPBluthUtils instance;
    private VPOperateManager vpOperateManager;
    private Context mContext;
    private String deviceVersion;
    private String deviceTestVersion;
    /**
     * Number of days each history read asks for; stays 3 until checkPwd's capability callback
     * replaces it.
     */
    private int watchDataDay = 3;
    private int contactMsgLength = 0;
    private int allMsgLenght = 4;
    /**
     * Stays -1 until the password callback reports the device number.
     */
    private int deviceNumber = -1;
    private boolean isOadModel = false;//是否是升级模式
    private boolean isNewSportCalc = false;//是否是新运动算法
    private boolean isInPttModel = false;
    private boolean isSleepPrecision = false;
    private VPSleepData vpSleepData;
    /**
     * One write listener shared by every SDK call; it only logs the write result code.
     */
    private WriteResponse writeResponse = new WriteResponse();

    /**
     * Receives every result message; it is null until setHandler runs, and each completion
     * callback calls it directly.
     */
    private Handler handler;
    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" strings given to getLongYearTime.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * Set only by the notify callback in connectState: true on state 0, false on any other state.
     */
    public boolean isConnected = false;

    /**
     * Double-checked creation under the class lock, so concurrent first callers get one instance;
     * later calls ignore the context passed.
     */
    public static VPBluthUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (VPBluthUtils.class) {
                if (instance == null) {
                    instance = new VPBluthUtils(context);
                }
            }

        }
        return instance;

    }

    /**
     * Stores the context and obtains the SDK manager from it; every public operation depends on
     * this manager.
     */
    public VPBluthUtils(Context context) {
        this.mContext = context;
        vpOperateManager = VPOperateManager.getMangerInstance(mContext);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startScanDevice(SearchResponse searchResponse) {//搜索设备
        vpOperateManager.startScanDevice(searchResponse);
    }

    public void stopScanDevice() {//停止设备扫描
        vpOperateManager.stopScanDevice();
    }

    /**
     * Starts the health, HRV and blood-oxygen reads over watchDataDay days with no data listener,
     * so nothing from these reads reaches the Handler.
     */
    public void disConnectState() {//读取数据时不设置监听
        vpOperateManager.readAllHealthData(null, watchDataDay);
        vpOperateManager.readHRVOrigin(writeResponse,null, watchDataDay);
        vpOperateManager.readSpo2hOrigin(writeResponse,null, watchDataDay);
    }

    /**
     * The connect callback only logs; success and isConnected come from the notify callback, since
     * notifications must be enabled before other operations.
     */
    public void connectState(String address, String name, VPConnectCallBack connectCallBack) {//连接设备
        vpOperateManager.connectDevice(address, name, new IConnectResponse() {
            @Override
            public void connectState(int i, BleGattProfile bleGattProfile, boolean b) {
                // The boolean is logged only; nothing here stores it.
                if (i == 0) {
                    Log.i("info", "连接成功");
                    Log.i("info", "是否是固件升级模式=" + b);

                } else {
                    Log.i("info", "连接失败");

                }
            }
        }, new INotifyResponse() {
            @Override
            public void notifyState(int state) {
                // State 0 marks the device ready and calls onSucc; any other state clears
                // isConnected and calls onFail.
                if (state == 0) {
                    Log.i("info", "监听成功-可进行其他操作");
                    isConnected = true;
                    connectCallBack.onSucc();
                } else {
                    Log.i("info", "监听失败，重新连接");
                    isConnected = false;
                    connectCallBack.onFail();
                }
            }
        });
    }

    /**
     * Confirms the device with password "0000"; its callbacks record device identity and
     * capabilities, and the custom-settings callback then triggers the person-info sync.
     */
    public void checkPwd() {//密码确认
        /**
         * 回调 返回设备信息等
         */
        vpOperateManager.confirmDevicePwd(writeResponse, new IPwdDataListener() {
            @Override
            public void onPwdDataChange(PwdData pwdData) {
                // Device number and versions are kept in fields for later use by this object.
                deviceNumber = pwdData.getDeviceNumber();
                deviceVersion = pwdData.getDeviceVersion();
                deviceTestVersion = pwdData.getDeviceTestVersion();

            }
        }, new IDeviceFuctionDataListener() {
            @Override
            public void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData) {
                EFunctionStatus newSportCalc = functionDeviceSupportData.getNewCalcSport();
                // A null status counts as unsupported, so only an explicit SUPPORT sets the new
                // sport algorithm flag.
                if (newSportCalc != null && newSportCalc.equals(EFunctionStatus.SUPPORT))
                {
                    isNewSportCalc = true;
                } else {

                    isNewSportCalc = false;
                }
                // The device's day count is taken as reported, capped at 3.
                if (functionDeviceSupportData.getWathcDay() > 3) {
                    watchDataDay = 3;
                } else {
                    watchDataDay = functionDeviceSupportData.getWathcDay();

                }
                // These lengths replace the defaults 0 and 4 with the device's reported values.
                contactMsgLength = functionDeviceSupportData.getContactMsgLength();
                allMsgLenght = functionDeviceSupportData.getAllMsgLength();
                isSleepPrecision = functionDeviceSupportData.getPrecisionSleep() == EFunctionStatus.SUPPORT ? true : false;
            }
        }, new ISocialMsgDataListener() {
            @Override
            public void onSocialMsgSupportDataChange(FunctionSocailMsgData socailMsgData) {

            }
        }, new ICustomSettingDataListener() {
            @Override
            public void OnSettingDataChange(CustomSettingData customSettingData) {
                // Chains the person-info sync after settings arrive, so that sync runs only once
                // password confirmation has reported settings.
                setPersonInfo();
            }
        }, "0000", false);
    }

    /**
     * Sends a fixed profile built from constant values, not from user data, and signals completion
     * through the Handler.
     */
    public void setPersonInfo() {//个人信息同步
        PersonInfoData personInfoData = new PersonInfoData(ESex.MAN, 175, 65, 26, 10000);
        vpOperateManager.syncPersonInfo(writeResponse, new IPersonInfoDataListener() {
            @Override
            public void OnPersoninfoDataChange(EOprateStauts eOprateStauts) {
                String str = "同步个人信息:\n" + eOprateStauts.toString();
                Log.i("info", "========同步数据=====" + str);

                // Message 1 is sent for every reported status, whether or not the sync succeeded.
                handler.sendEmptyMessage(1);
            }
        }, personInfoData);
    }

    /**
     * Reads all health data for watchDataDay days, builds one StepRateData per half-hour-origin
     * callback, and posts the whole list as message 2 when the read completes.
     */
    public void getHealthData() {//获取运动、睡眠、心率等基本数据
        // A new list per call, captured by the listener, so results from separate calls do not
        // mix.
        List<StepRateData> stepRates = new ArrayList<>();
        vpOperateManager.readAllHealthData(new IAllHealthDataListener() {
            @Override
            public void onSleepDataChange(SleepData sleepData) {
                // Replaced on each sleep callback; half-hour records that arrive afterwards are
                // linked to the most recent one.
                vpSleepData = new VPSleepData();
                // Splits deep-sleep minutes into hours and minutes, e.g. 95 gives "1小时35分" and 120
                // gives "2小时".
                int dp = sleepData.getDeepSleepTime() / 60;
                int qsk = sleepData.getDeepSleepTime() % 60;
                String deepTime = "";
                if (qsk > 0) {
                    deepTime = dp + "小时" + qsk + "分";
                } else {

                    deepTime = dp + "小时";
                }
                vpSleepData.setDeepSleepTime(deepTime);
                vpSleepData.setSleepDown(sleepData.getSleepDown().getColck());
                vpSleepData.setSleepUp(sleepData.getSleepUp().getColck());
                // One chart point per 5 minutes of total sleep, e.g. 480 minutes gives 96 points.
                int nums = sleepData.getAllSleepTime() / 5;
                vpSleepData.setLineNums(nums);
                String str = sleepData.getSleepLine();
                // Splits the sleep line into single characters; any empty pieces are skipped by
                // the check below.
                String[] as = str.split("");
                List<Integer> res = new ArrayList<>();
                for (int j = 0; j < as.length; j++) {
                    if (!TextUtils.isEmpty(as[j])) {

                        // Character 0 maps to 10, 1 maps to -10, and any other digit maps to 0.
                        if (Integer.parseInt(as[j]) == 0) {
                            res.add(10);
                        } else if (Integer.parseInt(as[j]) == 1) {
                            res.add(-10);
                        } else {
                            res.add(0);
                        }
                    }
                }
                vpSleepData.setSleepLineDatas(res);
            }

            @Override
            public void onOringinHalfHourDataChange(OriginHalfHourData originData) {
                // Total steps come straight from the record; the date comes from the first rate
                // entry, or the first sport entry when there are no rates.
                StepRateData stepRateData = new StepRateData();
                stepRateData.setStep(originData.getAllStep());
                List<HalfHourRateData> halfHourRateDatas = originData.getHalfHourRateDatas();
                if (halfHourRateDatas != null && halfHourRateDatas.size() > 0) {
                    stepRateData.setDate(halfHourRateDatas.get(0).getDate());
                    List<MarkerHeartRate> heartRates = new ArrayList<>();
                    List<Integer> rateValues = new ArrayList<>();
                    // Fills 48 half-hour slots, taking the first rate whose clock maps to the slot
                    // index and leaving 0 where none matches.
                    for (int i = 0; i < 48; i++) {//一天48个半小时
                        int rateValue = 0;
                        for (HalfHourRateData rateData : halfHourRateDatas) {
                            if (JavaUtils.getSportIndex(rateData.getTime().getColck()) == i) {
                                rateValue = rateData.getRateValue();
                                break;
                            }
                        }
                        rateValues.add(rateValue);
                    }
                    int rateCount = 0;
                    int rateSum = 0;
                    // Merges slot pairs into 24 hourly values; 48 is even, so j + 1 always exists.
                    for (int j = 0; j < rateValues.size(); j += 2) {//每小时合并两个半小时
                        int first = rateValues.get(j);
                        int second = rateValues.get(j + 1);
                        if (first > 0) {
                            rateSum += first;
                            rateCount++;
                        }
                        if (second > 0) {
                            rateSum += second;
                            rateCount++;
                        }
                        MarkerHeartRate heartRate = new MarkerHeartRate();
                        // Both positive are averaged with integer division (72 and 81 give 76);
                        // one positive is used alone; both zero give 0.
                        if (first > 0 && second > 0) {
                            heartRate.setHeartValue((first + second) / 2);
                        } else if (first == 0 && second > 0) {
                            heartRate.setHeartValue(second);
                        } else if (first > 0 && second == 0) {
                            heartRate.setHeartValue(first);
                        } else {
                            heartRate.setHeartValue(0);
                        }
                        heartRates.add(heartRate);
                    }
                    if (rateCount > 0) {
                        // Averages only positive slots, e.g. 72, 80 and 90 give 242 / 3 = 80,
                        // shown as "80次/分"; with no positive slot the average is not set.
                        stepRateData.setAverageHearRate(rateSum / rateCount + "次/分");
                    }
                    stepRateData.setHeartRates(heartRates);
                } else {
                    // Without rate data the date is taken from the first sport entry, so this
                    // branch needs at least one.
                    stepRateData.setDate(originData.getHalfHourSportDatas().get(0).getDate());
                }
                float stepTime = 0.0F;
                List<HalfHourSportData> halfHourSportDatas = originData.getHalfHourSportDatas();
                double calValue = 0.0;
                List<Integer> steps = new ArrayList<>();
                // Same 48-slot mapping as the heart rates, filling per-slot step counts with 0
                // where no entry matches.
                for (int i = 0; i < 48; i++) {
                    int stepValue = 0;
                    for (HalfHourSportData sportData : halfHourSportDatas) {
                        if (JavaUtils.getSportIndex(sportData.getTime().getColck()) == i) {
                            stepValue = sportData.getStepValue();
                            break;
                        }
                    }
                    steps.add(stepValue);
                }
                // Each entry with steps adds half an hour and its calories, e.g. three active
                // entries give "1.5"; calories are truncated to int below.
                for (HalfHourSportData sportData : halfHourSportDatas) {
                    if (sportData.getStepValue() > 0) {
                        stepTime += 30 / 60.0F;
                        calValue += sportData.getCalValue();
                    }
                }
                stepRateData.setCalValue((int) calValue);
                stepRateData.setIntegers(steps);
                stepRateData.setStepTime("" + stepTime);
                // Links the latest sleep summary, which stays null if no sleep callback has
                // arrived yet.
                stepRateData.setVpSleepDatas(vpSleepData);
                stepRates.add(stepRateData);
            }

            @Override
            public void onOringinFiveMinuteDataChange(OriginData originData) {

            }

            @Override
            public void onReadOriginComplete() {
                // Sends all collected days as message 2 under the key "stepRateData"; the
                // ArrayList is Serializable.
                Message message = new Message();
                Bundle bundle = new Bundle();

                bundle.putSerializable("stepRateData", (Serializable) stepRates);
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onReadSleepComplete() {

            }
        }, watchDataDay);


    }


    /**
     * Detail points for the day being read; replaced with a fresh list after each day score.
     */
    private List<VPHrvData.HRVDetails> hrvDetailshrvDetails = null;

    public void getHRVOrign() {
        List<VPHrvData> vpHrvDatas = new ArrayList<>();
        // A new result list and detail list per call; the running totals are reset only at each
        // day's end.
        hrvDetailshrvDetails = new ArrayList<>();
        vpOperateManager.readHRVOrigin(writeResponse, new IHRVOriginDataListener() {
            @Override
            public void onHRVOriginListener(HRVOriginData hrvOriginData) {
                int h = hrvOriginData.getmTime().hour;
                int m = hrvOriginData.getmTime().minute;
                // Places each sample in a 20-minute slot via getHrvIndex.
                int index = getHrvIndex(h, m);
                VPHrvData.HRVDetails hrvDetails = new VPHrvData.HRVDetails();
                hrvDetails.index = index;
                hrvDetails.score = hrvOriginData.getHrvValue();
                hrvDetailshrvDetails.add(hrvDetails);
                // Only positive values count toward the average, while every sample still becomes
                // a detail point.
                if (hrvOriginData.getHrvValue() > 0) {
                    allScore += hrvOriginData.getHrvValue();
                    allSize++;
                }
            }

            @Override
            public void onDayHrvScore(int i, String s, int i1) {
                VPHrvData vpHrvData = new VPHrvData();
                vpHrvData.setHrvSocre(i1);
                vpHrvData.setHrvDetails(hrvDetailshrvDetails);
                if (allScore > 0 && allSize > 0) {
                    vpHrvData.setAverageSocre(allScore / allSize);
                }
                vpHrvDatas.add(vpHrvData);
                // Resets the details and totals so the next day starts empty.
                hrvDetailshrvDetails = new ArrayList<>();
                allSize = 0;
                allScore = 0;
            }

            @Override
            public void onReadOriginProgress(float v) {

            }

            @Override
            public void onReadOriginComplete() {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("hrvData", (Serializable) vpHrvDatas);
                message.setData(bundle);
                // All days go out as message 3 under the key "hrvData".
                message.what = 3;
                handler.sendMessage(message);
            }

            @Override
            public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {

            }
        }, watchDataDay);
    }


    /**
     * Collects every blood-oxygen record, then on completion splits them into blocks of 420
     * records, one OxyDbData per block, posted as message 5.
     */
    public void getSpo2hOrigin() {
        List<OxygenData> oxygenDataList = new ArrayList<>();
        vpOperateManager.readSpo2hOrigin(writeResponse, new ISpo2hOriginDataListener() {
            @Override
            public void onSpo2hOriginListener(Spo2hOriginData spo2hOriginData) {
                OxygenData oxygenData = new OxygenData();
                oxygenData.setOxygenValue(spo2hOriginData.getOxygenValue());
                oxygenData.setHeartValues(spo2hOriginData.getHeartValue());
                oxygenData.setApnea(spo2hOriginData.getApneaResult());
                oxygenDataList.add(oxygenData);
            }

            @Override
            public void onReadOriginProgress(float v) {

            }

            @Override
            public void onReadOriginComplete() {
                List<OxyDbData> oxyDbDataList = new ArrayList<>();
                // Integer division keeps only full blocks, e.g. 900 records give 2 blocks (indices
                // 0-419 and 420-839), and the last 60 are not used.
                int len = oxygenDataList.size() / 420;//一天获取的数据
                for (int i = 1; i <= len; i++) {
                    OxyDbData oxyDbData = new OxyDbData();
                    List<Integer> heartVales = new ArrayList<>();
                    List<Integer> oxyValues = new ArrayList<>();
                    int apnceSum = 0;
                    int from = (i - 1) * 420;
                    int end = i * 420;
                    for (int j = from; j < end; j++) {//每一天
                        heartVales.add(oxygenDataList.get(j).getHeartValues());
                        oxyValues.add(oxygenDataList.get(j).getOxygenValue());
                        // The apnea counts within one block are summed into that block's apnea
                        // total.
                        apnceSum += oxygenDataList.get(j).getApnea();
                    }
                    oxyDbData.setOxyValues(oxyValues);
                    oxyDbData.setAverageOxygen(oxyValues);
                    oxyDbData.setApneaNum(apnceSum);
                    oxyDbDataList.add(oxyDbData);
                }


                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("oxygenData", (Serializable) oxyDbDataList);
                // Message 5 carries the blocks under the key "oxygenData".
                message.what = 5;
                message.setData(bundle);
                handler.sendMessage(message);


            }

            @Override
            public void onReadOriginProgressDetail(int i, String s, int i1, int i2) {

            }
        }, watchDataDay);

    }


    /**
     * Inner listener for write results; it does nothing beyond logging the code.
     */
    class WriteResponse implements IBleWriteResponse {

        @Override
        public void onResponse(int i) {
            Log.i("info", "======onResponse=====" + i);
        }
    }


    /**
     * Running HRV total and count for the current day, shared with the listener in getHRVOrign and
     * cleared in onDayHrvScore.
     */
    int allScore = 0;
    int allSize = 0;

    /**
     * Maps a time to a 1-based 20-minute slot: minutes 0-19, 20-39 and 40-59 add 1, 2 and 3 to h *
     * 3, e.g. 13:45 gives 42, and hours 0-23 give 1 to 72.
     */
    private int getHrvIndex(int h, int m) {
        int index = 0;
        if (m >= 0 && m < 20) {
            index = h * 3 + 1;
        } else if (m >= 20 && m < 40) {
            index = h * 3 + 2;
        } else {
            index = h * 3 + 3;
        }
        return index;
    }


    /**
     * Connection outcome: onSucc when notifications are enabled, onFail on any other notify state.
     */
    public interface VPConnectCallBack{
        void onSucc();
        void onFail();
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string, or 0 after logging when
     * parsing fails.
     */
    public long getLongYearTime(String str) {
        try {
            Date date = sdf.parse(str);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
