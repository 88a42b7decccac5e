/*
 * Stands in for the phone: Robolectric records startActivity, startService and stopService but
 * carries none of them out, so this host does what Android would. It creates the activities and
 * services the app asked for, moves the one on top through its lifecycle, destroys what finished or
 * was stopped, reports running services to ActivityManager, and lets time pass on the main looper.
 * The start command and the tests both run the app through it.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

public final class Host {

    private static final long STEP_MS = 50;

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** What the app asked other apps to show (dialer, store), in order. */
    private static final List<Intent> otherApps = new ArrayList<>();
    private static WebServiceStandIn server;
    private static int startId;

    private Host() {
    }

    /** Starts the web-service stand-in on a free loopback port and points the JVM proxy at it. */
    public static WebServiceStandIn startServer() {
        server = WebServiceStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Starts the app's launcher activity, as the home screen does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates and shows the activity the intent names, on top of the others. */
    public static Activity start(Intent intent) {
        try {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                    destroy(c);
                }
            }
            Activity top = top();
            if (top != null) {
                stopped.add(controller(top).pause().stop());
            }
            Class<? extends Activity> type = Class.forName(component(intent).getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            activities.add(c);
            List<ShadowApplication.Wrapper> receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
            c.create();
            // Android records a started service at once, so onResume already finds it running.
            reportServices();
            c.start().postCreate(null).resume().visible().topActivityResumed(true);
            sticky(receivers);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top, or null. */
    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The intents the app sent to other apps since the host started. */
    public static List<Intent> otherApps() {
        return otherApps;
    }

    /** The running instance of the service class, or null. */
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : type.cast(c.get());
    }

    /** Plays the host for about ms milliseconds of app time. */
    public static void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Plays the host until the condition holds or timeoutMs pass; returns whether it held. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs until the activity of the given class is on top. */
    public static <T extends Activity> T await(Class<T> type, long timeoutMs) {
        runUntil(() -> type.isInstance(top()), timeoutMs);
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + top);
        }
        return type.cast(top);
    }

    /** Destroys every activity and service, and stops the stand-in. */
    public static void shutdown() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            destroy(c);
        }
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            c.destroy();
        }
        services.clear();
        otherApps.clear();
        reportServices();
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static void step() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(component(intent).getClassName());
            if (c != null) {
                c.destroy();
                reportServices();
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName target = component(intent);
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                start(intent);
            } else {
                otherApps.add(intent);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            if (c.get().isFinishing()) {
                boolean wasTop = c.get() == top();
                destroy(c);
                if (wasTop && top() != null) {
                    stopped.remove(controller(top()).restart().resume());
                }
            }
        }
    }

    private static void startService(Intent intent) {
        try {
            String name = component(intent).getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, c);
                reportServices();
            }
            c.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands each connectivity receiver registered since, once the call is done, the sticky broadcast of the network state. */
    private static void sticky(List<ShadowApplication.Wrapper> before) {
        Handler main = new Handler(Looper.getMainLooper());
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!before.contains(w) && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                main.post(() -> w.broadcastReceiver.onReceive(w.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
            }
        }
    }

    /** Tells ActivityManager which services run or were asked to start, as Android does for isMyServiceRunning. */
    private static void reportServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        Set<String> names = new LinkedHashSet<>(services.keySet());
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            names.add(component(intent).getClassName());
        }
        for (String name : names) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        activities.remove(c);
        try {
            if (!stopped.remove(c)) {
                c.pause().stop();
            }
            c.destroy();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not hosted: " + activity);
    }

    private static ComponentName component(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        Application app = RuntimeEnvironment.getApplication();
        return intent.resolveActivity(app.getPackageManager());
    }
}
