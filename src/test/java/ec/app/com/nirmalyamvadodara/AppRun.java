package ec.app.com.nirmalyamvadodara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import areamgt.AreaMgtServer;
import ec.app.com.nirmalyamvadodara.database.NVDataStorage;

/**
 * Runs the app as a user would: from its launcher, against the stand-in AreaMgt service, waiting
 * for its AsyncTasks and following the screens it opens.
 */
final class AppRun {
    static AreaMgtServer service;
    /** The app's AsyncTasks that have been handed to the pool and have not ended. */
    private static final AtomicInteger running = new AtomicInteger();

    private AppRun() {
    }

    /**
     * A new install's state: the service with its seed data, and the app's statics as a new
     * process has them (Robolectric keeps one class loader for all tests).
     */
    static AreaMgtServer newInstall() throws Exception {
        if (service != null) {
            service.stop();
        }
        service = AreaMgtServer.start();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        GlobalVariables.HOST_NAME = service.hostName();
        GlobalVariables.isConnected = true;
        GlobalVariables.isComplete = false;
        GlobalVariables.feedsDataCollection = null;
        GlobalVariables.arr.clear();
        for (String name : new String[]{"instance", "iDbHelper"}) {
            Field field = NVDataStorage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field unread = MyFirebaseMessagingService.class.getDeclaredField("unread_notif");
        unread.setAccessible(true);
        unread.setInt(null, 0);
        return service;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity that the manifest names, started as the home screen starts it. */
    static ActivityController<Activity> launch() {
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> screen = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the running AsyncTasks and runs what they hand to the main thread. */
    static void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (running.get() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (running.get() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app's background work did not end");
    }

    /** The screen the app opened next, after its background work. */
    static ActivityController<Activity> next(Class<? extends Activity> expected) {
        settle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** What Agree on the licence leaves for the next start. */
    static void agreeLicence() {
        app().getSharedPreferences(GlobalVariables.licPref, Context.MODE_PRIVATE).edit()
                .putInt(GlobalVariables.licenseKey, 2).commit();
    }

    /** From the start, with the licence agreed: log in and land on Home. */
    static ActivityController<Activity> home(String user, String password) {
        agreeLicence();
        launch();
        Activity login = next(LoginActivity.class).get();
        type(login, R.id.editUserName, user);
        type(login, R.id.editPassword, password);
        click(login, R.id.btnLogin);
        return next(Home.class);
    }

    /** Home's Feedback: the list of ravi's open complaints. */
    static ListView myComplaints() {
        click(home("ravi", "ravi@123").get(), R.id.textView_Feedback);
        return next(FeedList.class).get().findViewById(R.id.listViewComp);
    }

    static Spinner pick(Activity screen, int id, int position) {
        Spinner spinner = screen.findViewById(id);
        spinner.setSelection(position);
        settle();
        return spinner;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row views of a list, laid out as the screen shows them. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static int count(String sql) {
        Cursor cursor = new NVDataStorage(app()).generalQuery(sql);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
