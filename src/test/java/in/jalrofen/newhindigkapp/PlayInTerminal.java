/*
 * Runs the whole app under Robolectric as an interactive program: it launches the launcher
 * activity, prints the front screen's visible text with numbered enabled buttons, and reads taps
 * or back from standard input. AsyncTask work is sent to one background thread and counted, so
 * settle can wait for fetches before drawing. Started activities are collected into a list used as
 * the task stack, and timed work on the main looper is run by advancing its clock instead of
 * prompting.
 */
package in.jalrofen.newhindigkapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The start (README): Robolectric plays the phone, and the terminal its screen and buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayInTerminal {
    /**
     * The application whose record of started activities settle drains after every step.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(getMainLooper());
    /**
     * Activity stack: the last entry is the screen shown; finishing ones are dropped and a
     * CLEAR_TASK start empties it.
     */
    private final List<Activity> task = new ArrayList<>();
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    /**
     * Counts AsyncTask jobs handed to the pool and not yet finished; settle keeps polling while it
     * is above zero.
     */
    private final AtomicInteger fetching = new AtomicInteger();

    /**
     * Lets the class run as a program; JUnitCore runs the play test under the Robolectric runner.
     */
    public static void main(String[] args) {
        JUnitCore.main(PlayInTerminal.class.getName());
    }

    @Test
    public void play() throws Exception {
        // Writes UTF-8 straight to the standard output descriptor rather than through System.out,
        // so Hindi text prints as UTF-8 whatever the default charset.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The count rises before the job is queued and falls in finally, so settle never sees zero
        // while work waits and a throwing job still lowers it.
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            fetching.incrementAndGet();
            pool.execute(() -> {
                try {
                    work.run();
                } finally {
                    fetching.decrementAndGet();
                }
            });
        });
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The last printed screen, so a screen that did not change is not printed again after each
        // step.
        String shown = "";
        while (settle()) {
            Activity front = task.get(task.size() - 1);
            List<View> buttons = new ArrayList<>();
            StringBuilder screen = new StringBuilder("\n== " + front.getClass().getSimpleName() + " ==\n");
            describe(front.getWindow().getDecorView(), screen, buttons);
            if (!screen.toString().equals(shown)) {
                out.print(shown = screen.toString());
            }
            // When the main looper holds a delayed task, such as the splash timer, the clock jumps
            // to it and the loop redraws, so timed screens play without input.
            if (!looper.getNextScheduledTaskTime().isZero()) {
                looper.runToNextTask();
                continue;
            }
            out.print("number to tap, b for back> ");
            // Null means input has ended, which ends the session.
            String line = in.readLine();
            if (line == null) {
                break;
            } else if (line.trim().equals("b")) {
                front.onBackPressed();
            } else if (line.trim().matches("[1-9]\\d*") && Integer.parseInt(line.trim()) <= buttons.size()) {
                buttons.get(Integer.parseInt(line.trim()) - 1).performClick();
            }
        }
        // Exits the JVM, which the pool's non-daemon thread would otherwise keep alive.
        System.exit(0);
    }

    /** False when no activity is left. */
    private boolean settle() throws Exception {
        // Each pass runs what is due on the main looper, starts activities launched meanwhile and
        // drops finished ones, and repeats while a fetch is running.
        do {
            // Sleeps only while a fetch runs, polling every 50 ms, so plain taps cost no wait.
            Thread.sleep(fetching.get() > 0 ? 50 : 0);
            looper.idle();
            // Drains every intent passed to startActivity since the last pass, in order.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                start(started);
            }
            task.removeIf(Activity::isFinishing);
        } while (fetching.get() > 0);
        // An empty stack means the app has closed, which ends the play loop.
        return !task.isEmpty();
    }

    private void start(Intent intent) throws Exception {
        // GameExit is started with NEW_TASK and CLEAR_TASK, so this empties the stack before it is
        // pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            task.clear();
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        task.add(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /**
     * Walks the view tree depth first and skips invisible subtrees. Button is tested before
     * TextView because it is a TextView: a disabled button falls through and prints as plain text
     * without a number, and empty texts print nothing.
     */
    private static void describe(View view, StringBuilder screen, List<View> buttons) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof Button && view.isEnabled()) {
            buttons.add(view);
            // For example, the third enabled button found with text Start prints as "[3] Start",
            // and typing 3 taps it.
            screen.append("[").append(buttons.size()).append("] ").append(((Button) view).getText()).append("\n");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            screen.append(((TextView) view).getText()).append("\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen, buttons);
            }
        }
    }
}
