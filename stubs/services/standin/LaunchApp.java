/*
 * The host's part of the start command: launches the app's launcher activity as the home screen
 * would, plays the host until the app settles on a screen, and prints that screen's text.
 */
package standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        Host.startServer();
        try {
            Activity splash = Host.launch();
            System.out.println("Launched " + splash.getClass().getName());
            Host.runUntil(() -> Host.top() != splash, 30000);
            Host.run(2000);
            Activity screen = Host.top();
            System.out.println("On screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
            System.out.println("APP STARTED OK");
        } finally {
            Host.shutdown();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
