package app.state

public sealed class ValueHolder(
    /**
     * The factory method that produces the value to hold.
     */
    public val factory: () -> Any?
)
