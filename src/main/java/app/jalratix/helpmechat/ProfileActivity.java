/*
 * Shows a profile screen and lets the signed-in user replace their profile picture. When the
 * launching intent carries a "userId" extra, onCreate hides the logout and edit controls and fills
 * the text fields once from a lookup. Otherwise it resolves a storage bucket from the default
 * FirebaseApp, loads the matching user record, keeps the points view current through a listener
 * and wires logout and image picking. pickImage, onRequestPermissionsResult and onActivityResult
 * pass control through request code 1. onActivityResult previews a downsampled bitmap, hands the
 * picked URI to uploadTask and then writes the resulting URL to the user record and to matching
 * order records, relying on fields set by the earlier callbacks.
 */
package app.jalratix.helpmechat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chat.data.model.User;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import d.c.b.c.x.u;
import d.c.d.r.b0;
import d.c.d.r.c_2;
import d.c.d.r.j_2;
import d.c.d.r.o;
import d.c.d.z.d0;
import d.c.d.z.i0;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Assigned only in the branch without a "userId" extra; the logout and upload callbacks read
     * auth.f, so they depend on that branch having run.
     */
    public FirebaseAuth auth;
    public Button logoutButton;
    public TextView usernameView, emailView, pointsView, areaView, countryView, birthView, genderView, locationView;
    public ImageView profileImageView, editImageView, locationIcon;
    public User user;
    public c_2 usersRef, ordersRef;
    public b0 userQuery;
    public o database;
    public Uri imageUri;
    /**
     * imageUrl starts null and is set only after an upload in this activity instance; oldImagePath
     * copies it at each new pick so the previous file can still be found after imageUrl changes.
     */
    public String imageUrl, oldImagePath;
    public d.c.d.z.j_2 storageRef;
    /**
     * Set by the edit icon and never reset, so it decides when the previous file is deleted and
     * which toast is shown for the rest of the activity's life.
     */
    public boolean isUpdatingPicture;
    public ProgressBar imageProgressBar;
    /**
     * Filled by the first user lookup; onActivityResult calls userSnapshot.b() to address the user
     * record, so a pick that finishes before that lookup meets a null field.
     */
    public j_2 userSnapshot;
    public d.c.d.z.c_2 storage;
    public int editClickCount;
    /**
     * Kept so onDestroy can call a() on the listener registered for points.
     */
    public d.c.d.r.v pointsRegistration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        logoutButton = findViewById(R.id.logoutBtn);
        usernameView = findViewById(R.id.usernameProfileTv);
        profileImageView = findViewById(R.id.profileImageView);
        emailView = findViewById(R.id.emailProfileTv);
        editImageView = findViewById(R.id.editImageView);
        areaView = findViewById(R.id.areaProfileTv);
        pointsView = findViewById(R.id.pointsProfileTv);
        countryView = findViewById(R.id.countryProfileTv);
        imageProgressBar = findViewById(R.id.imageProgressBar);
        birthView = findViewById(R.id.birthProfileTv);
        genderView = findViewById(R.id.genderProfileTv);
        locationView = findViewById(R.id.locationProfileTv);
        locationIcon = findViewById(R.id.locationIv);

        // Both references are obtained once here and reused by the lookups and writes below.
        database = o.b();
        usersRef = database.a("users");
        ordersRef = database.a("orders");

        ImageView backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        // With a "userId" extra, email and points stay unset, no listener is registered, and
        // nothing can be edited.
        if (getIntent() != null && getIntent().hasExtra("userId")) {
            logoutButton.setVisibility(View.INVISIBLE);
            editImageView.setVisibility(View.INVISIBLE);
            // Only the first element of the result list is read, so a lookup with no match throws
            // IndexOutOfBoundsException inside the callback; null User fields show as empty text.
            usersRef.a("id", getIntent().getStringExtra("userId")).a(1L).a().addOnSuccessListener(snapshot -> {
                ArrayList<j_2> list = (ArrayList<j_2>) snapshot.b();
                User user = list.get(0).a(User.class);
                usernameView.setText(user.username);
                countryView.setText(user.country);
                areaView.setText(user.area);
                birthView.setText(user.birthDate);
                genderView.setText(user.gender);
            });
        } else {

            auth = FirebaseAuth.getInstance();

            FirebaseApp app = FirebaseApp.getInstance();
            // Both checks test the same condition and differ only in their message.
            Preconditions.checkArgument(app != null, "You must call FirebaseApp.initialize() first.");
            Preconditions.checkArgument(app != null, "Null is not a valid value for the FirebaseApp.");
            String bucketName = app.getOptions().getStorageBucket();
            d.c.d.z.c_2 firebaseStorage;
            if (bucketName == null) {
                firebaseStorage = d.c.d.z.c_2.a(app, null);
            } else {
                try {
                    firebaseStorage = d.c.d.z.c_2.a(app, u.a(app, "gs://" + app.getOptions().getStorageBucket()));
                } catch (UnsupportedEncodingException e) {
                    Log.e("FirebaseStorage", "Unable to parse bucket:".concat(String.valueOf(bucketName)), e);
                    throw new IllegalArgumentException("The storage Uri could not be parsed.");
                }
            }
            storage = firebaseStorage;
            // TextUtils.isEmpty treats null and "" alike, so either value ends onCreate with
            // IllegalStateException.
            if (TextUtils.isEmpty(firebaseStorage.c)) {
                throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
            }


            // The root path "/" under authority storage.c; onActivityResult derives each new child
            // reference from this object's b and c fields.
            storageRef = storage.a(new Uri.Builder().scheme("gs").authority(storage.c).path("/").build());
            // Kept as a field because the same query serves both the one-shot read below and the
            // points listener.
            userQuery = usersRef.a("id", ((d.c.d.l.h0.b0) auth.f).c.b).a(1L);
            userQuery.a().addOnCompleteListener(task -> {
                // getResult throws if the task failed, and get(0) needs at least one match.
                userSnapshot = task.getResult().b().get(0);
                user = userSnapshot.a(User.class);
                usernameView.setText(user.username);
                emailView.setText(((d.c.d.l.h0.b0) auth.f).c.f);
                String countryName = user.country;
                String cityName = user.area;
                locationIcon.setImageResource(R.drawable.ic_location_on);
                locationView.setText(getString(R.string.location_show));
                // Empty country or area strings are shown as the Unknown string; a null one throws
                // NullPointerException at isEmpty.
                if (!countryName.isEmpty()) countryView.setText(countryName);
                else countryView.setText(getString(R.string.Unknown));
                if (!cityName.isEmpty()) areaView.setText(cityName);
                else areaView.setText(getString(R.string.Unknown));
                long points = user.points;
                // Concatenation turns the long into text, e.g. 120 becomes "120".
                pointsView.setText(points + "");
                birthView.setText(user.birthDate);
                genderView.setText(user.gender);

                // we need a realtime listener to update the points when they change
                pointsRegistration = userQuery.a((snapshot1, error) -> {
                    if (error != null) return;
                    ArrayList<j_2> list = (ArrayList<j_2>) snapshot1.b();
                    long updatedPoints = list.get(0).d("points");
                    pointsView.setText(updatedPoints + "");
                });

            });

            // finish() after starting WelcomeActivity keeps the back button from returning to this
            // screen.
            logoutButton.setOnClickListener(view -> {
                auth.b();
                Toast.makeText(getApplicationContext(), getString(R.string.signed_out), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
                finish();


            });

            // Tapping the picture leaves isUpdatingPicture false, so any earlier upload's file is
            // deleted before the new one is sent.
            profileImageView.setOnClickListener(view -> pickImage());

            // The edit path defers deleting the old file until the new URL is saved.
            editImageView.setOnClickListener(view -> {
                editClickCount++;
                isUpdatingPicture = true;
                pickImage();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null in the "userId" branch or if the first lookup never completed, hence the
        // check.
        if (pointsRegistration != null) pointsRegistration.a();
    }

    /**
     * On API 23 and later, a missing READ_EXTERNAL_STORAGE grant only triggers a request with code
     * 1, and onRequestPermissionsResult opens the picker after approval; below 23 the picker opens
     * at once with the same code 1 that onActivityResult expects.
     */
    public void pickImage() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permission instead of reading grantResults; on denial nothing happens and
        // the user must tap again.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission_result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission_result == PackageManager.PERMISSION_GRANTED) {
                //show dialog to select images from gallery

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a data URI is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && data != null && data.getData() != null) {

                // Get the Image from data
                imageProgressBar.setVisibility(View.VISIBLE);
                imageUri = data.getData();
                // Later changes then go through the now-visible edit icon, which sets
                // isUpdatingPicture.
                profileImageView.setClickable(false);
                editImageView.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                try {
                    // If the URI cannot be opened the stack trace is printed and bitmap stays
                    // null, so setImageBitmap(null) clears the preview while uploadTask is still
                    // built.
                    bitmap = decodeSampledBitmap(getApplicationContext(), imageUri, 250);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ImageView myImage = findViewById(R.id.profileImageView);
                myImage.setBackground(null);
                myImage.setImageBitmap(bitmap);

                // reference to a new file under images/
                String childPath = "images/" + UUID.randomUUID().toString();
                Preconditions.checkArgument(!TextUtils.isEmpty(childPath), "childName cannot be null or empty");
                // The child path goes through u.e and then u.h before being appended, already
                // encoded, to storageRef.b; the new reference shares storageRef.c.
                String normalizedPath = u.e(childPath);
                Uri childUri = storageRef.b.buildUpon().appendEncodedPath(u.h(normalizedPath)).build();
                d.c.d.z.j_2 ref = new d.c.d.z.j_2(childUri, storageRef.c);

                // delete the image that was uploaded before
                String previousUrl = imageUrl;
                oldImagePath = previousUrl;
                // Only on the profile-image path is the previous file's deletion dispatched here,
                // without waiting; its task is not observed.
                if (previousUrl != null && !isUpdatingPicture) {
                    d.c.d.z.j_2 previousRef = storage.a(previousUrl);
                    TaskCompletionSource<Void> deleteSource = new TaskCompletionSource<>();
                    d0.c.execute(new d.c.d.z.b_2(previousRef, deleteSource));
                }

                Uri fileUri = imageUri;
                Preconditions.checkArgument(fileUri != null, "uri cannot be null");
                d.c.d.z.b0 uploadTask = new i0(ref, null, fileUri, null);
                // The uploadTask.a(2, false) result gates whether d.c.d.z.b0.a(uploadTask) is
                // queued on d0.e.
                if (uploadTask.a(2, false)) {
                    d0.e.execute(() -> d.c.d.z.b0.a(uploadTask));
                }

                // once the upload finishes, fetch the download url and save it
                OnCompleteListener uploadListener = uploadResult -> {
                    TaskCompletionSource urlSource = new TaskCompletionSource<>();
                    d0.c.execute(new d.c.d.z.e_2(ref, urlSource));
                    Task urlTask = urlSource.getTask();
                    urlTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, uri -> imageUrl = uri.toString());
                    urlTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, urlResult -> usersRef.a(userSnapshot.b()).a("imageUrl", imageUrl).addOnSuccessListener(aVoid -> {
                        // if the user is updating his picture then the previous one should be deleted from storage
                        imageProgressBar.setVisibility(View.GONE);
                        // With no earlier upload in this instance oldImagePath is null, so the
                        // edit path hides the progress bar but shows no toast; the picture_updated
                        // toast appears only after the delete succeeds.
                        if (isUpdatingPicture) {
                            if (oldImagePath != null) {
                                d.c.d.z.j_2 oldRef = storage.a(oldImagePath);
                                TaskCompletionSource<Void> deleteSource = new TaskCompletionSource<>();
                                d0.c.execute(new d.c.d.z.b_2(oldRef, deleteSource));
                                Task deleteTask = deleteSource.getTask();
                                deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, v -> {
                                    Toast.makeText(getApplicationContext(), getString(R.string.picture_updated), Toast.LENGTH_SHORT).show();
                                });
                            }
                        } else {
                            imageProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getString(R.string.picture_added), Toast.LENGTH_SHORT).show();
                        }

                        // update photoUrl for all the user's orders
                        ordersRef.a("uid", ((d.c.d.l.h0.b0) auth.f).c.b).a().addOnSuccessListener(snapshot -> {
                            for (j_2 orderSnapshot : snapshot) {
                                ordersRef.a(orderSnapshot.b()).a("photoUrl", imageUrl);
                            }


                        });
                    }));
                };
                Preconditions.checkNotNull(uploadListener);
                // The whole URL-and-save chain starts only from this listener, passed with null
                // for the first two arguments.
                uploadTask.d_4.a(null, null, uploadListener);
            }
        }
    }

    /**
     * Reads the stream twice: first with inJustDecodeBounds to learn the dimensions without
     * pixels, then to decode with a power-of-two sample size.
     */
    public static Bitmap decodeSampledBitmap(Context context,
                                             Uri imageUri, int minSideLength) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        options.inJustDecodeBounds = true;
        InputStream bounds = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(bounds, null, options);
        // IOException on close is ignored because the dimensions are already in options.
        try { bounds.close(); } catch (IOException ignored) { }

        // Raw height and width of image
        int width = options.outWidth;
        int height = options.outHeight;

        // Set a sample size according to the image size we want:
        // double it while both halved sides stay at least minSideLength
        while (true) {
            width /= 2;
            if (width < minSideLength) {
                break;
            }
            height /= 2;
            if (height < minSideLength) {
                break;
            }
            inSampleSize *= 2;
        }

        // Decode the bitmap with inSampleSize set
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = inSampleSize;
        InputStream pixels = context.getContentResolver().openInputStream(imageUri);
        // Returns null when the stream cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeStream(pixels, null, decodeOptions);
        try { pixels.close(); } catch (IOException ignored) { }
        return bitmap;
    }
}
