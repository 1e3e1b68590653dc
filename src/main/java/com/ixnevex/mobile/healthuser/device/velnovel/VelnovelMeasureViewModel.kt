/*
 * Collects the Velnovel SDK's latest measurement into a CheckRecord, then either uploads it or
 * stores it locally, and reports the outcome through upLoadState. upload checks the network once
 * to pick a path. Offline, setOfflineResp wraps the record as JSON in an OfflineResp and inserts
 * it into the database. Online, the record from setMeasureData is passed to
 * ApiRepository.uploadVelnovel. Both chains build the record on an io thread and register their
 * subscription with cd. getEgcRes, getBpRes and getPpwRes separately format a raw parameter map
 * into three display groups of strings.
 */
package com.ixnevex.mobile.healthuser.device.velnovel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.velnovel.singular.mobile.sdk.device.VelnovelDeviceManager
import com.velnovel.singular.mobile.sdk.measurement.VelnovelMeasurementManager
import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.app.BaseViewModel
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.OfflineResp
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.device.velnovel.view.WaveSaver
import com.ixnevex.mobile.healthuser.event.EventRefreshHome
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.utils.JavaUtils
import com.ixnevex.mobile.healthuser.utils.add
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.bravanex.android.devkit.utils.BitmapUtils
import me.bravanex.android.views.toast.XToast
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

/**
 * Builds a CheckRecord from the Velnovel SDK's current measurement. With a network it uploads the
 * record; without one it queues it in the local database.
 */
class VelnovelMeasureViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set to 1 after a successful save or upload and to 0 after any error in either path.
     */
    internal var upLoadState = MutableLiveData<Int>()

    internal fun upload() {
        // The network state is read once here, so a connection that drops later fails the upload
        // path and is not redirected to offline storage.
        if (!JavaUtils.isNetworkConnected(getApplication())) {
            Observable.create<OfflineResp> {
                it.onNext(setOfflineResp())
            }.subscribeOn(Schedulers.io())
                .map {
                    // Runs on the io thread chosen by subscribeOn, so the database insert stays
                    // off the main thread.
                    DBManger.getInstance(getApplication()).offlineDao.insertSingle(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        upLoadState.value = 1
                    },
                    {
                        // The toast appears only when the network is down at failure time;
                        // upLoadState becomes 0 in every case.
                        if (!JavaUtils.isNetworkConnected(getApplication())) {
                            XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                        }
                        it.printStackTrace()
                        upLoadState.value = 0
                    }
                ).add(cd)
        } else {
            // Because subscribeOn applies to create, setMeasureData and its SDK reads also run on
            // an io thread.
            Observable.create<CheckRecord> {
                it.onNext(setMeasureData())
            }.subscribeOn(Schedulers.io())
                .flatMap {
                    ApiRepository.uploadVelnovel(it)
                }.subscribe(
                    {
                        upLoadState.value = 1
                        // A successful upload also posts EventRefreshHome, which the offline path
                        // does not do.
                        EventBus.getDefault().post(EventRefreshHome())
                    },
                    {
                        if (!JavaUtils.isNetworkConnected(getApplication())) {
                            XToast.error(getApplication(), "网络好像有问题，请检查您的网络")
                        }
                        it.printStackTrace()
                        upLoadState.value = 0
                    }
                ).add(cd)
        }
    }

    /**
     * timestamp copies the record's startTime, so the queued entry and its JSON body carry the
     * same time; crawlCode marks the entry as a velnovel record.
     */
    private fun setOfflineResp(): OfflineResp {
        val checkRecord: CheckRecord = setMeasureData()
        val offlineResp = OfflineResp().apply {
            crawlCode = "velnovel"
            timestamp = checkRecord.startTime
            request = Gson().toJson(checkRecord)
            userCode = SPEditor(getApplication()).getString("user_code")
        }
        return offlineResp
    }

    private fun setMeasureData(): CheckRecord {
        val checkRecord = CheckRecord()
        val userCode = SPEditor(getApplication()).getString("user_code")

        val deviceManager = VelnovelDeviceManager.getInstance(getApplication())
        val mac = deviceManager.connectedDeviceAddress
        // The bound device is looked up by the connected MAC together with the user code. If no
        // device matches, the name, category, pic and code fields stay null, while deviceId still
        // receives the MAC.
        val device = DBManger.getInstance(getApplication()).bindDeviceDao.queryByMac(mac, userCode)
        checkRecord.apply {
            deviceName = device?.name
            category = device?.category
            pic = device?.pic
            userId = SPEditor(getApplication()).getString("user_id")
            // startTime and testTime each read the clock separately, so they may differ by a few
            // milliseconds.
            startTime = System.currentTimeMillis()
            deviceTypeCode = device?.code
            deviceId = mac
            testTime = (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)).format(System.currentTimeMillis())
            this.userCode = userCode
        }

        val measurementManager = VelnovelMeasurementManager.getInstance(getApplication())
        val dataCount = measurementManager.dataCount
        val data = measurementManager.getMeasurementParamData(dataCount)
        checkRecord.apply {
            // Keys are SDK parameter type codes, the same codes used as POSITION_MAPPING indexes.
            // A missing or non-Float value stores 0f.
            xxyanSaturation = getValue(data, 1)
            highPressure = getValue(data, 2)
            lowPressure = getValue(data, 3)
            meanArterialRessure = getValue(data, 11)
            heartRate = getValue(data, 0)
            cardiacOutput = getValue(data, 10)
            strokeVolume = getValue(data, 15)
            bloodViscosity = getValue(data, 9)
            bloodPh = getValue(data, 12)
            po2 = getValue(data, 6)
            pco2 = getValue(data, 7)
            o2 = getValue(data, 17)
            co2 = getValue(data, 13)
            hemoglobin = getValue(data, 5)
            hematocrit = getValue(data, 8)
            redBioodCells = getValue(data, 14)
        }

        // Each wave segment is counted as four data points. A dataCount of 30 gives 7 segments,
        // and a dataCount of 3 gives 0, which leaves every wave field unset.
        val total: Int = dataCount / 4

        if (total > 0) {
            //如果有数据，才会处理波形图片，否则留空
            val ecg = StringBuilder()
            val bp = StringBuilder()
            val ppw = StringBuilder()

            val ecgWaveSaver = WaveSaver(1, 200)
            val bpWaveSaver = WaveSaver(1, 200)
            val ppwWaveSaver = WaveSaver(1, 200)

            // only the last (up to 6) wave segments are kept
            for (i in (total - min(total, 6) + 1)..total) {
                // Segment indexes start at 1 and only the last six at most are read. With total 7,
                // i runs from 2 to 7; with total 4, i runs from 1 to 4.
                val waveData = measurementManager.getMeasurementWaveData(i)

                // Keys 1001, 1002 and 1003 hold the ECG, BP and PPW sample arrays, and each may be
                // null.
                val ecgValues = waveData[1001] as IntArray?
                val bpValues = waveData[1002] as IntArray?
                val ppwValues = waveData[1003] as IntArray?

                add2SB(ecg, ecgValues, i == (total - min(total, 6) + 1), i == total)
                // As with ECG, the first segment opens the string with '[' and the last closes it
                // with ']', and every other sample is followed by ", ", so the segments join into
                // one list.
                add2SB(bp, bpValues, i == (total - min(total, 6) + 1), i == total)
                add2SB(ppw, ppwValues, i == (total - min(total, 6) + 1), i == total)

                // The same samples also feed a WaveSaver, whose bitmap becomes the picture field
                // for that wave.
                ecgWaveSaver.addValues(ecgValues)
                bpWaveSaver.addValues(bpValues)
                ppwWaveSaver.addValues(ppwValues)
            }
            // The text fields hold the joined sample lists, and the picture fields hold base64
            // bitmaps encoded at quality 100.
            checkRecord.apply {
                waveEcg = ecg.toString()
                waveBp = bp.toString()
                wavePpw = ppw.toString()

                // VelnovelRecordFragment shows these strings as PNG data URIs.
                waveEcgPic = BitmapUtils.bitmap2base64(ecgWaveSaver.bitmap, 100)
                waveBpPic = BitmapUtils.bitmap2base64(bpWaveSaver.bitmap, 100)
                wavePpwPic = BitmapUtils.bitmap2base64(ppwWaveSaver.bitmap, 100)
            }
        }
        return checkRecord
    }

    /**
     * A missing key, or a value of any type other than Float such as Int or Double, gives 0f
     * instead of a cast error.
     */
    private fun getValue(map: HashMap<Int, Any>, index: Int): Float {
        var result = 0f
        try {
            result = (map[index] as? Float) ?: 0f
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * Given [5, 6] as the first segment and [7] as the last, sb grows to "[5, 6, " and then to
     * "[5, 6, 7]". A null or empty array adds nothing, not even a bracket.
     */
    private fun add2SB(
        sb: StringBuilder, values: IntArray?,
        isFirst: Boolean, isLast: Boolean
    ) {

        if (values == null) {
            return
        }
        // size - 1 equal to -1 means the array is empty.
        val last: Int = values.size - 1
        if (last == -1) {
            return
        }
        if (isFirst) {
            sb.append('[')
        }
        for (i in 0..last) {
            sb.append(values[i])
            if (i == last && isLast) {
                sb.append(']')
            } else {
                sb.append(", ")
            }
        }
    }

    /**
     * A null map, a missing key or a null value gives the placeholder "-.-". Any other value is
     * shown through toString without being rounded.
     */
    private fun getFloatValue(map: HashMap<Int, Any>?, key: Int): String {
        var result = "-.-"
        try {
            val value = map?.get(key)
            result = if (value == null) "-.-" else value.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }

    /**
     * A Float is cut toward zero, so 97.8 becomes "97". A missing key or a non-Float value becomes
     * "0".
     */
    private fun getIntValue(map: HashMap<Int, Any>, key: Int): String {
        try {
            val value: Any? = map[key]
            return ((value as? Float)?.toInt() ?: 0).toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return 0.toString()
    }

    /**
     * The order follows positions 0–6 of MeasureParamConstant's arrays, with keys 2 and 3 sharing
     * the blood-pressure slot as "high/low". VelnovelRecordFragment builds its egc array in the same
     * order.
     */
    fun getEgcRes(map: HashMap<Int, Any>): Array<String?> {
        return arrayOf(
            getIntValue(map, 1),
            getIntValue(map, 2) + "/" + getIntValue(map, 3),
            getIntValue(map, 11),
            getIntValue(map, 0),
            getFloatValue(map, 10),
            getFloatValue(map, 15),
            getFloatValue(map, 9)
        )
    }

    /**
     * Order matches the bp array in VelnovelRecordFragment: pH (12), pco2 (7), po2 (6), o2 (17)
     * and co2 (13), the same keys setMeasureData stores.
     */
    fun getBpRes(map: HashMap<Int, Any>): Array<String?> {
        return arrayOf(
            getFloatValue(map, 12),
            getIntValue(map, 7),
            getIntValue(map, 6),
            getFloatValue(map, 17),
            getIntValue(map, 13)
        )
    }

    /**
     * Hemoglobin (5), hematocrit (8) and red blood cells (14), in the order of the fragment's ppw
     * group.
     */
    fun getPpwRes(map: HashMap<Int, Any>): Array<String?> {
        return arrayOf(
            getFloatValue(map, 5),
            getIntValue(map, 8),
            getFloatValue(map, 14)
        )
    }
}
