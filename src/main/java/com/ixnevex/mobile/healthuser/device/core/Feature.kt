/*
 * Base for per-device Bluetooth features: the public bind, connect, disconnect and measure calls
 * run the subclass's protected Impl hook only when btIsOpened passes, while isConnect forwards
 * directly. Listener registration keeps a per-instance map that only guards the subclass hooks
 * against repeats, and notifyConnectionChanged broadcasts to the shared FeatureConnectionMap
 * instead. doBindSucceedCallback saves a newly bound device on an IO thread, then on the main
 * thread posts EventHomeDevice, closes other activities and posts EventDeviceTest.
 */
package com.ixnevex.mobile.healthuser.device.core

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.bean.DeviceInfo
import com.ixnevex.mobile.healthuser.db.DBManger
import com.ixnevex.mobile.healthuser.db.SPEditor
import com.ixnevex.mobile.healthuser.db.entry.BindDevice
import com.ixnevex.mobile.healthuser.event.EventDeviceTest
import com.ixnevex.mobile.healthuser.event.EventHomeDevice
import com.ixnevex.mobile.healthuser.ui.MainActivity
import com.ixnevex.mobile.healthuser.utils.SharePUtils
import com.ixnevex.mobile.healthuser.utils.startNew

import io.reactivex.disposables.Disposable

import me.bravanex.android.devkit.act.ActivityStack

import org.greenrobot.eventbus.EventBus

/**
 *  @描述：抽象设备连接的功能属性
 */
abstract class Feature {

    /**
     * Keyed by the caller's key; read only by the register and unregister methods, since
     * notifyConnectionChanged iterates FeatureConnectionMap.
     */
    protected val mConnectionMap = hashMapOf<Any, OnUpdateDeviceConnectionListener>()

    /**
     * 扫描绑定
     */
    fun bindDevice(context: Context, deviceType: DeviceInfo) {
        // With Bluetooth off, the enable request is shown and this call is dropped, so the caller
        // must call bindDevice again once it is on.
        if (btIsOpened(context)) bindDeviceImpl(context, deviceType)
    }

    /**
     * 打开蓝牙，连接设备
     */
    fun connect(context: Context, device: DeviceInfo) {
        if (btIsOpened(context)) connectImpl(context, device)
    }

    fun disConnect(context: Context, device: DeviceInfo) {
        if (btIsOpened(context)) disConnectImpl(context, device)
    }

    /**
     * 是否已经连接
     */
    fun isConnect(context: Context, bindDevice: DeviceInfo): Boolean {
        return isConnectImpl(context, bindDevice)
    }

    /**
     * 开始测量
     */
    fun startCheck(context: Context, bindDevice: DeviceInfo) {
        if (btIsOpened(context))
            startCheckImpl(context, bindDevice)
    }


    /**
     * 初始化sdk
     */
    abstract fun onInitSDK(context: Context)

    /**
     * 显示最近...结果
     */
    abstract fun showRecord(context: Context, record: Any)

    /**
     * 扫描绑定具体实现
     */
    protected abstract fun bindDeviceImpl(context: Context, deviceType: DeviceInfo)

    /**
     * 连接具体实现
     */
    protected abstract fun connectImpl(context: Context, device: DeviceInfo)

    protected abstract fun disConnectImpl(context: Context, device: DeviceInfo)

    /**
     * 是否已经连接具体实现
     */
    protected abstract fun isConnectImpl(context: Context, bindDevice: DeviceInfo): Boolean

    /**
     * 开始测量具体实现
     */
    protected abstract fun startCheckImpl(context: Context, bindDevice: DeviceInfo)

    /**
     * 蓝牙未打开时请求打开，返回蓝牙当前是否可用
     */
    private fun btIsOpened(context: Context): Boolean {
        // A null adapter means no Bluetooth hardware; that case returns true, so the Impl hook
        // still runs.
        val bt = BluetoothAdapter.getDefaultAdapter()
        if (bt != null && !bt.isEnabled) {//打开蓝牙
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            if (context is Activity)
                // Request code 11 is delivered to the Activity's onActivityResult; any other
                // context starts the intent via startNew.
                context.startActivityForResult(intent, 11)
            else
                context.startNew(intent)
            return false
        }
        return true
    }

    /**
     * 注册...监听
     */
    protected abstract fun regDeviceConnectionListenerImpl(context: Context, macId: String)


    /**
     * 移除...监听
     */
    protected abstract fun unRegDeviceConnectionListenerImpl(context: Context, macId: String)

