/*
 * Hosts an embedded barcode scanner. A CaptureManager is built around the layout's
 * DecoratedBarcodeView, set up from the launching intent and any saved state, and then told to
 * start decoding. Each lifecycle callback is passed on to the manager so the camera starts, stops
 * and is released along with the activity. Key presses go to the scanner view first.
 */
package com.ixnevex.mobile.healthuser.qr

import android.os.Bundle
import android.view.KeyEvent
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ixnevex.mobile.healthuser.R
import com.ixnevex.mobile.healthuser.app.BaseActivity

class QRScannerActivity : BaseActivity() {
    private lateinit var capture: CaptureManager

    override fun getLayoutResId(): Int = R.layout.activity_qr_scanner

    override fun onCreateProxy(savedInstanceState: Bundle?) {
        super.onCreateProxy(savedInstanceState)
        capture = CaptureManager(this, findViewById(R.id.zxing_barcode_scanner))
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        // The manager is paused before the superclass's pause work, and released before the
        // superclass's destroy work.
        capture.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        capture.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If the scanner view handles the key and returns true, the activity's default key
        // handling is skipped.
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).onKeyDown(keyCode, event)
                || super.onKeyDown(keyCode, event)
    }
}
