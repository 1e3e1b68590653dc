/*
 * Renders each row of a device list by merging the server-supplied DeviceInfo with the bound
 * devices stored through SharePUtils, then choosing the row's labels and click action from
 * device_type. Type 2 rows open HuaweiBraceletActivity to sync data, but only on HONOR or HUAWEI
 * phones. Type 1 rows show their connection state and, when tapped, either start a check or run a
 * server bind together with a local bind through FeatureManger. Any other type shows a placeholder
 * with no action. serverIds remembers each instance's first device_id, because convert overwrites
 * device_id on type 1 rows.
 */
package com.ixnevex.mobile.healthuser.adapter.testing

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.db.entry.BindDevice
import com.ixnevex.mobile.healthuser.device.core.FeatureManger
import com.ixnevex.mobile.healthuser.network.ApiRepository
import com.ixnevex.mobile.healthuser.ui.testing.HuaweiBraceletActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.SystemUtil

import io.reactivex.functions.Consumer

import java.util.IdentityHashMap

import me.bravanex.android.rvhelper.adapter.AbstractEasyAdapter
import me.bravanex.android.rvhelper.adapter.HelperHolder

class TestingDeviceAdapter(private val activity: Activity, layoutResId: Int) : AbstractEasyAdapter<DeviceInfo>(layoutResId) {


    var deviceBrands = arrayOf<String>("HONOR", "HUAWEI")

    /**
     * Keyed by object identity rather than equals, so each DeviceInfo instance keeps the device_id
     * it had when first bound. A fresh instance with the same fields gets its own entry. Entries
     * are never removed here.
     */
    private val serverIds = IdentityHashMap<DeviceInfo, String>()

    override fun convert(holder: HelperHolder<DeviceInfo>, position: Int, data: DeviceInfo) {
        val context = holder.itemView.context
        val brand_name = holder.getView<TextView>(R.id.brand_name)
        val type_name = holder.getView<TextView>(R.id.type_name)
        val img = holder.getView<ImageView>(R.id.img)

        val connect_state = holder.getView<TextView>(R.id.connect_state)
        val deviceInfo = data
        val tv_connect = holder.getView<TextView>(R.id.tv_connect)
        // Read again on every bind, so a row reflects local bindings saved since the last refresh.
        var bindDevice = SharePUtils.getBindDevice(activity)
        var bindDevices: BindDevice? = null
        val gson = Gson()
        // This is taken on the first bind, before the loop below, so it keeps the server id even
        // after a type 1 device's device_id is replaced by its macId. The bind request uses this value.
        val sourceId = serverIds.getOrPut(deviceInfo) { deviceInfo.device_id }
        Log.i("device1", "sourceId" + sourceId)

        // Matches on code with no break, so if several stored devices share a code, the last one
        // wins. For type 1 rows, the match writes macId and address into the list item itself.
        for (i in bindDevice.indices) {
            if (deviceInfo.code == bindDevice.get(i).code) {
                if (deviceInfo.device_type == 1) {
                    deviceInfo.device_id = bindDevice.get(i).macId
                    deviceInfo.address = bindDevice.get(i).address
                }
                Log.i("device1", "device_id" + deviceInfo.device_id + " address" + deviceInfo.address)
                bindDevices = bindDevice.get(i)
            }
        }
        brand_name.setText(deviceInfo.device_name)
        type_name.setText(deviceInfo.intro)
        Glide.with(activity).load(deviceInfo.device_pic).into(img)

        if (deviceInfo.device_type == 2) {
            connect_state.text = ""
            tv_connect.setText("同步数据")
            tv_connect.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Build.MANUFACTURER must equal one of deviceBrands exactly, including case;
                    // for example, "HUAWEI" passes but "Huawei" does not.
                    if (deviceBrands.contains(Build.MANUFACTURER)) {
                        val intent = Intent(activity, HuaweiBraceletActivity::class.java)
                        intent.putExtra("device_id", deviceInfo.device_id)
                        activity.startActivity(intent)
                    } else {
                        Toast.makeText(activity, "此设备目前只支持华为手机", Toast.LENGTH_SHORT).show()
                    }
                }
            })
            Log.i("device1", "手机厂商" + Build.MANUFACTURER)
        } else if (deviceInfo.device_type == 1) {
            val feature = FeatureManger.get(deviceInfo)
            // The row shows as connected only when the feature reports a connection and the stored
            // binding is marked connected. With no stored match, bindDevices is null and the row
            // shows as disconnected.
            if (feature.isConnect(context, deviceInfo) && bindDevices?.isConnected == true) {
                connect_state.text = "已连接"
                tv_connect.text = "开始检测"
            } else {
                connect_state.text = "已断开"
                tv_connect.text = "连接设备"
            }


            tv_connect.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Location services must be on before connecting or checking. Otherwise the
                    // location settings screen opens with request code 0.
                    if (SystemUtil.isLocationServicesAvailable(activity)) {

                        val feature = FeatureManger.get(deviceInfo)
                        // isConnect is asked again at tap time, but bindDevices is the value
                        // captured when the row was bound.
                        if (feature.isConnect(context, deviceInfo) && bindDevices?.isConnected == true) {
                            feature.startCheck(activity, deviceInfo)
                        } else {
                            // The server bind is not awaited: local binding starts at once and a
                            // failure is shown in a toast.
                            ApiRepository.bindUserDevice(sourceId.toInt())
                                .subscribe(object : Consumer<JsonObject> {
                                    @Throws(Exception::class)
                                    override fun accept(jsonObject: JsonObject) { //绑定
                                        Log.i("XXX bindUserDevice", gson.toJson(jsonObject))
                                    }
                                }, object : Consumer<Throwable> {
                                    @Throws(Exception::class)
                                    override fun accept(throwable: Throwable) {
                                        Toast.makeText(activity, "绑定失败，请重试", Toast.LENGTH_SHORT).show()
                                        throwable.printStackTrace()
                                    }
                                })

                            feature.bindDevice(activity, deviceInfo)

                        }
                    } else {
                        Toast.makeText(activity, "请先打开GPS", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivityForResult(intent, 0)
                    }
                }
            })


        } else {
            connect_state.text = ""
            // Rows are recycled, so the handler and state text left by an earlier type 1 or type 2
            // row must be cleared here.
            tv_connect.setOnClickListener(null)
            tv_connect.text = "敬请期待"
        }

    }

    /**
     * Asks the ActivityManager for up to 100 running tasks and returns true at the first one whose
     * top or base activity belongs to the com.huawei.health package. Returns false if none match.
     */
    fun isRun(context: Context): Boolean {
        var result = false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val infos = am.getRunningTasks(100)
        for (info in infos) {
            if ("com.huawei.health" == info.topActivity.packageName || "com.huawei.health" == info
                    .baseActivity!!.packageName
            ) {
                result = true
                Log.i(
                    "ActivityService isRun()", info.topActivity.packageName
                            + " info.baseActivity.getPackageName()=" + info.baseActivity!!.packageName
                )
                break
            }
        }
        Log.i("ActivityService isRun()", "com.huawei.health 程序  ...isAppRunning......$result")
        return result
    }

}
