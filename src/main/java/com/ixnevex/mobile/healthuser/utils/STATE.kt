/*
 * Shared integer codes for operation states: fail, succeed, start, end, show and dismiss.
 */
package com.ixnevex.mobile.healthuser.utils

//状态
const val STATE_FAIL = 0
const val STATE_SUCCEED = 1
const val STATE_START = 2
const val STATE_END = 3
const val STATE_SHOW = 4
const val STATE_DISMISS = 5
