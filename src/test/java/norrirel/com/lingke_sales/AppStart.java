/*
 * Prints the app's start screen as text. It asks the package manager for this package's launcher
 * activity, runs it through setup under Robolectric, and then prints the class name and a
 * depth-first walk of every visible text view.
 */
package norrirel.com.lingke_sales;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for stubs/start.sh (not a test: surefire runs it only when named):
 * starts the manifest's launcher activity under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used; with no launcher entry get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        // asSubclass throws ClassCastException if the declared class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("== " + screen.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText is a TextView, so fields print through the same branch, labeled field, e.g.
            // "field:  (hint: …)".
            String kind = view instanceof EditText ? "field" : "text";
            System.out.println(kind + ": " + text.getText() + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            // Children print in index order, so the output follows the layout depth-first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
