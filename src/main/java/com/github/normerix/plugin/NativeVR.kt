/*
 * Serves the bundled libv2sparkle.so from the native library directory as the plugin file vr-vpn.
 * The file is registered with mode 0755 and handed out read-only.
 */
package com.github.normerix.plugin

import android.net.Uri
import android.os.ParcelFileDescriptor

import app.util.text.builder.StringConcat
import com.github.shadowsocks.plugin.NativePluginProvider
import com.github.shadowsocks.plugin.PathProvider

import java.io.File
import java.io.FileNotFoundException

class NativeVR: NativePluginProvider() {

    override fun populateFiles(provider : PathProvider) = provider.addPath("vr-vpn", 0b111101101)

    /**
     * The !! throws NullPointerException if context is null, so this is only usable once the
     * provider has a context.
     */
    override fun getExecutable() = StringConcat.concat(StringBuilder(), context!!.applicationInfo.nativeLibraryDir, "/libv2sparkle.so")

    override fun openFile(uri : Uri?) : ParcelFileDescriptor {
        // Matching on uri?.path sends a null URI or a null path to the else branch.
        return when (uri?.path) {
            "/vr-vpn" -> ParcelFileDescriptor.open(File(getExecutable()), ParcelFileDescriptor.MODE_READ_ONLY)
            else -> throw FileNotFoundException()
        }
    }

}
