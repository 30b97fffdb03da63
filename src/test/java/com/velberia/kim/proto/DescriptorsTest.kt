/*
 * Finds the compiled proto classes directory three levels above Event.class and turns every
 * top-level .class file below it into a class name. For each GeneratedMessageV3 subclass it fills
 * every descriptor field with a value that is not the default, then serialises, parses back and
 * compares. The field count is also checked, and the run must cover more than 300 message classes.
 */
package com.velberia.kim.proto

import android.app.Application
import com.google.protobuf.ByteString
import com.google.protobuf.Descriptors.FieldDescriptor
import com.google.protobuf.Descriptors.FieldDescriptor.JavaType
import com.google.protobuf.GeneratedMessageV3
import com.google.protobuf.Message
import com.google.protobuf.StringValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every message class of com.velberia.kim.proto (the given ones and those protoc makes from src/main/proto) sets
 * each field of its descriptor through reflection and reads it back from bytes: the classes and the descriptors
 * of their outer classes agree field by field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DescriptorsTest {

    /**
     * Gives a non-default value for each field type, because proto3 leaves scalars at their
     * default out of allFields. An enum gets its last value, which is the default only when the
     * enum has a single value. A message field gets a sub-builder with its non-repeated scalar
     * fields filled one level deep.
     */
    private fun sample(f: FieldDescriptor, b: Message.Builder): Any = when (f.javaType!!) {
        JavaType.INT -> 7
        JavaType.LONG -> 1234567890123L
        JavaType.FLOAT -> 1.5f
        JavaType.DOUBLE -> 2.5
        JavaType.BOOLEAN -> true
        JavaType.STRING -> "值"
        JavaType.BYTE_STRING -> ByteString.copyFromUtf8("b")
        JavaType.ENUM -> f.enumType.values.last()
        JavaType.MESSAGE -> b.newBuilderForField(f).let { sub ->
            if (f.messageType.fullName == "google.protobuf.Any") return com.google.protobuf.Any.pack(StringValue.of("x"))
            f.messageType.fields.filter { !it.isRepeated && it.javaType != JavaType.MESSAGE }
                .forEach { sub.setField(it, sample(it, sub)) }
            sub.build()
        }
    }

    @Test
    fun everyMessageSetsAndReadsBackEachField() {
        // The path goes resource v3 to event to proto, so root is the proto directory. This
        // requires the classes to be plain files on disk, since toURI cannot point into a jar.
        val root = File(javaClass.classLoader!!.getResource("com/velberia/kim/proto/event/v3/Event.class")!!.toURI())
            .parentFile.parentFile.parentFile
        // Nested classes, whose names contain '$', are skipped. For example, event/v3/Event.class
        // maps to com.velberia.kim.proto.event.v3.Event.
        val names = root.walk().filter { it.name.endsWith(".class") && '$' !in it.name }
            .map { "com.velberia.kim.proto." + it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
            .toList()
        var checked = 0
        for (name in names) {
            val cls = Class.forName(name)
            // Classes that are not messages are skipped, such as outer holder classes and enums.
            if (!GeneratedMessageV3::class.java.isAssignableFrom(cls)) continue
            val default = cls.getMethod("getDefaultInstance").invoke(null) as Message
            val b = default.toBuilder()
            for (f in default.descriptorForType.fields) {
                // Each repeated field gets exactly one element.
                if (f.isRepeated) b.addRepeatedField(f, sample(f, b)) else b.setField(f, sample(f, b))
            }
            val msg = b.build()
            assertEquals(name, msg, default.parserForType.parseFrom(msg.toByteArray()))
            // A single-value enum cannot be set away from its default, so such fields are added to
            // the count. For example, 5 fields with one such enum need allFields of 4, and 4 + 1 =
            // 5.
            assertEquals(name, default.descriptorForType.fields.size, msg.allFields.size +
                default.descriptorForType.fields.count { !it.isRepeated && it.javaType == JavaType.ENUM && it.enumType.values.size == 1 })
            checked++
        }
        // The count goes into the failure message.
        assertTrue("checked $checked", checked > 300)
    }
}
