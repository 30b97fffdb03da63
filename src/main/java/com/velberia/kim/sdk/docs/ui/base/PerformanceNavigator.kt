package com.velberia.kim.sdk.docs.ui.base

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The fragment navigator of PerformanceNavHostFragment; it serves the graphs' fragment
 * destinations, so it keeps the name "fragment".
 */
@Navigator.Name("fragment")
class PerformanceNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int
) : FragmentNavigator(context, manager, containerId)
