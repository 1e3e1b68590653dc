/*
 * Base ViewModel holding a message LiveData, a Gson instance and a CompositeDisposable that
 * subclasses add Rx subscriptions to. All of them are disposed when the model is cleared.
 */
package com.ixnevex.mobile.healthuser.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {


    val message = MutableLiveData<String>()

    @JvmField
    val gson = Gson()

    fun getGson() = gson

    //统一管理RxJava的生命周期
    protected val cd = CompositeDisposable()

    /**
     * clear() disposes the subscriptions but leaves cd usable for new ones.
     */
    override fun onCleared() {
        cd.clear()
        super.onCleared()
    }
}
