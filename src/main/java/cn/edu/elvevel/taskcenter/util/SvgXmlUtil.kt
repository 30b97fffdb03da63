/*
 * Keeps an in-memory map from numeric icon id to a standalone SVG string, filled from a JSON copy
 * in CommonDataStore, the bundled base.svg asset and XML passed in later. Each <symbol> block
 * found by regex becomes an <svg> element whose width and height both take the symbol's width
 * value, with the symbol tags and "xlink:" prefixes stripped. getSvg and updateMap fill the empty
 * map lazily through initBaseSvg, updateCache writes the whole map back as JSON, and clearCache
 * empties both. generateOneXml separately serializes gradient and path beans into a fixed 28x28
 * SVG document.
 */
package cn.edu.elvevel.taskcenter.util

import android.util.Xml
import base.BaseApp
import cn.edu.elvevel.taskcenter.bean.SvgG
import cn.edu.elvevel.taskcenter.bean.SvgLinearGradient
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import util.CommonDataStore

/**
 * 用于解析Svg资源
 *
 */
object SvgXmlUtil {
    /**
     * Shared by every method here; keys are parsed symbol ids, values are SVG markup or, through
     * updateMap, an http string stored unchanged.
     */
    private val svgMap = HashMap<Int, String>()

    /**
     * Merges the cached map first and stops if that gives more than 99 entries; otherwise base.svg
     * is parsed and its entries overwrite cached ones with the same id. An exception is printed
     * and keeps whatever was already added.
     */
    fun initBaseSvg() {
        try {
            val json = CommonDataStore.getData("SVG_CACHE", "")
            if (!json.isNullOrEmpty()) {
                val map: HashMap<Int, String> = Global.gson.fromJson(json, object : TypeToken<HashMap<Int, String>>() {}.type)
                svgMap.putAll(map)
                if (svgMap.size > 99) return
            }

            val input = BaseApp.instance.resources.assets.open("base.svg")
            val byteStream = ByteArrayOutputStream()
            var len: Int
            val buffer = ByteArray(1024)
            // Copies the asset in 1024-byte chunks; `also` assigns len before it is compared with
            // -1, the end-of-stream result.
            while (input.read(buffer).also { len = it } != -1) {
                byteStream.write(buffer, 0, len)
            }
            input.close()
            val svgStr = byteStream.toString("UTF-8")
            byteStream.close()

            // The lazy [\s\S]+? crosses newlines but stops at the first closing tag, so each
            // symbol is a separate match.
            val pattern = Regex("<symbol[\\s\\S]+?</symbol>")
            val matcher = pattern.findAll(svgStr)

            // Lookarounds keep only the digits, so id="12" yields 12 and a symbol without a
            // numeric id is skipped; width matches only when directly followed by `" height=`,
            // otherwise "28" is used.
            val idPattern = Regex("(?<=id=\")\\d+(?=\")")
            val widthPattern = Regex("(?<=width=\")\\d+(?=\" height=)")
            matcher.forEach { result ->
                var id = idPattern.find(result.value)?.value?.toInt() ?: return@forEach
                var width = widthPattern.find(result.value)?.value ?: "28"
                // Example: <symbol id="5" width="32" height="32"><use xlink:href="#a"/></symbol>
                // becomes <svg width="32" height="32"><use href="#a"/></svg>, because the
                // opening-tag regex removes everything up to the first '>'.
                svgMap[id] = "<svg width=\"$width\" height=\"$width\">" + result.value.replace(Regex("<symbol[\\s\\S]+?>"), "").replace("</symbol>", "").replace("xlink:", "") + "</svg>"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the same extraction on caller XML, adds every entry to the shared map, then returns the
     * entry for iconId, which may come from an earlier load or be null.
     */
    fun parseXml(xml: String, iconId: Int): String? {
        val pattern = Regex("<symbol[\\s\\S]+?</symbol>")
        val matchers = pattern.findAll(xml)

        val idPattern = Regex("(?<=id=\")\\d+(?=\")")
        val widthPattern = Regex("(?<=width=\")\\d+(?=\" height=)")
        matchers.forEach {
            val idInt = idPattern.find(it.value)?.value?.toInt() ?: return@forEach
            val width = widthPattern.find(it.value)?.value ?: "28"
            svgMap[idInt] = "<svg width=\"$width\" height=\"$width\">" + it.value.replace(Regex("<symbol[\\s\\S]+?>"), "").replace("</symbol>", "").replace("xlink:", "") + "</svg>"
        }
        return svgMap[iconId]
    }

    /**
     * A value starting with "http" is stored unchanged as the icon's entry, so getSvg can later
     * return a URL instead of markup; anything else goes through parseXml.
     */
    fun updateMap(xml: String, iconId: Int): String? {
        if (svgMap.isEmpty()) {
            initBaseSvg()
        }
        return if (xml.startsWith("http")) {
            svgMap[iconId] = xml
            xml
        } else
            parseXml(xml, iconId)
    }

    /**
     * Loads only when the map is empty, so after clearCache the next call reloads from the asset,
     * since the cache string is then empty.
     */
    fun getSvg(id: Int): String? {
        if (svgMap.isEmpty()) {
            initBaseSvg()
        }
        return svgMap[id]
    }

    /**
     * Stores the whole map, http entries included; initBaseSvg reads it back with a matching
     * HashMap<Int, String> TypeToken.
     */
    fun updateCache() {
        CommonDataStore.putData("SVG_CACHE", Global.gson.toJson(svgMap))
    }

    fun clearCache() {
        svgMap.clear()
        CommonDataStore.putData("SVG_CACHE", "")
    }

    /**
     * Writes an XML declaration with standalone true, a 28x28 svg root, one linearGradient per
     * entry with its stops, then one path per SvgG path; stroke, stroke-width and fill-rule are
     * written only when non-null. Returns the UTF-8 bytes, or null after printing the exception.
     */
    fun generateOneXml(gradients: List<SvgLinearGradient>, svgG: SvgG): ByteArray? {
        try {
            val xmlSerializer = Xml.newSerializer()
            val out = ByteArrayOutputStream()
            xmlSerializer.setOutput(out, "utf-8")
            xmlSerializer.startDocument("utf-8", true)
            //生成svg
            xmlSerializer.startTag(null, "svg")
            xmlSerializer.attribute(null, "width", "28")
            xmlSerializer.attribute(null, "height", "28")
            //生成linearGradients
            for (linearGradient in gradients) {
                xmlSerializer.startTag(null, "linearGradient")
                xmlSerializer.attribute(null, "id", linearGradient.id)
                xmlSerializer.attribute(null, "x1", linearGradient.x1)
                xmlSerializer.attribute(null, "y1", linearGradient.y1)
                xmlSerializer.attribute(null, "x2", linearGradient.x2)
                xmlSerializer.attribute(null, "y2", linearGradient.y2)
                //生成 stop
                for (stop in linearGradient.stops) {
                    xmlSerializer.startTag(null, "stop")
                    xmlSerializer.attribute(null, "stop-color", stop.stop_color)
                    xmlSerializer.attribute(null, "offset", stop.offset)
                    xmlSerializer.endTag(null, "stop")
                }
                xmlSerializer.endTag(null, "linearGradient")
            }
            //生成paths
            for (path in svgG.paths) {
                xmlSerializer.startTag(null, "path")
                xmlSerializer.attribute(null, "d", path.d)
                path.stroke?.let { xmlSerializer.attribute(null, "stroke", it) }
                path.stroke_width?.let { xmlSerializer.attribute(null, "stroke-width", it) }
                xmlSerializer.attribute(null, "fill", path.fill)
                path.fill_rule?.let { xmlSerializer.attribute(null, "fill-rule", it) }
                xmlSerializer.endTag(null, "path")
            }
            xmlSerializer.endTag(null, "svg")
            xmlSerializer.endDocument()
            return out.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
