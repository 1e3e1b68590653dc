/*
 * Hides the toolbar and, on a fresh start only, adds the fragment whose class name the intent
 * carries, with no arguments and no permission request.
 */
package com.ixnevex.mobile.healthuser.ui.mine.device

import android.os.Bundle
import android.view.View
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity

class MeasureResultActivity : BaseActivity() {
    companion object {
        const val KEY_TARGET_FRAGMENT = "key_target_fragment"
    }

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        findViewById<View>(R.id.tb)!!.visibility = View.GONE
        // Checking savedInstanceState instead of the container relies on the fragment manager
        // restoring the earlier fragment after recreation; a failing class name is only logged.
        if (savedInstanceState == null) intent?.getStringExtra(KEY_TARGET_FRAGMENT)?.let {
            try {
                val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, it)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container_id, fragment, fragment.javaClass.name)
                    .commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_container_fragment
    }
}
