/*
 * Sealed base whose subclasses resolve a ValueHolder's value and test for matches.
 */
package app.state

public sealed class NodeVisitor {
    public abstract fun resolve(node: ValueHolder): Any?

    public abstract fun matches(node: ValueHolder): Boolean
}
