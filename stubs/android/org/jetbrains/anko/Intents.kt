/*
 * Stand-in for Anko's startActivity, which no registry here serves: the one call the app makes.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent

inline fun <reified T : Activity> Activity.startActivity() = startActivity(Intent(this, T::class.java))
