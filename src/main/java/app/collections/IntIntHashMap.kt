/*
 * An open-addressing map from Int to Int that keeps one control byte per slot, packed eight to a
 * Long and scanned eight at a time. Each key's scrambled hash is split in two: the high bits
 * choose where probing starts, and the low 7 bits are stored in the control byte for quick
 * matching. findOrInsertSlot probes groups with a growing stride and returns either the existing
 * slot or the bitwise inverse of a newly claimed one. When growthLeft runs out, rehashIfNeeded
 * either compacts deleted slots in place or resizes.
 */
package app.collections

import checks.Preconditions
import kotlin.math.max

class IntIntHashMap @JvmOverloads constructor(capacity: Int = 6) : BaseHashMap() {

    /**
     * Counts how many more inserts may take a 0x80 slot before a rehash is needed. Reusing a 0xFE
     * slot does not lower it.
     */
    private var growthLeft: Int = 0

    init {
        if (capacity < 0) Preconditions.throwIllegalArgument("Capacity must be a positive value.")
        // A negative capacity throws. Otherwise unloadedCapacity converts the requested entry
        // count into a table size.
        allocateArrays(HashTableSupport.unloadedCapacity(capacity))
    }

    private fun rehashIfNeeded() {
        // Compacts in place only when capacity is above 8 and size is at most 25/32 of capacity;
        // otherwise the table grows. Example: with capacity 15, size 11 gives 352 ≤ 375 and
        // compacts, while size 12 gives 384 > 375 and resizes. ULong arithmetic keeps the products
        // from overflowing.
        if (capacity > 8 && size.toULong() * 32u <= capacity.toULong() * 25u) cleanupDeleted() else resize(HashTableSupport.nextCapacity(capacity))
    }

    private fun cleanupDeleted() {
        val control = this.control
        val capacity = this.capacity
        val keys = this.keys
        val values = this.values
        // After this call, 0xFE marks an entry still waiting to be placed and 0x80 marks a free
        // slot.
        HashTableSupport.prepareForCleanup(control, capacity)
        var i = 0
        var deletedIndex = -1
        while (i != capacity) {
            val controlAtIndex = (control[i shr 3] shr ((i and 7) shl 3)) and 0xFF
            if (controlAtIndex == 0x80L) {
                deletedIndex = i
            } else if (controlAtIndex == 0xFEL) {
                val hashCode = (keys[i].hashCode() * 0xCC9E2D51.toInt()).let { h2 -> h2 xor (h2 shl 16) }
                val hash = hashCode ushr 7
                val firstEmptyIndex = findEmptySlot(hash)
                // Converts both the target slot and the current slot into probe distances from the
                // home slot, masked by capacity, so they can be compared by group.
                val rehashedFirstEmptySlotIndex = firstEmptyIndex - (hash and capacity) and capacity
                // The entry only has to move when its new slot lies in another probe group
                if (rehashedFirstEmptySlotIndex / 8 != (i - (hash and capacity) and capacity) / 8) {
                    // If the target slot is free, the entry moves there and its old slot is freed.
                    if (((control[firstEmptyIndex shr 3] shr ((firstEmptyIndex and 7) shl 3)) and 0xFF) == 0x80L) {
                        control[firstEmptyIndex shr 3] = hashCode.and(0x7F).toLong().shl((firstEmptyIndex and 7) shl 3) or (control[firstEmptyIndex shr 3] and (0xFFL shl ((firstEmptyIndex and 7) shl 3)).inv())
                        control[i shr 3] = (control[i shr 3] and (0xFFL shl ((i and 7) shl 3)).inv()) or (0x80L shl ((i and 7) shl 3))
                        keys[firstEmptyIndex] = keys[i]
                        keys[i] = 0
                        values[firstEmptyIndex] = values[i]
                        values[i] = 0
                        deletedIndex = i
                    } else {
                        control[firstEmptyIndex shr 3] = hashCode.and(0x7F).toLong().shl((firstEmptyIndex and 7) shl 3) or (control[firstEmptyIndex shr 3] and (0xFFL shl ((firstEmptyIndex and 7) shl 3)).inv())
                        if (deletedIndex == -1) deletedIndex = HashTableSupport.findFirstEmptySlot(control, i + 1, capacity)
                        keys[deletedIndex] = keys[firstEmptyIndex]
                        keys[firstEmptyIndex] = keys[i]
                        keys[i] = keys[deletedIndex]
                        values[deletedIndex] = values[firstEmptyIndex]
                        values[firstEmptyIndex] = values[i]
                        values[i] = values[deletedIndex]
                        i--
                    }
                    // Mirror the first group into the trailing word
                    control[control.lastIndex] = (control[0] and 0x00ffffffffffffffL) or (9223372036854775808uL.toLong())
                } else {
                    // Still in the same probe group, so only its hash byte is rewritten and it
                    // keeps its slot.
                    control[i shr 3] = hashCode.and(0x7F).toLong().shl((i and 7) shl 3) or ((0xFFL shl ((i and 7) shl 3)).inv() and control[i shr 3])
                    control[control.lastIndex] = (control[0] and 0x00ffffffffffffffL) or (9223372036854775808uL.toLong())
                }
            }
            i++
        }
        updateGrowthLeft()
    }

