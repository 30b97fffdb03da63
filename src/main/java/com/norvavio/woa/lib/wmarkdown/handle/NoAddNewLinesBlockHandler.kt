package com.norvavio.woa.lib.wmarkdown.handle

import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Node

/**
 * Blocks are separated by a single line break instead of markwon's default blank line.
 */
class NoAddNewLinesBlockHandler : MarkwonVisitor.BlockHandler {

    override fun blockStart(visitor: MarkwonVisitor, node: Node) {
        visitor.ensureNewLine()
    }

    override fun blockEnd(visitor: MarkwonVisitor, node: Node) {
        if (visitor.hasNext(node)) {
            visitor.ensureNewLine()
        }
    }
}
