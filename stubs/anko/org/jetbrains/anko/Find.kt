// Stand-in for Anko's org.jetbrains.anko.find (anko-commons), not served: the Activity's view with that id.
package org.jetbrains.anko

import android.app.Activity
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
