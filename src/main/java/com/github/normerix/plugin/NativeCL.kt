/*
 * Exposes one executable from the app's native library directory as a plugin file. populateFiles
 * registers a single path with mode 0755 (0b111101101). getExecutable builds that file's location.
 * openFile serves the file read-only when asked for the matching path.
 */
package com.github.normerix.plugin

import android.net.Uri
import android.os.ParcelFileDescriptor

import app.strings.PackedStrings

import com.github.shadowsocks.plugin.NativePluginProvider
import com.github.shadowsocks.plugin.PathProvider

import java.io.File
import java.io.FileNotFoundException

class NativeCL : NativePluginProvider() {

    override fun populateFiles(provider: PathProvider) {
        PackedStrings.get(908)
        provider.addPath(PackedStrings.get(909), 0b111101101)
    }

    override fun getExecutable() = context?.applicationInfo?.nativeLibraryDir + PackedStrings.get(910)

    override fun openFile(uri: Uri?): ParcelFileDescriptor {
        // A null URI fails the same way as an unknown path.
        uri ?: throw FileNotFoundException()
        return when (uri.path) {
            // Only this one path is served, and the file at getExecutable() is opened read-only.
            PackedStrings.get(911) -> ParcelFileDescriptor.open(File(getExecutable()), ParcelFileDescriptor.MODE_READ_ONLY)
            else -> throw FileNotFoundException()
        }
    }
}
