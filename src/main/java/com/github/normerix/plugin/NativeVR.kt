package com.github.normerix.plugin

import android.net.Uri
import android.os.ParcelFileDescriptor

import app.util.text.builder.StringConcat
import c.d.a.e.b_2
import c.d.a.e.d_2

import java.io.File
import java.io.FileNotFoundException

class NativeVR: b_2() {

    /**
     * 0b111101101 equals octal 755, the same value NativeCL passes.
     */
    override fun a(builder : d_2) = builder.a("vr-vpn", 0b111101101)

    /**
     * The !! throws when context is null, before any path is built.
     */
    override fun a() = StringConcat.concat(StringBuilder(), context!!.applicationInfo.nativeLibraryDir, "/libv2sparkle.so")

    override fun a(uri : Uri?) : ParcelFileDescriptor {
        // A null uri gives a null path, which falls to else and throws FileNotFoundException.
        return when (uri?.path) {
            "/vr-vpn" -> ParcelFileDescriptor.open(File(a()), ParcelFileDescriptor.MODE_READ_ONLY)
            else -> throw FileNotFoundException()
        }
    }

}
