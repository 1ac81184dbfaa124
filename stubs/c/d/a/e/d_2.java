// Stand-in for the native-plugin library's collector of the plugin's files: a provider adds each
// file's path and its Unix mode here, and its base class (b_2) lists them to the host app.
package c.d.a.e;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d_2 {
    final Map<String, Integer> files = new LinkedHashMap<>();

    public void a(String path, int mode) {
        files.put(path, mode);
    }
}
