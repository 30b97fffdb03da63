/*
 * Output helpers for extraction: a stream chosen by API level, and renaming a file's last path
 * segment.
 */
package cn.norvavio.sdklib.extensionfunction.decompress

import android.os.Build
import java.io.File
import java.io.OutputStream
import kotlin.io.path.outputStream

internal fun File.compatOutputStream(): OutputStream {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    this.toPath().outputStream()
  } else {
    this.outputStream()
  }
}

fun File.newNameFile(mapOutFileName: (String) -> String):File{
  var newName = this.name
  try {
    newName = mapOutFileName.invoke(newName)
  } catch (e:Exception){}
  // A throwing mapper keeps the original name; "dir/a.txt" mapped to "b.txt" becomes "dir/b.txt".
  return File(this.path.replaceAfterLast("/",newName,newName))
}
