package storage

import fileio.FileSystem
import fileio.Path
import fileio.buffer

import scope.WriteScope

class FileStorage(
    fileSystem: FileSystem,
    path: Path,
    serializer: Serializer
) : BaseStorage(fileSystem, path, serializer), WriteScope {
    override suspend fun writeData(data: Any?) {
        checkNotClosed()
        // The closed check runs before opening, so a closed storage never opens a handle. The
        // nested use blocks close the writer before the handle.
        val handle = fileSystem.openHandle(path)
        handle.use {
            it.sink().buffer().use { writer ->
                serializer.serialize(data, writer)

                // the buffered bytes reach the handle, which is then flushed, before both close
                writer.flush()
                it.flush()
            }
        }
    }
}
