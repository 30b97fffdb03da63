/*
 * Captures ArrayList<Long> as a full generic TypeToken; the top-level private class is visible
 * only inside this file.
 */
package com.velberia.kim.core.db.converter

import com.google.gson.reflect.TypeToken

private class LongListTypeToken : TypeToken<ArrayList<Long>>()
