package d.c.d;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

// Stand-in for FirebaseApp: the default app is set up from the running application, whose
// string resource google_storage_bucket names its storage bucket.
public class d_2 {
    private static d_2 instance;
    public final Context b;
    public final a c;

    private d_2(Context context) {
        b = context;
        int bucket = context.getResources().getIdentifier("google_storage_bucket", "string", context.getPackageName());
        c = new a(bucket == 0 ? null : context.getString(bucket));
    }

    public static synchronized d_2 f() {
        Application application = ActivityThread.currentApplication();
        if (application != null && (instance == null || instance.b != application)) instance = new d_2(application);
        return instance;
    }

    public void a() {
    }

    // The app's options.
    public static class a {
        public final String f;

        a(String storageBucket) {
            f = storageBucket;
        }
    }
}
