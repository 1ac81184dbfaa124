// Stand-in for an outside helper that no served library is known to hold: the plainest thing
// ApiRequest.create needs, where a request's answer is delivered, here an Executor that runs each
// task on the main thread.
package d.a.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class a_2 {
    public static Executor a() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
