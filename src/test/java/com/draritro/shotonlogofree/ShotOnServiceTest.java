/*
 * Robolectric tests for the background service that watches the media store and stamps new photos
 * in the chosen camera folder with the default preset. A FakeMediaStore provider is registered
 * under the MediaStore authority. newPhoto adds a file to it, notifies the images URI and advances
 * the main looper so the delayed stamping runs. startStamping seeds the presets by launching
 * MainActivity once, writes the stamping preferences, then creates and starts the service.
 */
package com.draritro.shotonlogofree;

import static com.draritro.shotonlogofree.Helpers.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotOnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Helpers.runTasksInline();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Resets the last seen image id before each test, so the first image added to the fake
        // store is newer than it.
        MyApplication.setLastCheckedImageId(0);
    }

    /** The app started once (presets seeded), stamping on, camera folder DCIM/Camera, the service running. */
    private ServiceController<ShotOnService> startStamping() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", true)
                .putString("key_camera_folder_path", photo("DCIM/Camera", "old.jpg", 10, 10).getParent() + "/")
                .putInt("key_default_shoton_index", 2).commit();
        return Robolectric.buildService(ShotOnService.class).create().startCommand(0, 1);
    }

    /** A new photo lands in the media store; the observer waits five seconds before stamping. */
    private void newPhoto(File file) {
        FakeMediaStore.images.add(file);
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Six seconds is one past the observer's delay, so the stamping finishes inside this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static int stampedPixels(File file) throws Exception {
        return EditorTest.stampedPixels(BitmapFactory.decodeStream(new FileInputStream(file)));
    }

    @Test
    public void aNewPhotoInTheWatchedFolderIsStampedWithTheDefaultPreset() throws Exception {
        startStamping();
        File shot = photo("DCIM/Camera", "IMG_2.jpg", 400, 300);
        newPhoto(shot);

        assertEquals("Shot On Moto G5s+", MyApplication.prefs.getString("key_text_title", ""));
        assertTrue(stampedPixels(shot) > 100);
        assertEquals(app.getString(R.string.txt_shotonadded), ShadowToast.getTextOfLatestToast());

        // A second change notification with no new image must not stamp again: the toast count
        // stays at 1. Every cursor opened on the fake store must also have been closed.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(FakeMediaStore.cursors.stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void aPhotoThatCannotBeReadIsLeftAsItWasAndNotReportedAsStamped() throws Exception {
        startStamping();
        File broken = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_4.jpg");
        // Text content in the watched folder cannot be decoded. The file must keep its bytes, and
        // the save-failed toast must be shown.
        Files.write(broken.toPath(), "not a photo".getBytes());
        newPhoto(broken);
        assertEquals("not a photo", new String(Files.readAllBytes(broken.toPath())));
        assertEquals(app.getString(R.string.txt_savefailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoGoneFromTheMediaStoreBeforeItsRowIsReadIsSkipped() throws Exception {
        FakeMediaStore.images.add(photo("DCIM/Camera", "IMG_5.jpg", 10, 10));
        LatestImageFinder finder = new LatestImageFinder();
        // The single row in the fake store gets id 1.
        assertEquals(1, finder.findLatestImageId());
        // Emptying the store after the id was found makes the row vanish before its details are
        // read; the expected result is null.
        FakeMediaStore.images.clear();
        ExecutorService thread = Executors.newSingleThreadExecutor();
        // Running on a separate thread with a 10-second timeout turns a hang into a test failure.
        // shutdownNow then ends that thread.
        assertNull(thread.submit(finder::getLatestImageInfo).get(10, TimeUnit.SECONDS));
        thread.shutdownNow();
    }

    @Test
    public void aSecondStartKeepsOneWatcherSoStoppingTheServiceStopsTheStamping() throws Exception {
        ServiceController<ShotOnService> service = startStamping();
        // A second start with id 2, then stamping off and the service destroyed. A later photo
        // must stay unstamped, so no extra observer was left registered by the second start.
        service.startCommand(0, 2);
        MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", false).commit();
        service.destroy();
        File shot = photo("DCIM/Camera", "IMG_6.jpg", 400, 300);
        newPhoto(shot);
        assertEquals(0, stampedPixels(shot));
    }

    @Test
    public void withStampingOffTheServiceStopsItselfAndWatchesNothing() {
        ShotOnService service = Robolectric.buildService(ShotOnService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // With stamping off, the service stops itself and never assigns its observer.
        assertNull(service.contentObserver);
    }

    @Test
    public void aNewPhotoInAnotherFolderIsLeftAlone() throws Exception {
        startStamping();
        File download = photo("Download", "saved.jpg", 400, 300);
        // Download is not the camera folder, so the photo must come out with no stamp pixels.
        newPhoto(download);
        assertEquals(0, stampedPixels(download));
    }

    @Test
    public void theServicePostsItsNotificationToTheChannelTheAppCreates() throws Exception {
        ShotOnService service = startStamping().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification's channel id must resolve to a channel the
        // NotificationManager already knows.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void whenTheServiceIsDestroyedWhileStampingIsOnItsBroadcastStartsItAgain() throws Exception {
        startStamping().destroy();
        // Idling delivers the broadcast sent on destroy while stamping is on, and its receiver
        // starts ShotOnService again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".ShotOnService", shadowOf(app).getNextStartedService().getComponent().getShortClassName());
    }
}
