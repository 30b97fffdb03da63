/*
 * Checks that ConstraintMaxWidthLayout can be built the way a LayoutInflater builds a view from an
 * XML tag: by its full class name, with an attribute set and no name prefix.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstraintMaxWidthLayoutTest {

    @Test
    fun theLayoutIsCreatedFromAnXmlTagAsTheInflaterCreatesIt() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>())
        // createView finds the class by name and calls its (Context, AttributeSet) constructor by
        // reflection; the empty Robolectric attribute set stands for a tag with no attributes, so
        // the test fails if that constructor is missing.
        val view = inflater.createView(ConstraintMaxWidthLayout::class.java.name, null, Robolectric.buildAttributeSet().build())
        assertTrue(view is ConstraintMaxWidthLayout)
    }
}
