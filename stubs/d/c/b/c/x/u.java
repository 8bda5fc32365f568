package d.c.b.c.x;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.UnsupportedEncodingException;

// Stand-in for the storage path helpers.
public final class u {
    public static Uri a(FirebaseApp app, String url) throws UnsupportedEncodingException {
        Uri uri = Uri.parse(url);
        return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).encodedPath(h(e(uri.getPath()))).build();
    }

    public static String e(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    public static String h(String path) {
        return Uri.encode(path, "/");
    }
}
