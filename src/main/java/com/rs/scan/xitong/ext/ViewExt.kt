/*
 * Click shorthand: the block receives the clicked view on each tap.
 */
package com.rs.scan.xitong.ext

import android.view.View

fun View.click(block: (View) -> Unit) = setOnClickListener(block)
