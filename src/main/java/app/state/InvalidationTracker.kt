/*
 * Batches notices that a value holder was attached, reattached or removed, and defers the work
 * until the owner finishes applying changes. Each notice is kept as a node plus its visitor in
 * parallel vectors that share an index. flush walks the affected layout subtrees and collects the
 * compatibility nodes whose consumer element has read that visitor's value. Only after every walk
 * does it ask each collected node to refresh its consumer. Removals are walked before attachments.
 */
package app.state

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode

internal class InvalidationTracker(
    private val scheduler: Owner
) {
    /**
     * True while a FlushTask is registered but has not yet run, so a burst of schedule calls
     * registers only one listener.
     */
    private var dirty = false

    /**
     * pendingNodes[i] pairs with pendingVisitors[i]; the two vectors are appended to and cleared
     * together.
     */
    private val pendingNodes = MutableVector<BackwardsCompatNode>()
    private val pendingVisitors = MutableVector<ValueHolder>()

    /**
     * Holds each removed node's layout node, so the walk starts from the head of that layout
     * node's chain; removedVisitors[i] pairs with removedNodes[i].
     */
    private val removedNodes = MutableVector<LayoutNode>()
    private val removedVisitors = MutableVector<ValueHolder>()

    fun scheduleFlush() {
        if (!dirty) {
            dirty = true
            scheduler.registerOnEndApplyChangesListener(FlushTask())
        }
    }

    /**
     * The callback the owner invokes once it has finished applying changes.
     */
    private inner class FlushTask : Function0<Unit> {
        override operator fun invoke() {
            flush()
        }
    }

    fun scheduleAttach(
        node: BackwardsCompatNode,
        visitor: ValueHolder
    ) {
        pendingNodes += node
        pendingVisitors += visitor
        scheduleFlush()
    }

    fun scheduleReattach(
        node: BackwardsCompatNode,
        visitor: ValueHolder
    ) {
        pendingNodes += node
        pendingVisitors += visitor
        scheduleFlush()
    }

    fun scheduleRemoval(node: BackwardsCompatNode, visitor: ValueHolder) {
        removedNodes += node.requireLayoutNode()
        removedVisitors += visitor
        scheduleFlush()
    }

    fun flush() {
        // Reset first, so any schedule call made after this point registers a fresh listener.
        dirty = false

        // Consumer nodes that read one of the invalidated values
        val candidates = HashSet<DelegatableNode>()

        with(removedNodes) {
            forEachIndexed { index, value ->
                val visitor = removedVisitors[index]

                // Optimization: no need to visit subtree of an already detached node.
                if (value.nodes.head.isAttached) {
                    // visitSubtreeIf throws on an unattached start node, so the attach check above
                    // must stay in front of this call.
                    visitSubtreeIf(value.nodes.head, visitor, candidates)
                }
            }
        }

        removedNodes.clear()
        removedVisitors.clear()

        with(pendingNodes) {
            forEachIndexed { index, value ->
                val visitor = pendingVisitors[index]

                if (value.isAttached) {
                    visitSubtreeIf(value, visitor, candidates)
                }
            }
        }

        pendingNodes.clear()
        pendingVisitors.clear()

        // Only BackwardsCompatNode instances are ever added, so the cast holds. Because candidates
        // is a set, a node that read several invalidated values is updated once.
        candidates.forEach {
            (it as BackwardsCompatNode).updateModifierLocalConsumer()
        }
    }

    private fun visitSubtreeIf(
        node: Modifier.Node,
        visitor: ValueHolder,
        set: MutableSet<DelegatableNode>
    ) {
        val mask = NodeKind<DelegatableNode>(32).mask
        if (!node.node.isAttached) {
            throwIllegalStateException("visitSubtreeIf called on an unattached node")
        }
        val stack = MutableVector<Modifier.Node>(16)

        // start from the first child; without one, continue with the layout children
        val child = node.node.child
        if (child == null) {
            stack.addLayoutNodeChildren(node.node)
        } else {
            stack.add(child)
        }
        outer@ while (stack.isNotEmpty()) {
            val subtreeNode = stack.removeAt(stack.size - 1)
            // A chain whose aggregate kinds lack the mask holds no matching node, so only its
            // layout children are queued.
            if ((subtreeNode.aggregateChildKindSet and mask) == 0) {
                stack.addLayoutNodeChildren(subtreeNode)
                continue
            }

            var delegatingNode: Modifier.Node? = subtreeNode
            while (delegatingNode != null) {
                if ((delegatingNode.kindSet and mask) != 0) {
                    // visit every matching node, following the delegates of delegating nodes
                    var current: Modifier.Node? = delegatingNode
                    var branches: MutableVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is DelegatableNode) {
                            if (current is BackwardsCompatNode) {
                                if (current.element is ValueConsumer && current.readValues.contains(visitor)) {
                                    set.add(current)
                                }
                            }
                            // A node whose visitor matches ends this branch. The continue skips
                            // the rest of the chain and also the push of its layout children at
                            // the end of the outer loop.
                            if (current.nodeVisitor.matches(visitor)) {
                                continue@outer
                            }
                        } else if ((current.kindSet and mask) != 0 && current is DelegatingNode) {
                            // Example: with delegates A (matches the mask), B (does not) and C
                            // (matches), A becomes current at count 1. At C the count reaches 2,
                            // so A and C are saved in branches and current is cleared; the walk
                            // then resumes from C, and later from A.
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and mask) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = MutableVector<Modifier.Node>(16)
                                        }
                                        if (current != null) {
                                            branches.add(current)
                                            current = null
                                        }
                                        branches.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // Resumes from the most recently saved delegate branch.
                        current = branches.pop()
                    }
                }
                delegatingNode = delegatingNode.child
            }

            // Reached only when no node in this chain matched the visitor.
            stack.addLayoutNodeChildren(subtreeNode)
        }
    }
}
