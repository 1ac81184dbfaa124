package com.github.normerix.plugin

import android.content.ContentResolver
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NativeVRTest {
    private val app = RuntimeEnvironment.getApplication()
    private val resolver: ContentResolver = app.contentResolver
    private val plugin = Uri.parse("content://com.unlimited.free.alrero.plugin.vr")
    @get:Rule val folder = TemporaryFolder()

    // The host app's part: list the plugin's files, ask for its executable, open the file.
    @Test
    fun hostListsFindsAndOpensTheExecutable() {
        app.applicationInfo.nativeLibraryDir = folder.root.path // Robolectric leaves it null
        resolver.query(plugin, null, null, null, null)!!.use {
            it.moveToNext()
            assertEquals("vr-vpn", it.getString(it.getColumnIndexOrThrow("path")))
            assertEquals("755", Integer.toOctalString(it.getInt(it.getColumnIndexOrThrow("mode"))))
            assertFalse(it.moveToNext())
        }
        val executable = resolver.call(plugin, "getExecutable", null, null)!!.getString("path")!!
        assertEquals(File(folder.root, "libv2sparkle.so").path, executable)

        File(executable).writeText("elf")
        val client = resolver.acquireContentProviderClient(plugin)!!
        // Robolectric's ParcelFileDescriptor.close needs java.io opened to it, so the stream closes the fd.
        val file = client.openFile(Uri.withAppendedPath(plugin, "vr-vpn"), "rw")!!
        assertThrows(IOException::class.java) { FileOutputStream(file.fileDescriptor).write(1) }
        assertEquals("elf", FileInputStream(file.fileDescriptor).use { it.reader().readText() })
        client.close()
    }

    @Test
    fun otherPathsAndNoPathAreNotFound() {
        assertThrows(FileNotFoundException::class.java) {
            resolver.openFileDescriptor(Uri.withAppendedPath(plugin, "vr-vpn2"), "r")
        }
        val provider = ShadowContentResolver.getProvider(plugin)
        assertThrows(FileNotFoundException::class.java) { provider.openFile(Uri.parse("opaque:vr-vpn"), "r") }
    }
}
