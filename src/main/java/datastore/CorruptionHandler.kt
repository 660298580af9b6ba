package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * [CorruptionHandler] that always replaces corrupt data with the given new data.
 *
 * @property produceNewData Function to produce new data given the
 * corruption exception
 */
class ReplacingCorruptionHandler<T>(
        private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    /**
     * The returned value replaces the corrupt data; anything produceNewData throws propagates to
     * DataStore.
     */
    override suspend fun handleCorruption(ex: CorruptionException) =
            produceNewData(ex)
}
