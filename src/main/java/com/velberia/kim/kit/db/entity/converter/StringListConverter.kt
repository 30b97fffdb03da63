/*
 * Binds ListConverter to String elements so string lists round-trip as JSON.
 */
package com.velberia.kim.kit.db.entity.converter

internal class StringListConverter : ListConverter<String>()
