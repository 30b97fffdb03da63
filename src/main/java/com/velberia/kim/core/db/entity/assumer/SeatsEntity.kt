/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package com.velberia.kim.core.db.entity.assumer

class SeatsEntity
