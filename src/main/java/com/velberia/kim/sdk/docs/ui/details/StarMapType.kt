/*
 * Gson type token for deserialising a String-to-String map.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.google.gson.reflect.TypeToken

class StarMapType : TypeToken<Map<String, String>>()
