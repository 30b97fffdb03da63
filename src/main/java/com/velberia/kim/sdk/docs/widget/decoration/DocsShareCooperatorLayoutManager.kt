package com.velberia.kim.sdk.docs.widget.decoration

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the cooperator avatars of a share row out side by side in one horizontal line.
 */
class DocsShareCooperatorLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false)
