package ec.app.com.nirmalyamvadodara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (mvn -q test-compile exec:exec, see README): starts the stand-in AreaMgt
 * service, points GlobalVariables.HOST_NAME at it, launches the manifest's launcher activity under
 * Robolectric and prints the screen that the splash hands on to. Not a test: Surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppRun.newInstall();
        System.out.println("AreaMgt stand-in service: " + GlobalVariables.HOST_NAME);
        Activity splash = AppRun.launch().get();
        System.out.println("Launched " + splash.getClass().getSimpleName());
        Intent next = shadowOf(AppRun.app()).getNextStartedActivity();
        Activity screen = AppRun.open(next).get();
        System.out.println("The splash hands on to " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
        AppRun.service.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
