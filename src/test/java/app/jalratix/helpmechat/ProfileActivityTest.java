/*
 * Holds a signed-in profile's fields.
 */
package app.jalratix.helpmechat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.provider.FirebaseInitProvider;

import d.c.d.l.h0.b0;
import d.c.d.r.c_2;
import d.c.d.r.o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * One in-memory database serves the whole run, so these collections outlive each test; putting
     * u1 and u2 again in setUp drops fields an earlier test wrote, such as imageUrl.
     */
    private final c_2 users = o.b().a("users"), orders = o.b().a("orders");
    private final Map<String, byte[]> store = d.c.d.z.c_2.d;
    private ProfileActivity activity;

    /**
     * Alternating keys and values: doc("uid", "uid1") gives {uid=uid1}; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> doc(Object... pairs) {
        Map<String, Object> fields = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) fields.put((String) pairs[i], pairs[i + 1]);
        return fields;
    }

    @Before
    public void setUp() {
        // Document ids u1 and u2 differ from the uids, so the checks pass only if the activity
        // finds a profile through its id field.
        users.d.put("u1", doc("id", "uid1", "username", "ann", "country", "", "area", "Cusco", "birthDate", "1990-01-02", "gender", "F", "points", 5L));
        users.d.put("u2", doc("id", "uid2", "username", "bob", "country", "Chile", "area", "Arica", "birthDate", "1985-03-04", "gender", "M", "points", 7L));
        // Two orders belong to uid1 and one to uid2, so a new picture must reach o1 and o2 but not
        // o3.
        orders.d.put("o1", doc("uid", "uid1"));
        orders.d.put("o2", doc("uid", "uid1"));
        orders.d.put("o3", doc("uid", "uid2"));
        store.clear();
        FirebaseApp.clearInstancesForTest();  // a new app for this test's Application
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Signs uid1 in; its email is what emailProfileTv must show.
        FirebaseAuth.getInstance().f = new b0("uid1", "ann@example.com");
    }

    private void open(Intent intent) {
        // A null intent opens the signed-in user's own profile.
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Uri image(String name, byte[] bytes) {
        Uri uri = Uri.parse("content://media/" + name);
        // Each open gets a fresh stream from the start, so the same Uri can be read more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private void pick(Uri uri) {
        // Request code 1 is the picker's; idling then runs the upload and Firestore callbacks.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int result) {
        // Takes the permission request the activity started and returns it with one
        // READ_EXTERNAL_STORAGE result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void ownProfileShowsTheSignedInUser() {
        open(null);
        assertEquals("ann", text(R.id.usernameProfileTv));
        assertEquals("ann@example.com", text(R.id.emailProfileTv));
        // The empty country from setUp is shown as Unknown.
        assertEquals("Unknown", text(R.id.countryProfileTv));
        assertEquals("Cusco", text(R.id.areaProfileTv));
        assertEquals("5", text(R.id.pointsProfileTv));
        assertEquals("1990-01-02", text(R.id.birthProfileTv));
        assertEquals("F", text(R.id.genderProfileTv));
        assertEquals("Location", text(R.id.locationProfileTv));
        assertNotNull(activity.locationIcon.getDrawable());
    }

    @Test
    public void laterPointsWriteIsShown() {
        open(null);
        // The update reruns the users listeners, whose callbacks post to the main Looper, so the
        // text changes only after idling.
        users.a("u1").a("points", 12L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(R.id.pointsProfileTv));
    }

    @Test
    public void anotherUsersProfileHidesLogoutAndEditing() {
        open(new Intent().putExtra("userId", "uid2"));
        assertEquals(View.INVISIBLE, activity.logoutButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.editImageView.getVisibility());
        assertEquals("bob", text(R.id.usernameProfileTv));
        assertEquals("Chile", text(R.id.countryProfileTv));
        assertEquals("Arica", text(R.id.areaProfileTv));
        assertEquals("1985-03-04", text(R.id.birthProfileTv));
        assertEquals("M", text(R.id.genderProfileTv));
    }

    @Test
    public void backFinishes() {
        open(null);
        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutSignsOutAndOpensWelcome() {
        open(null);
        activity.logoutButton.performClick();
        assertNull(FirebaseAuth.getInstance().f);
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickAsksForStorageThenOpensThePicker() {
        open(null);
        activity.profileImageView.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The same request code 1 as the picker.
        assertEquals(1, request.requestCode);
        // A refusal, answered as the system does, opens nothing; a grant opens the picker.
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The refusal left the permission ungranted, so this click asks again.
        activity.profileImageView.performClick();
        // Recorded on the application so later permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // With the permission held, this click opens the picker directly; asking again would have
        // made the permission request the next started activity.
        activity.editImageView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(1, picker.requestCode);
    }

    @Test
    public void pickedPictureIsShownUploadedAndLinked() {
        open(null);
        pick(Uri.parse("file:///missing.png"));  // a failed upload links nothing
        assertFalse(users.d.get("u1").containsKey("imageUrl"));
        byte[] bytes = png(1000, 800);
        pick(image("first", bytes));

        // Only the second pick stored an object.
        assertEquals(1, store.size());
        String url = store.keySet().iterator().next();
        assertTrue(url.startsWith("gs://app-bucket/images/"));
        // The stored bytes are the picked file itself, not the smaller bitmap shown.
        assertArrayEquals(bytes, store.get(url));
        assertEquals(url, users.d.get("u1").get("imageUrl"));
        assertEquals(url, orders.d.get("o1").get("photoUrl"));
        assertEquals(url, orders.d.get("o2").get("photoUrl"));
        assertNull(orders.d.get("o3").get("photoUrl"));
        // The 1000-wide picture is shown 500 wide, sampled by 2.
        assertEquals(500, ((BitmapDrawable) activity.profileImageView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.imageProgressBar.getVisibility());
        assertEquals("Picture added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondPickReplacesThePicture() {
        open(null);
        pick(image("first", png(300, 300)));
        String first = activity.imageUrl;

        activity.editImageView.performClick();
        pick(image("second", png(400, 400)));
        String second = activity.imageUrl;
        assertNotEquals(first, second);
        // Only the second object is left, so the first was deleted from storage, not just
        // unlinked.
        assertEquals(Set.of(second), store.keySet());
        assertEquals(second, users.d.get("u1").get("imageUrl"));
        assertEquals(second, orders.d.get("o1").get("photoUrl"));
    }

    @Test
    public void decodeSamplesByPowersOfTwo() throws Exception {
        // 1000 by 800 with 250 requested gives a sample of 2; a sample of 4 would bring the height
        // to 200, below 250.
        Bitmap sampled = ProfileActivity.decodeSampledBitmap(RuntimeEnvironment.getApplication(), image("big", png(1000, 800)), 250);
        assertEquals(500, sampled.getWidth());
        assertEquals(400, sampled.getHeight());
        // Both sides of 200 by 100 are already under 250, so it is decoded at full size.
        Bitmap small = ProfileActivity.decodeSampledBitmap(RuntimeEnvironment.getApplication(), image("small", png(200, 100)), 250);
        assertEquals(200, small.getWidth());
        assertEquals(100, small.getHeight());
    }
}
