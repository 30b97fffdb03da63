/*
 * Renders commonmark paragraphs for Markwon and treats those inside tight lists differently: they
 * skip blockStart and, when another list item follows, end with "  \n" rather than a blank line or
 * blockEnd.
 */
package com.norvavio.woa.lib.wmarkdown.handle

import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.Paragraph

class MarkdownParagraphVisitor : MarkwonVisitor.NodeVisitor<Paragraph> {

    companion object {
        private fun isInTightList(paragraph: Paragraph): Boolean {
            // The paragraph counts as tight only if its grandparent is a tight ListBlock, as in
            // paragraph → ListItem → ListBlock; a missing parent gives false.
            return ((paragraph.parent as Node?)?.parent as? ListBlock)?.isTight ?: false
        }
    }

    override fun visit(visitor: MarkwonVisitor, paragraph: Paragraph) {
        val inTightList = isInTightList(paragraph)

        if (!inTightList) {
            visitor.blockStart(paragraph)
        }

        val length = visitor.length()

        visitor.visitChildren(paragraph)

        // mark noWrap
        CoreProps.PARAGRAPH_IS_IN_TIGHT_LIST.set(visitor.renderProps(), inTightList)

        visitor.setSpansForNodeOptional(paragraph, length)
        val parent = paragraph.parent
        // The last item of a list, and any paragraph outside a list, closes with blockEnd instead.
        if (parent != null && visitor.hasNext(parent) && parent is ListItem) {
            if (!inTightList) {
                visitor.builder().append("\n\n")
            } else {
                // 使用 “  \n”
                visitor.builder().append("  \n")
            }
        } else {
            visitor.blockEnd(paragraph)
        }
    }
}
