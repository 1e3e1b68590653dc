/*
 * Loads one user's blood-pressure and heart-rate readings for a time range, either from the local
 * database or from the network, and reports them on the main thread to a HomeModelCallBack. The
 * user code is read from preferences once and filters every query. loadSqlData chains the two DAO
 * queries and calls onSucc. loadNetData fetches both series in turn, converts them to database
 * entities, stores them, then calls onNetSucc. Both paths write the shared bloodDataList and
 * heartRateList fields, and those same lists are passed to the callback. Every subscription is
 * kept in composite until destroy clears it.
 */
package com.ixnevex.mobile.healthuser.ui.home;

import android.content.Context;

import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.BloodData;
import com.ixnevex.mobile.healthuser.db.entry.HeartRate;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.OnLineBloodPressure;
import com.ixnevex.mobile.healthuser.pojo.OnlineHeartRate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeViewModel {

    public HomeViewModel(Context context, HomeModelCallBack mHomeModelCallBack){
        mContext = context;
        callBack = mHomeModelCallBack;
        // The code is read once at construction, so a later change in preferences is not seen by
        // this instance.
        code = new SPEditor(mContext).getString("user_code");
    }

    private Context mContext;

    private final String code;
    private HomeModelCallBack callBack;

    /**
     * This holds the latest local query so that loadNetData can cancel it once network data
     * arrives.
     */
    private Disposable d;

    private List<HeartRate> heartRateList = new ArrayList<>();

    private List<BloodData> bloodDataList = new ArrayList<>();

    private CompositeDisposable composite = new CompositeDisposable();

    /**
     * Server time strings in this pattern are parsed in the device's default time zone into epoch
     * milliseconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    public void loadSqlData(long startTime, long endTime){
        // The heart-rate query starts only after blood pressure returns. onSucc fires only when
        // both succeed, and an error in either goes to onFail.
        d = DBManger.Companion.getInstance(mContext).getBloodPressureDao().queryByDate(startTime, endTime,code)
                .flatMap(data->{
                    // The old list is emptied before the field points at the DAO's result, so a
                    // list handed to an earlier callback becomes empty here.
                    bloodDataList.clear();
                    bloodDataList = data;
                    return DBManger.Companion.getInstance(mContext).getHeartRateDao().queryByDate(startTime, endTime,code, "heart_rate");
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                    heartRateList = result;
                    callBack.onSucc(bloodDataList, heartRateList);
                },error -> {
                    error.printStackTrace();
                    callBack.onFail();
                });
        // Kept in composite so destroy can cancel a query still running.
        composite.add(d);
    }


    public void loadNetData(String startTime, String endTime){
        // Both requests, the conversions and the inserts all run on io threads, and only the final
        // callback moves to the main thread.
        Disposable disposable = ApiRepository.INSTANCE.getBloodPressure(code, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(bloodBeans -> {
                    // drop the local query, network data replaces it
                    composite.remove(d);
                    // An empty response leaves bloodDataList as it was, so the callback then gets
                    // whatever the local query last loaded.
                    if (bloodBeans.size() > 0) {
                        bloodDataList.clear();
                        for (OnLineBloodPressure bloodBean : bloodBeans) {
                            BloodData bloodData = new BloodData();
                            bloodData.setLowPressure(bloodBean.getLowPressure());
                            bloodData.setHighPressure(bloodBean.getHighPressure());
                            bloodData.setDeviceTypeCode(bloodBean.getDevice_code());
                            // A malformed time makes parse throw, and the error ends the chain in
                            // onFail without calling onNetSucc.
                            long timestamp = sdf.parse(bloodBean.getTestTime()).getTime();
                            bloodData.setTestTime(timestamp);
                            bloodData.setTimestamp(timestamp);
                            bloodData.setUserCode(code);
                            bloodDataList.add(bloodData);
                        }
                        // Stored readings let a later loadSqlData for the same range find them
                        // offline.
                        DBManger.Companion.getInstance(mContext).getBloodPressureDao().insertList(bloodDataList);
                    }
                    return ApiRepository.INSTANCE.getHeartList(code, startTime, endTime);
                })
                .observeOn(Schedulers.io())
                .map(heartRates -> {
                    // An empty heart-rate response likewise keeps the earlier heartRateList.
                    if (heartRates.size() > 0) {
                        heartRateList.clear();
                        for (OnlineHeartRate heartRate : heartRates) {
                            HeartRate heartRate1 = new HeartRate();
                            long timestamp = sdf.parse(heartRate.getTest_time()).getTime();
                            heartRate1.setTestTime(timestamp);
                            heartRate1.setDeviceTypeCode(heartRate.getDevice_code());
                            heartRate1.setHeartDetail(heartRate.getHeart_rate());
                            heartRate1.setUserCode(code);
                            // The id joins the timestamp and metric type; for example, test time
                            // 1000 gives "1000_heart_rate", so two readings with the same time
                            // share an id.
                            heartRate1.setId(timestamp + "_heart_rate");
                            heartRate1.setMetricType("heart_rate");
                            heartRateList.add(heartRate1);
                        }
                        DBManger.Companion.getInstance(mContext).getHeartRateDao().insertList(heartRateList);
                    }
                    // Only completion matters here, and an empty string stands in because map
                    // cannot emit null.
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    callBack.onNetSucc(bloodDataList, heartRateList);
                },error -> {
                    error.printStackTrace();
                    callBack.onFail();
                });
        composite.add(disposable);
    }

    public void destroy(){
        // clear disposes every pending local and network load and leaves the composite reusable.
        composite.clear();
    }

    /**
     * onSucc reports the local path, onNetSucc reports the network path, and onFail covers an
     * error in either.
     */
    public interface HomeModelCallBack{
        void onSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList);
        void onNetSucc(List<BloodData> bloodDataList, List<HeartRate> heartRateList);
        void onFail();
    }

}
