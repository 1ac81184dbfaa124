// Stand-in for the native-plugin library's collector of the plugin's files: a provider adds each
// file's path and its Unix mode here, and its base class (NativePluginProvider) lists them to the
// host app.
package com.github.shadowsocks.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PathProvider {
    final Map<String, Integer> files = new LinkedHashMap<>();

    public void addPath(String path, int mode) {
        files.put(path, mode);
    }
}
