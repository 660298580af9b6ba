/*
 * Compose-observable holder for an IntStateValue. setValue writes the snapshot state first, then
 * passes the new value to onChange when one is given.
 */
package state

import androidx.compose.runtime.mutableStateOf

internal class IntState(
    value: IntStateValue,
    private val onChange: ((Int) -> Unit)?
) : IntStateHolder {
    private val state = mutableStateOf(value)
    override val value: IntStateValue
        get() = state.value

    fun setValue(newValue: IntStateValue) {
        state.value = newValue
        onChange?.invoke(newValue)
    }
}
