/*
 * Converts a department list to a JSON array of objects holding id, name, idPath and absPath
 * strings, and parses such text back into KIMUserInfo.Department values. The writer emits exactly
 * the four keys the reader looks for, so the two methods round-trip each other. Both map null
 * input to null. Both catch any Throwable, print it and return null, so callers see a failed
 * conversion only as a null result.
 */
package com.velberia.kim.kit.db.entity.converter

import android.util.JsonReader
import android.util.JsonWriter
import com.velberia.kim.kit.api.KIMUserInfo
import java.io.StringReader
import java.io.StringWriter

internal class DepartmentListConverter {
    /**
     * An empty list gives the text "[]", which stringToDepartmentList turns back into an empty
     * list rather than null.
     */
    fun departmentListToString(list: List<KIMUserInfo.Department>?): String? {
        if (list == null) {
            return null
        }
        return try {
            val out = StringWriter()
            JsonWriter(out).apply {
                beginArray()

                list.forEach {
                    beginObject()
                    name("id").value(it.id)
                    name("name").value(it.name)
                    name("idPath").value(it.idPath)
                    name("absPath").value(it.absPath)
                    endObject()
                }
                endArray()
                close()
            }
            out.toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    fun stringToDepartmentList(extraStr: String?): List<KIMUserInfo.Department>? {
        if (extraStr == null) {
            return null
        }
        return try {
            val departmentList = mutableListOf<KIMUserInfo.Department>()
            val departmentInfo = StringReader(extraStr)
            JsonReader(departmentInfo).apply {
                beginArray()
                while (hasNext()) {
                    // Each object starts from empty strings, so a key absent from the text leaves
                    // that field empty. Keys other than the four are skipped.
                    var id = ""
                    var name = ""
                    var idPath = ""
                    var absPath = ""
                    beginObject()

                    while (hasNext()) {
                        when (nextName()) {
                            "id" -> id = nextString() ?: ""
                            "name" -> name = nextString() ?: ""
                            "idPath" -> idPath = nextString() ?: ""
                            "absPath" -> absPath = nextString() ?: ""
                            else -> skipValue()
                        }
                    }

                    endObject()

                    departmentList.add(KIMUserInfo.Department(id, name, idPath, absPath))
                }
                endArray()
                close()
            }
            departmentList
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

}
