/*
 * Loads a week of health readings for the current user and turns them into chart data for the
 * record screens. Each load method builds start and end bounds from the first and seventh entries
 * of a day array. It then fetches readings from either the local database or the remote API and
 * hands them to ChartDataManager on an io thread. The resulting ChartBlood and a position-to-count
 * map come back through MetricCallBack on the main thread. All subscriptions go into one
 * CompositeDisposable that destroy clears, and getMetricUnit maps the same metric type strings to
 * localized unit labels.
 */
package com.ixnevex.mobile.healthuser.ui.measure;

import android.content.Context;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.ChartBlood;
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp;
import com.ixnevex.mobile.healthuser.utils.ChartDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TargetRecordViewModel {


    /**
     * Holds every subscription started by the load methods so destroy can cancel them together;
     * because clear is used rather than dispose, the same instance keeps accepting new loads
     * afterwards.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Read once from SPEditor in the constructor; every query and every converted network reading
     * uses this value, so a cached instance keeps the code it was built with.
     */
    private String userCode;
    private Context mContext;
    /**
     * Shared by getLongYearTime across io threads; SimpleDateFormat keeps mutable parse state,
     * which is why every parse through this instance is wrapped in synchronized.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
    /**
     * 转换各种图表折线图道数据可用这个类里面的方法，包含了各种图表折线数据
     */
    private ChartDataManager chartDataManager;

    /**
     * Captures the context for resources and database access, then reads the user code and builds
     * the chart helper, so all three are ready before any load call.
     */
    public TargetRecordViewModel(Context mContext) {
        this.mContext = mContext;
        userCode = new SPEditor(mContext).getString("user_code");
        chartDataManager = new ChartDataManager(mContext);
    }

    /**
     * Set by getInstance on first use and then reused; whichever context reaches getInstance first
     * is the one the shared instance keeps.
     */
    public static TargetRecordViewModel instance;

    /**
     * 获取单例TargetRecordViewModel
     *
     * @param context 上下文
     * @return TargetRecordViewModel
     */
    public static TargetRecordViewModel getInstance(Context context) {
        // The outer check skips locking once an instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (TargetRecordViewModel.class) {
                if (instance == null) {
                    instance = new TargetRecordViewModel(context);
                }
            }
        }
        return instance;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into epoch milliseconds; a string that fails to parse is
     * logged and yields 0 instead of throwing.
     */
    private long getLongYearTime(String testTime) {
        long times = 0;
        try {
            synchronized (sdf) {
                times = sdf.parse(testTime).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 加载本地血压数据
     *
     * @param weekDays 一周的前7天
     */
    public void loadSqlBlood(final String[] weekDays, final MetricCallBack consumer) {
        // weekDays must hold at least seven day strings. Only entries 0 and 6 are read, and they
        // are widened to the first and last second of those days. For a full week that puts
        // 604,799,000 ms between the two bounds, outside a daylight-saving change.
        final String startDay = weekDays[0] + " 00:00:00";
        final String endDay = weekDays[6] + " 23:59:59";
        final long startTime = getLongYearTime(startDay);
        final long endTime = getLongYearTime(endDay);
        // Filled by updateMap with position-to-count pairs while chart data is built, then handed
        // unchanged to onSqlSucc; a fresh map per call keeps separate loads from mixing counts.
        final Map<Integer, Integer> integerMap = new HashMap<>();
        // subscribeOn runs the DAO query and the chart conversion on an io thread; observeOn then
        // moves the result onto the main thread so the callback receiver can touch views.
        Disposable disposable = DBManger.Companion.getInstance(mContext).getBloodPressureDao()
                .queryByDate(startTime, endTime, userCode)
                .map(new Function<List<BloodData>, ChartBlood>() {
                    @Override
                    public ChartBlood apply(List<BloodData> bloodData) throws Exception {
                        // A one-slot array lets the anonymous callback hand back its result, since
                        // it cannot assign a local variable; the slot is read right after
                        // getBloodChartData returns, so it is filled only if returnData ran before
                        // that.
                        final ChartBlood[] blood = new ChartBlood[1];
                        chartDataManager.getBloodChartData(bloodData, weekDays, new ChartDataManager.BloodCallBack() {
                            @Override
                            public void updateMap(int position, int size) {
                                integerMap.put(position, size);
                            }

                            @Override
                            public void returnData(ChartBlood chartBlood) {
                                blood[0] = chartBlood;
                            }
                        });
                        // RxJava 2 treats a null returned from map as an error, so when returnData
                        // was not called the chain ends in the error consumer and onFail.
                        return blood[0];
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChartBlood>() {
                    @Override
                    public void accept(ChartBlood chartBlood) throws Exception {
                        if (chartBlood == null) {
                            consumer.onFail();
                        } else {
                            consumer.onSqlSucc(chartBlood, integerMap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        consumer.onFail();
                    }
                });
        // Registered so destroy can cancel the load; a cancelled load delivers none of the
        // MetricCallBack methods.
        composite.add(disposable);
    }

    /**
     * 加载本地各种数据
     *
     * @param weekDays   这一周的前7天
     * @param metricType 数据类型
     */
    public void loadMetricSql(final String[] weekDays, final String metricType, final MetricCallBack consumer) {
        final String startDay = weekDays[0] + " 00:00:00";
        final String endDay = weekDays[6] + " 23:59:59";
        final long startTime = getLongYearTime(startDay);
        final long endTime = getLongYearTime(endDay);
        final Map<Integer, Integer> integerMap = new HashMap<>();
        // Every single-value metric, not only heart rate, is read from the heart-rate table,
        // filtered by date range, user code and the metricType string.
        Disposable disposable = DBManger.Companion.getInstance(mContext).getHeartRateDao()
                .queryByDate(startTime, endTime, userCode, metricType)
                .map(new Function<List<HeartRate>, ChartBlood>() {
                    @Override
                    public ChartBlood apply(List<HeartRate> heartRates) throws Exception {
                        final ChartBlood[] blood = new ChartBlood[1];
                        // heart_rate has its own chart builder; every other metric type goes
                        // through getOtherChartData, which also receives metricType.
                        if (metricType.equals("heart_rate")) {
                            chartDataManager.getHeartChartData(heartRates, weekDays,
                                    new ChartDataManager.HeartCallBack() {
                                        @Override
                                        public void updateMap(int position, int size) {
                                            integerMap.put(position, size);
                                        }

                                        @Override
                                        public void returnData(ChartBlood chartBlood) {
                                            blood[0] = chartBlood;
                                        }
                                    });
                        } else {
                            chartDataManager.getOtherChartData(heartRates, weekDays, metricType, new ChartDataManager.HeartCallBack() {
                                @Override
                                public void updateMap(int position, int size) {
                                    integerMap.put(position, size);
                                }

                                @Override
                                public void returnData(ChartBlood chartBlood) {
                                    blood[0] = chartBlood;
                                }
                            });
                        }
                        return blood[0];
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChartBlood>() {
                    @Override
                    public void accept(ChartBlood chartBlood) throws Exception {
                        if (chartBlood == null) {
                            consumer.onFail();
                        } else {
                            consumer.onSqlSucc(chartBlood, integerMap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        consumer.onFail();
                    }
                });
        composite.add(disposable);
    }

    /**
     * 加载线上数据
     *
     * @param weekDays   这一周的前7天
     * @param metricType 数据类型
     */
    public void loadNetMetric(final String[] weekDays, final String metricType, final MetricCallBack consumer) {
        // Unlike the local loads, these bounds are sent to the API as text rather than converted
        // to milliseconds.
        final String startTime = weekDays[0] + " 00:00:00";
        final String endTime = weekDays[6] + " 23:59:59";
        final Map<Integer, Integer> integerMap = new HashMap<>();
        // Declared outside map so each callback can store into it; it belongs to this single call
        // only.
        final ChartBlood[] blood = new ChartBlood[1];
        // subscribeOn puts the request on an io thread, and the first observeOn keeps the
        // conversion, parsing and database insert there; only the final observeOn switches to the
        // main thread for the callback.
        Disposable disposable = ApiRepository.INSTANCE.getMetric(metricType, userCode, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<RecordCommResp>, ChartBlood>() {
                    @Override
                    public ChartBlood apply(List<RecordCommResp> recordCommResps) throws Exception {
                        // Blood pressure readings become BloodData with both pressures. The parsed
                        // time is stored as both test time and timestamp, and an unparseable time
                        // becomes 0 through getLongYearTime rather than failing the load.
                        if (metricType.equals("blood_pressure")) {
                            List<BloodData> bloodDataList = new ArrayList<>();
                            for (RecordCommResp recordCommResp : recordCommResps) {
                                BloodData bloodData = new BloodData();
                                bloodData.setHighPressure(recordCommResp.getHighPressure());
                                bloodData.setLowPressure(recordCommResp.getLowPressure());
                                long longTime = getLongYearTime(recordCommResp.getTestTime());
                                bloodData.setTestTime(longTime);
                                bloodData.setDeviceTypeCode(recordCommResp.getDeviceCode());
                                bloodData.setTimestamp(longTime);
                                bloodData.setUserCode(userCode);
                                bloodDataList.add(bloodData);
                            }

                            chartDataManager.getBloodChartData(bloodDataList, weekDays, new ChartDataManager.BloodCallBack() {
                                @Override
                                public void updateMap(int position, int size) {
                                    integerMap.put(position, size);
                                }

                                @Override
                                public void returnData(ChartBlood chartBlood) {
                                    blood[0] = chartBlood;
                                }
                            });
                        } else {
                            List<HeartRate> dataList = new ArrayList<>();
                            // This branch parses with its own formatter, so an unparseable test
                            // time throws ParseException out of map and the whole load ends in
                            // onFail.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            for (RecordCommResp recordCommResp : recordCommResps) {
                                HeartRate heartRate = new HeartRate();
                                long times = sdf.parse(recordCommResp.getTestTime()).getTime();
                                heartRate.setTestTime(times);
                                heartRate.setDeviceTypeCode(recordCommResp.getDeviceCode());
                                heartRate.setUserCode(userCode);
                                heartRate.setMetricType(metricType);
                                // The id joins the parsed time and the metric type: a pco2 reading
                                // at 5000 ms gets 5000_pco2, and two readings of one metric at the
                                // same instant share an id.
                                heartRate.setId(times + "_" + metricType);
                                // Each metric copies its own response field into otherValues,
                                // except heart_rate, which fills heartDetail; a type not listed
                                // here leaves both unset but is still added to the list.
                                if (metricType.equals("oxygen_saturation")) {
                                    heartRate.setOtherValues(recordCommResp.getOxygenSaturation());
                                } else if (metricType.equals("mean_arterial_pressure")) {
                                    heartRate.setOtherValues(recordCommResp.getMeanArterialPressure());
                                } else if (metricType.equals("heart_rate")) {
                                    heartRate.setHeartDetail(recordCommResp.getHeartRate());
                                } else if (metricType.equals("cardiac_output")) {
                                    heartRate.setOtherValues(recordCommResp.getCardiacOutput());
                                } else if (metricType.equals("stroke_volume")) {
                                    heartRate.setOtherValues(recordCommResp.getStrokeVolume());
                                } else if (metricType.equals("blood_viscosity")) {
                                    heartRate.setOtherValues(recordCommResp.getBloodViscosity());
                                } else if (metricType.equals("blood_ph")) {
                                    heartRate.setOtherValues(recordCommResp.getBloodph());
                                } else if (metricType.equals("pco2")) {
                                    heartRate.setOtherValues(recordCommResp.getPco2());
                                } else if (metricType.equals("po2")) {
                                    heartRate.setOtherValues(recordCommResp.getPo2());
                                } else if (metricType.equals("o2")) {
                                    heartRate.setOtherValues(recordCommResp.getO2());
                                } else if (metricType.equals("co2")) {
                                    heartRate.setOtherValues(recordCommResp.getCo2());
                                } else if (metricType.equals("hemoglobin")) {
                                    heartRate.setOtherValues(recordCommResp.getHemoglobin());
                                } else if (metricType.equals("hematocrit")) {
                                    heartRate.setOtherValues(recordCommResp.getHematocrit());
                                } else if (metricType.equals("red_biood_cells")) {
                                    heartRate.setOtherValues(recordCommResp.getRedBioodCells());
                                }
                                dataList.add(heartRate);
                            }
                            if (metricType.equals("heart_rate")) {
                                chartDataManager.getHeartChartData(dataList, weekDays, new ChartDataManager.HeartCallBack() {
                                    @Override
                                    public void updateMap(int position, int size) {
                                        integerMap.put(position, size);
                                    }

                                    @Override
                                    public void returnData(ChartBlood chartBlood) {
                                        blood[0] = chartBlood;
                                    }
                                });
                            } else {
                                // Only readings of types other than heart_rate and blood_pressure
                                // are written to the local table, before charting; heart rate and
                                // blood pressure network results are charted without being stored
                                // by this method.
                                DBManger.Companion.getInstance(mContext).getHeartRateDao().insertList(dataList);
                                chartDataManager.getOtherChartData(dataList, weekDays, metricType, new ChartDataManager.HeartCallBack() {
                                    @Override
                                    public void updateMap(int position, int size) {
                                        integerMap.put(position, size);
                                    }

                                    @Override
                                    public void returnData(ChartBlood chartBlood) {
                                        blood[0] = chartBlood;
                                    }
                                });
                            }
                        }
                        return blood[0];
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChartBlood>() {
                    @Override
                    public void accept(ChartBlood chartBlood) throws Exception {
                        if (chartBlood == null) {
                            consumer.onFail();
                        } else {
                            // Network results go through onNetSucc so the receiver can tell them
                            // apart from local onSqlSucc results.
                            consumer.onNetSucc(chartBlood, integerMap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        consumer.onFail();
                        throwable.printStackTrace();
                    }
                });
        composite.add(disposable);
    }

    /**
     * Receives load results on the main thread: onSqlSucc after local loads, onNetSucc after
     * network loads, and onFail on a null chart or any error in the chain.
     */
    public interface MetricCallBack {

        void onSqlSucc(ChartBlood chartBlood, Map<Integer, Integer> integerIntegerMap);

        void onNetSucc(ChartBlood chartBlood, Map<Integer, Integer> integerIntegerMap);

        void onFail();
    }

    /**
     * Disposes every pending load so no callback fires afterwards; the composite stays usable, so
     * loads may start again later.
     */
    public void destroy() {
        composite.clear();
    }

    /**
     * 获取各种数据单位 （使用资源字符串）
     *
     * @param metricType 数据类型
     * @return 单位字符串
     */
    public String getMetricUnit(String metricType) {
        // metricType must not be null, since equals is called on it; any type not listed returns
        // an empty string.
        if (metricType.equals("oxygen_saturation")) {
            return mContext.getResources().getString(R.string.unit_spo2);
        } else if (metricType.equals("blood_pressure")) {
            return mContext.getResources().getString(R.string.unit_blood_pressure);
        } else if (metricType.equals("mean_arterial_pressure")) {
            return mContext.getResources().getString(R.string.unit_map);
        } else if (metricType.equals("heart_rate")) {
            return mContext.getResources().getString(R.string.unit_heart_rate);
        } else if (metricType.equals("cardiac_output")) {
            return mContext.getResources().getString(R.string.unit_co);
        } else if (metricType.equals("stroke_volume")) {
            return mContext.getResources().getString(R.string.unit_sv);
        } else if (metricType.equals("blood_viscosity")) {
            return mContext.getResources().getString(R.string.unit_bv);
        } else if (metricType.equals("blood_ph")) {
            return mContext.getResources().getString(R.string.unit_ph);
        } else if (metricType.equals("pco2")) {
            return mContext.getResources().getString(R.string.unit_pco2);
        } else if (metricType.equals("po2")) {
            return mContext.getResources().getString(R.string.unit_po2);
        } else if (metricType.equals("o2")) {
            return mContext.getResources().getString(R.string.unit_o2);
        } else if (metricType.equals("co2")) {
            return mContext.getResources().getString(R.string.unit_co2);
        } else if (metricType.equals("hemoglobin")) {
            return mContext.getResources().getString(R.string.unit_hgb);
        } else if (metricType.equals("hematocrit")) {
            return mContext.getResources().getString(R.string.unit_hct);
        } else if (metricType.equals("red_biood_cells")) {
            return mContext.getResources().getString(R.string.unit_rbc);
        }
        return "";
    }
}