    /**
     * Returns the first slot on the probe path whose control byte has the top bit set and bit 0
     * clear. That matches 0x80 and 0xFE but not the 0xFF sentinel.
     */
    private fun findEmptySlot(hash: Int): Int {
        val capacity = capacity
        val control = control
        var index = hash.and(capacity)
        var probeCount = 0
        while (true) {
            // Eight control bytes starting at index, read across two words
            val group = ((control[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and
                    (-((index and 7) shl 3).toLong() shr 63)) or (control[index shr 3] ushr ((index and 7) shl 3))
            val match = group and (group.inv() shl 7) and 0x8080808080808080uL.toLong()
            if (match != 0L) {
                // The lowest matching bit is converted to a byte offset within the group and then
                // wrapped by the capacity mask.
                return index.plus(match.countTrailingZeroBits() shr 3).and(capacity)
            }
            probeCount += 8
            // The stride grows by 8 each round, so probing visits index+8, +24, +48 and so on, all
            // masked by capacity.
            index = index.plus(probeCount).and(capacity)
        }
    }

    private fun findOrInsertSlot(key: Int): Int {
        val hashCode = (key.hashCode() * 0xCC9E2D51.toInt()).let { h2 -> h2 xor (h2 shl 16) }
        val hash = hashCode ushr 7
        val position = hashCode.and(0x7F)
        var capacity = capacity
        var index = hash.and(capacity)
        var probeCount = 0

        while (true) {
            val group = ((control[(index shr 3) + 1] shl (64 - ((index and 7) shl 3))) and
                    (-((index and 7) shl 3).toLong() shr 63)) or (control[index shr 3] ushr ((index and 7) shl 3))
            // Broadcasts the 7-bit hash to all eight bytes. The xor zeroes every byte that
            // matches, and the zero-byte trick flags it. False positives are possible, so every
            // candidate key is compared.
            val match = ((group xor position.toLong() * 0x0101010101010101uL.toLong()).let { x -> (x.inv() and (x.minus(0x0101010101010101L))) } and 0x8080808080808080uL.toLong())
            var matchInt = match
            while (matchInt != 0L) {
                val targetSlot = index.plus(matchInt.countTrailingZeroBits().shr(3)).and(capacity)
                if (keys[targetSlot] == key) {
                    return targetSlot
                }
                matchInt = matchInt.and(matchInt.minus(1L))
            }

            // Any empty byte in the group ends the probe sequence
            val emptyMatch = group and (group.inv() shl 6) and 0x8080808080808080uL.toLong()
            if (emptyMatch != 0L) {
                var firstEmptySlot = findEmptySlot(hash)
                // With no budget left, inserting into a 0x80 slot first triggers a rehash. Reusing
                // a deleted 0xFE slot needs no rehash. After the rehash the slot is searched
                // again.
                if (growthLeft == 0 && ((this.control[firstEmptySlot shr 3] shr ((firstEmptySlot and 7) shl 3)) and 0xFF) != 0xFEL) {
                    rehashIfNeeded()
                    firstEmptySlot = findEmptySlot(hash)
                }
                size++
                growthLeft -= if (((control[firstEmptySlot shr 3] shr ((firstEmptySlot and 7) shl 3)) and 0xFF) == 0x80L) 1 else 0
                capacity = this.capacity
                val value = position.toLong().shl((firstEmptySlot and 7) shl 3) or (control[firstEmptySlot shr 3] and (0xFFL shl ((firstEmptySlot and 7) shl 3)).inv())
                control[firstEmptySlot shr 3] = value
                // Writes the same word to the trailing copy of the first group. Example: with
                // capacity 7 and slot 3, ((3−7)&7)+7 = 11 and 11>>3 = 1, which is the mirror word.
                // For slots past the first group, this expression points back to the slot's own
                // word.
                control[((firstEmptySlot.minus(7).and(capacity)).plus(capacity and 7)) shr 3] = value

                // The result is negative to mark a new slot. Example: slot 5 returns −6, and
                // putValue inverts it back to 5.
                return firstEmptySlot.inv()
            }

            probeCount += 8
            index = index.plus(probeCount).and(capacity)
        }
    }

    private fun updateGrowthLeft() {
        // Uses the current size, so in resize the budget already counts the entries about to be
        // reinserted.
        growthLeft = HashTableSupport.loadedCapacity(currentCapacity()) - size
    }

    private fun initControlBytes(size: Int) {
        // Allocates (capacity+15)&~7 bytes in words, leaving room for a mirror group. Example:
        // capacity 7 gives 2 words. Every byte then starts free.
        control = if (size == 0) HashTableSupport.EMPTY_GROUP else LongArray(size.plus(15).and(7.inv()) shr 3).also { it.fill(9187201950435737471.inv()) }
        // Puts the 0xFF sentinel byte just past the last slot.
        control[size shr 3] = control[size shr 3] and (0xFFL shl ((size and 7) shl 3)).inv() or (0xFFL shl ((size and 7) shl 3))
        updateGrowthLeft()
    }

    private fun allocateArrays(size: Int) {
        capacity = if (size > 0) max(7, HashTableSupport.normalizeCapacity(size)) else 0
        initControlBytes(capacity)
        keys = IntArray(capacity)
        values = IntArray(capacity)
    }

    private fun resize(size: Int) {
        val oldControl = control
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = capacity
        // size is left unchanged because every live entry is reinserted below.
        allocateArrays(size)

        for (oldIndex in 0 until oldCapacity) {
            // Control bytes below 0x80 are live entries. Free, deleted and sentinel bytes are
            // skipped.
            if (((oldControl[oldIndex shr 3] shr ((oldIndex and 7) shl 3)) and 0xFF) < 0x80) {
                val key = oldKeys[oldIndex]
                val hashCode = (key.hashCode() * 0xCC9E2D51.toInt()).let { h -> h xor (h shl 16) }
                // Keys are already unique, so no key comparison is needed, only an empty slot.
                val newIndex = findEmptySlot(hashCode.ushr(7))
                var newCapacity = this.capacity
                val value = hashCode.and(0x7F).toLong().shl((newIndex and 7) shl 3) or (control[newIndex shr 3] and (0xFFL shl ((newIndex and 7) shl 3)).inv())
                control[newIndex shr 3] = value
                control[((newIndex.minus(7).and(newCapacity)).plus(newCapacity and 7)) shr 3] = value
                keys[newIndex] = oldKeys[oldIndex]
                values[newIndex] = oldValues[oldIndex]
            }
        }
    }

    /**
     * Only the control bytes and sentinel are reset. Old keys and values stay in the arrays but
     * can no longer be reached.
     */
    fun resetAll() {
        size = 0
        if (control !== HashTableSupport.EMPTY_GROUP) {
            control.fill(9187201950435737471.inv())
            control[capacity shr 3] = control[capacity shr 3] and (0xFFL shl ((capacity and 7) shl 3)).inv() or (0xFFL shl ((capacity and 7) shl 3))
        }
        updateGrowthLeft()
    }

    /**
     * Overwrites the value when the key exists, otherwise inserts the key.
     */
    fun putValue(key: Int, value: Int) {
        var index = findOrInsertSlot(key)
        if (index < 0) index = index.inv()
        keys[index] = key
        values[index] = value
    }
}
