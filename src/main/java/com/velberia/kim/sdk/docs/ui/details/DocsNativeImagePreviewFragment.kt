package com.velberia.kim.sdk.docs.ui.details
