/*
 * Extension helpers for converting dp to pixels, starting Activities, setting up a custom Toolbar
 * and adding Rx disposables to a CompositeDisposable. Several have a plain-function twin, named
 * with @JvmName for Java callers.
 */
package com.ixnevex.mobile.healthuser.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixnevex.mobile.healthuser.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import me.bravanex.android.devkit.utils.StatusBarHelper

fun Context.dp2px(dp: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density 2.75
    // gives 27.5 + 0.5 = 28.
    return (dp * scale + 0.5f).toInt()
}

fun Activity.start(clazz: Class<out Activity>) {
    this.startActivity(Intent(this, clazz))
}

fun Fragment.start(clazz: Class<out Activity>) {
    this.startActivity(Intent(this.context, clazz))
}

fun start(context: Context, clazz: Class<out Activity>) {
    context.startNew(Intent(context, clazz))
}

@JvmName("startNewFrom")
fun startNew(context: Context, intent: Intent) {
    context.startNew(intent)
}

fun Context.startNew(intent: Intent) {
    // An Activity can start another one in its own task. Any other Context needs
    // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
    if (this is Activity) {
        this.startActivity(intent)
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
    }
}

fun Toolbar.offsetStatus() {
    val statusBarHeight = StatusBarHelper.getStatusBarHeight(context)
    // The height grows by the status bar height and the top padding takes the same amount, so the
    // content keeps its old height below the bar. Calling this twice adds the offset twice.
    layoutParams.height = layoutParams.height + statusBarHeight
    setPadding(0, statusBarHeight, 0, 0)
}

fun Toolbar.setTitleAndBack(title: String, fuc: () -> Unit) {
    // Each view is looked up by id and skipped quietly if the layout lacks it.
    findViewById<TextView>(R.id.toolbar_title)?.text = title
    findViewById<View>(R.id.toolbar_back)?.setOnClickListener { fuc() }
}

fun Toolbar.initTitle(title: String, fuc: () -> Unit) {
    offsetStatus()
    setTitleAndBack(title, fuc)
}

@JvmName("initToolbarTitle")
fun initTitle(toolbar: Toolbar, title: String, fuc: () -> Unit) {
    toolbar.initTitle(title, fuc)
}

/**
 * As an infix function, a call can read as disposable add composite.
 */
infix fun Disposable.add(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

@JvmName("addTo")
fun add(disposable: Disposable, compositeDisposable: CompositeDisposable) {
    disposable.add(compositeDisposable)
}
