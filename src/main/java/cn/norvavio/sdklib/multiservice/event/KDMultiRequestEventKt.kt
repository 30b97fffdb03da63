/*
 * String constants naming events, exposed to Java under the fixed class name that @file:JvmName
 * sets.
 */
@file:JvmName("KDMultiRequestEventKt")

package cn.norvavio.sdklib.multiservice.event

const val multi_event_local_file = "local_file"

const val multi_event_check_preload_channel = "check_preload_channel"

const val multi_event_send_preload_channel = "send_preload_channel"

const val multi_event_request_preload_data_send = "request_preload_data_send"
