package d.c.d.z;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for Firebase Storage: bucket c of app b; all objects are kept in d by gs:// Uri.
public class c_2 {
    public static final Map<String, byte[]> d = new ConcurrentHashMap<>();
    public final FirebaseApp b;
    public final String c;

    private c_2(FirebaseApp app, String bucket) {
        b = app;
        c = bucket;
    }

    public static c_2 a(FirebaseApp app, Uri bucketUri) {
        return new c_2(app, bucketUri == null ? null : bucketUri.getAuthority());
    }

    public j_2 a(Uri uri) {
        return new j_2(uri, this);
    }

    // A reference from a gs:// Uri, which is also the download URL that e_2 gives.
    public j_2 a(String url) {
        // Unlike Firebase, a URL for another bucket is not rejected.
        return a(Uri.parse(url));
    }
}
