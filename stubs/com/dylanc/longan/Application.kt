// Replacement for Longan's application holder (com.dylanc:longan is served by no registry here): the running Application.
@file:JvmName("ApplicationKt")

package com.dylanc.longan

import android.annotation.SuppressLint
import android.app.Application

/** The process's Application, as the framework's ActivityThread holds it. */
val application: Application
  @SuppressLint("PrivateApi")
  get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