    /**
     * 通知全局监听连接状态变化
     */
    protected fun notifyConnectionChanged(state: Int) {

        // Every global listener is told, whoever registered it, with this Feature and the state.
        for (entry in FeatureConnectionMap.mConnectionMap.entries) {
            entry.value.onUpdateDeviceConnection(this, state)
        }
    }

    /**
     * 注册...监听
     */
    fun regDeviceConnectionListener(key: Any, context: Context, macId: String, listener: OnUpdateDeviceConnectionListener) {
        // A key already present is ignored: its listener is not replaced and the hook is not
        // called a second time.
        if (!mConnectionMap.containsKey(key)) {
            mConnectionMap[key] = listener
            regDeviceConnectionListenerImpl(context, macId)
        }
    }


    /**
     * 移除...监听
     */
    fun unRegDeviceConnectionListener(key: Any, context: Context, macId: String) {
        // Unknown keys are ignored, so repeated unregistering calls the hook once.
        if (mConnectionMap.containsKey(key)) {
            mConnectionMap.remove(key)
            unRegDeviceConnectionListenerImpl(context, macId)
        }
    }

    /**
     * The returned Disposable lets the caller cancel the chain; errors are only printed.
     */
    fun doBindSucceedCallback(context: Context, deviceType: DeviceInfo, mac: String, mAddress: String?): Disposable {
        return io.reactivex.Observable.create<DeviceInfo> {
            val gson = Gson()
            val userCode = SPEditor(context).getString("user_code")
            deviceType.funcCategory?.apply {
                DBManger.getInstance(context).bindDeviceDao.deleteType(this, userCode)
            }
            // What subscribers receive; device_id is set to the scanned mac, not copied from
            // deviceType.
            val newDeviceType = DeviceInfo().apply {
                device_id = mac
                category = deviceType.category
                device_pic = deviceType.device_pic
                device_name = deviceType.device_name
                code = deviceType.code
                funcCategory = deviceType.funcCategory
            }

            val newBindDevice = BindDevice().apply {
                this.macId = mac
                category = deviceType.category
                pic = deviceType.device_pic
                name = deviceType.device_name
                code = deviceType.code
                funcCategory = deviceType.funcCategory
                isConnected = true
                this.userCode = userCode
                address = mAddress
            }

            val bindDeviceFromSP = SharePUtils.getBindDevice(context)
            // Merges into the stored list: every entry with the same code and user code takes the
            // new mac, address and connected flag, otherwise the new device goes first; e.g.
            // [A(code 5)] binding code 5 updates A, while binding code 7 gives [new, A].
            if (bindDeviceFromSP.isNotEmpty()) {
                var hasSame = false
                val size = bindDeviceFromSP.size
                // No break, so all duplicates matching code and user are updated.
                for (i in 0 until size) {
                    if (bindDeviceFromSP[i].code == deviceType.code && bindDeviceFromSP[i].userCode == userCode) {
                        bindDeviceFromSP[i].macId = mac
                        bindDeviceFromSP[i].address = mAddress
                        bindDeviceFromSP[i].isConnected = true
                        Log.i("device1", "doBindSucceedCallback替换${gson.toJson(bindDeviceFromSP)}")
                        hasSame = true
                    }
                }
                if (!hasSame)
                    bindDeviceFromSP.add(0, newBindDevice)
            } else {
                bindDeviceFromSP.add(0, newBindDevice)
            }
            // The whole merged list replaces the bind_device_info value as JSON.
            SPEditor(context).beginTransaction().putString("bind_device_info", gson.toJson(bindDeviceFromSP)).apply()
            Log.i("device1", "doBindSucceedCallback${gson.toJson(bindDeviceFromSP)}")
            it.onNext(newDeviceType)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            EventBus.getDefault().post(EventHomeDevice())
            // Finishes every stacked activity except MainActivity instances, compared by class
            // name.
            for (activity in ActivityStack.getInstance().getActivity()) {
                if (activity.javaClass.name != MainActivity::class.java.name) {
                    activity.finish()
                }
            }
            Log.i("device1", "start check")
            val test = EventDeviceTest()
            // The address is put on the emitted DeviceInfo here so the EventDeviceTest carries
            // both mac and address.
            it.address = mAddress
            test.setDevice(it)
            EventBus.getDefault().post(test)
            Log.i("device1", "start check then")
        }) { it.printStackTrace() }
    }

}
