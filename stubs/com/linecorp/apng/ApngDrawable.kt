// Replacement for LINE's APNG drawable (com.linecorp:apng is served by no registry here): decodes an animated PNG's frames (with their dispose and blend rules) and plays them as an Animatable drawable; a plain PNG plays as one frame.
package com.linecorp.apng

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.CRC32

class ApngDrawable private constructor(
  private val frames: List<Bitmap>,
  private val delaysMillis: IntArray,
  private val loopCount: Int,
  private val width: Int,
  private val height: Int
) : Drawable(), Animatable {

  private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
  private var frameIndex = 0
  private var loops = 0
  private var running = false

  /** Bytes held by the decoded frames. */
  val allocationByteCount: Long
    get() = frames.sumOf { it.allocationByteCount.toLong() }

  private val nextFrame = Runnable {
    frameIndex++
    if (frameIndex >= frames.size) {
      frameIndex = 0
      loops++
      if (loopCount in 1..loops) {
        frameIndex = frames.size - 1
        running = false
        invalidateSelf()
        return@Runnable
      }
    }
    invalidateSelf()
    scheduleNext()
  }

  private fun scheduleNext() {
    if (running && frames.size > 1) {
      scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delaysMillis[frameIndex])
    }
  }

  override fun start() {
    if (running) return
    running = true
    loops = 0
    scheduleNext()
  }

  override fun stop() {
    running = false
    unscheduleSelf(nextFrame)
  }

  override fun isRunning(): Boolean = running

  /** Frees the frames; the drawable must not be drawn afterwards. */
  fun recycle() {
    stop()
    frames.forEach { it.recycle() }
  }

  override fun draw(canvas: Canvas) {
    val frame = frames[frameIndex]
    if (!frame.isRecycled) canvas.drawBitmap(frame, null, bounds, paint)
  }

  override fun getIntrinsicWidth(): Int = width

  override fun getIntrinsicHeight(): Int = height

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
    invalidateSelf()
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  companion object {
    private val SIGNATURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)

    private class Chunk(val type: String, val data: ByteArray)

    private class FrameControl(
      val width: Int, val height: Int, val x: Int, val y: Int,
      val delayMillis: Int, val dispose: Int, val blend: Int
    ) {
      val data = ArrayList<ByteArray>()
    }

    /** True when the resource is a PNG with an animation control (acTL) chunk. */
    @JvmStatic
    fun isApng(res: Resources, id: Int): Boolean =
      try {
        val chunks = readChunks(res.openRawResource(id).use { it.readBytes() })
        chunks != null && chunks.any { it.type == "acTL" }
      } catch (e: Exception) {
        false
      }

    /**
     * Decodes the APNG resource; [width] and [height] give the intrinsic size (the image's own
     * size where null). Throws IOException when the resource is no PNG.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decode(res: Resources, id: Int, width: Int? = null, height: Int? = null): ApngDrawable {
      val bytes = res.openRawResource(id).use { it.readBytes() }
      // A resource that is not a PNG fails here with IOException, while the library's decode
      // reports its decoding failures as its own ApngException.
      val chunks = readChunks(bytes) ?: throw IOException("not a PNG: resource $id")
      val ihdr = chunks.first { it.type == "IHDR" }.data
      val canvasWidth = ByteBuffer.wrap(ihdr).getInt(0)
      val canvasHeight = ByteBuffer.wrap(ihdr).getInt(4)
      val actl = chunks.firstOrNull { it.type == "acTL" }
      if (actl == null) {
        val single = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("bad PNG: resource $id")
        return ApngDrawable(listOf(single), intArrayOf(0), 1, width ?: canvasWidth, height ?: canvasHeight)
      }
      val loopCount = ByteBuffer.wrap(actl.data).getInt(4)
      val shared = chunks.filter { it.type == "PLTE" || it.type == "tRNS" || it.type == "gAMA" || it.type == "sRGB" }
      val controls = ArrayList<FrameControl>()
      var current: FrameControl? = null
      for (chunk in chunks) {
        when (chunk.type) {
          "fcTL" -> {
            val b = ByteBuffer.wrap(chunk.data)
            val num = b.getShort(20).toInt() and 0xffff
            val den = (b.getShort(22).toInt() and 0xffff).let { if (it == 0) 100 else it }
            current = FrameControl(
              b.getInt(4), b.getInt(8), b.getInt(12), b.getInt(16),
              (num * 1000 / den).coerceAtLeast(10), chunk.data[24].toInt(), chunk.data[25].toInt()
            ).also { controls.add(it) }
          }
          "IDAT" -> current?.data?.add(chunk.data)
          "fdAT" -> current?.data?.add(chunk.data.copyOfRange(4, chunk.data.size))
        }
      }
      val canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(canvasBitmap)
      val clear = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
      val source = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
      val frames = ArrayList<Bitmap>()
      val delays = IntArray(controls.size)
      controls.forEachIndexed { i, fc ->
        val png = buildPng(ihdr, fc.width, fc.height, shared, fc.data)
        val image = BitmapFactory.decodeByteArray(png, 0, png.size) ?: throw IOException("bad APNG frame $i: resource $id")
        val area = Rect(fc.x, fc.y, fc.x + fc.width, fc.y + fc.height)
        val previous = if (fc.dispose == 2) canvasBitmap.copy(Bitmap.Config.ARGB_8888, false) else null
        canvas.drawBitmap(image, null, area, if (fc.blend == 0) source else null)
        frames.add(canvasBitmap.copy(Bitmap.Config.ARGB_8888, false))
        delays[i] = fc.delayMillis
        when (fc.dispose) {
          1 -> canvas.drawRect(area, clear)
          2 -> previous?.let { canvas.drawBitmap(it, 0f, 0f, source) }
        }
        image.recycle()
      }
      canvasBitmap.recycle()
      return ApngDrawable(frames, delays, loopCount, width ?: canvasWidth, height ?: canvasHeight)
    }

    private fun readChunks(bytes: ByteArray): List<Chunk>? {
      if (bytes.size < 8 || !bytes.copyOfRange(0, 8).contentEquals(SIGNATURE)) return null
      val b = ByteBuffer.wrap(bytes)
      val chunks = ArrayList<Chunk>()
      var pos = 8
      while (pos + 8 <= bytes.size) {
        val length = b.getInt(pos)
        val type = String(bytes, pos + 4, 4, Charsets.US_ASCII)
        if (length < 0 || pos + 12 + length > bytes.size) break
        chunks.add(Chunk(type, bytes.copyOfRange(pos + 8, pos + 8 + length)))
        pos += 12 + length
        if (type == "IEND") break
      }
      return chunks
    }

    private fun buildPng(ihdr: ByteArray, w: Int, h: Int, shared: List<Chunk>, data: List<ByteArray>): ByteArray {
      val out = ByteArrayOutputStream()
      out.write(SIGNATURE)
      val header = ihdr.copyOf()
      ByteBuffer.wrap(header).putInt(0, w).putInt(4, h)
      writeChunk(out, "IHDR", header)
      shared.forEach { writeChunk(out, it.type, it.data) }
      data.forEach { writeChunk(out, "IDAT", it) }
      writeChunk(out, "IEND", ByteArray(0))
      return out.toByteArray()
    }

    private fun writeChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
      val typeBytes = type.toByteArray(Charsets.US_ASCII)
      out.write(ByteBuffer.allocate(4).putInt(data.size).array())
      out.write(typeBytes)
      out.write(data)
      val crc = CRC32().apply { update(typeBytes); update(data) }
      out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }
  }
}
