/*
 * Starts the local replacement app server (TaskCenterServer) when the program runs with the property
 * -Dtaskcenter.localserver=true, before the Application is created, and points the app's setting SERVER_URL and the
 * kits' service-entry setting woa.server (a run-time property) at it.
 * It serves no data itself.
 */
package localserver

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class LocalServerProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        TaskCenterServer.startForRun(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
