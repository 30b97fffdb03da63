/*
 * A NavHostFragment whose fragment navigator is a PerformanceNavigator built from this host's
 * context, child FragmentManager and container id.
 */
package com.velberia.kim.sdk.docs.ui.base

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

class PerformanceNavHostFragment : NavHostFragment() {

    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return PerformanceNavigator(requireContext(), childFragmentManager, id)
    }

}
