/*
 * Registers binders on a MultiTypeAdapter and calls createViewHolder and bindViewHolder by hand,
 * with no RecyclerView, to read what each binder wrote. The first test maps String to one binder
 * and Note to two binders chosen by a linker. The other tests check that an item class with no
 * binder throws and that insertBeforeItems prepends.
 */
package com.norvavio.woa.lib.wui.widget.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The multitype list: each item class finds its binder, one class may pick among several by a linker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiTypeAdapterTest {

    /**
     * A bare holder around whatever view the binder creates.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    class TextBinder(private val prefix: String) : ItemViewBinder<String, Holder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))
        /**
         * Writes the prefix, the item and getPosition, so the output shows which position the
         * binder sees for the holder.
         */
        override fun onBindViewHolder(holder: Holder, item: String) {
            (holder.itemView as TextView).text = prefix + item + "@" + getPosition(holder)
        }
    }

    class Note(val important: Boolean)

    @Test
    fun itemsAreBoundByTheirClassAndLinker() {
        val adapter = MultiTypeAdapter()
        adapter.register(String::class.java, TextBinder("s:"))
        val plain = object : ItemViewBinder<Note, Holder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))
            override fun onBindViewHolder(holder: Holder, item: Note) {
                (holder.itemView as TextView).text = "plain"
            }
        }
        val loud = object : ItemViewBinder<Note, Holder>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))
            override fun onBindViewHolder(holder: Holder, item: Note) {
                (holder.itemView as TextView).text = "LOUD"
            }
        }
        /**
         * The linker returns an index into the to() list: 0 picks plain and 1 picks loud, so
         * Note(false) binds as plain and Note(true) as LOUD.
         */
        adapter.register(Note::class.java).to(plain, loud).withLinker { _, note -> if (note.important) 1 else 0 }
        adapter.items = Items(listOf("a", Note(false), Note(true)))

        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        /**
         * Each position gets a holder built for its own view type and is bound directly; parent
         * only supplies a context and is never attached to a RecyclerView.
         */
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString()
        }
        /**
         * The string item reads s:a@-1 because getPosition reports -1 for a holder that was never
         * laid out in a RecyclerView.
         */
        assertEquals(listOf("s:a@-1", "plain", "LOUD"), texts)
        /**
         * Registering the binder links it back to the adapter it was registered on.
         */
        assertTrue(plain.adapter === adapter)
    }

    @Test(expected = IllegalStateException::class)
    fun anItemWithoutABinderIsRejected() {
        // 42 is an Int, a class with no registered binder, so asking for its view type throws
        // IllegalStateException.
        val adapter = MultiTypeAdapter(listOf(42))
        adapter.getItemViewType(0)
    }

    @Test
    fun insertBeforeItemsPutsNewItemsFirst() {
        val adapter = MultiTypeAdapter(listOf("b", "c"))
        // The new item goes before the list given to the constructor.
        adapter.insertBeforeItems(listOf("a"))
        assertEquals(listOf("a", "b", "c"), adapter.items)
    }
}
