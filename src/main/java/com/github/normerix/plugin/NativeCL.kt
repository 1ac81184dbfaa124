package com.github.normerix.plugin

import android.net.Uri
import android.os.ParcelFileDescriptor

import app.strings.PackedStrings

import c.d.a.e.b_2
import c.d.a.e.d_2

import java.io.File
import java.io.FileNotFoundException

class NativeCL : b_2() {

    override fun a(builder: d_2) {
        PackedStrings.get(908)
        // 0b111101101 equals octal 755.
        builder.a(PackedStrings.get(909), 0b111101101)
    }

    override fun a() = context?.applicationInfo?.nativeLibraryDir + PackedStrings.get(910)

    override fun a(uri: Uri?): ParcelFileDescriptor {
        // A null uri is rejected before its path is read, with the same exception as an unknown
        // path.
        uri ?: throw FileNotFoundException()
        return when (uri.path) {
            // Only this one path is served, and the file at a() is opened read-only.
            PackedStrings.get(911) -> ParcelFileDescriptor.open(File(a()), ParcelFileDescriptor.MODE_READ_ONLY)
            else -> throw FileNotFoundException()
        }
    }
}
