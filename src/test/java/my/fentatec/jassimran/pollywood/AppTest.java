/*
 * Robolectric tests that launch each activity the package manager lists as a launcher, record the
 * visible text of each screen, and check the menu's options items and the round's pause and
 * resume. texts walks a view tree depth first, and screen joins the non-empty texts in brackets
 * into one string for comparison. runFor lets real time pass and then drains the main looper, so
 * UI updates posted during the wait are applied before the test reads views. BothPackagesTest
 * reuses texts and runFor.
 */
package my.fentatec.jassimran.pollywood;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch, and the jobs that stand in one package only. Also the app's start: it prints each menu screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Every TextView (buttons too) under view, in screen order. */
    static List<TextView> texts(View view, List<TextView> into) {
        // A view is added before its children are visited, so parents come before children and
        // siblings keep child-index order; Android buttons are TextView subclasses, so they are
        // collected too.
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Empty texts are skipped, so unlabeled views add nothing: a menu with three buttons and a
     * title yields "[How to play][Play with CPU][Two players][Bollywood]".
     */
    static String screen(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (TextView text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (text.getText().length() > 0) shown.append("[").append(text.getText()).append("]");
        }
        return shown.toString();
    }

    /** Lets the countdown thread tick for the given real time, then runs what it sent. */
    static void runFor(int millis) throws InterruptedException {
        Thread.sleep(millis);
        // Idling runs only what is already queued on the main looper; without it, text set through
        // posted messages during the sleep would never reach the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchOpensEachMenuScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> screens = new ArrayList<>();
        // Each activity resolved for MAIN with the LAUNCHER category is built from its class name
        // and set up through resume, giving one screen string per launcher entry.
        for (ResolveInfo launcher : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            Activity menu = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
            screens.add(screen(menu));
            System.out.println(launcher.activityInfo.name + ": " + screens.get(screens.size() - 1));
        }
        // Sorting removes any dependence on the order in which the package manager returns
        // launchers; the two expected strings differ only in the title word.
        Collections.sort(screens);
        assertEquals(Arrays.asList("[How to play][Play with CPU][Two players][Bollywood]",
                "[How to play][Play with CPU][Two players][pollywood]"), screens);
    }

    @Test
    public void aboutIsInTheMenuAndOtherItemsGoToTheDefault() {
        selection menu = Robolectric.buildActivity(selection.class).setup().get();
        // MenuBuilder supplies a real Menu without an action bar, so the activity can inflate its
        // options into it.
        Menu options = new MenuBuilder(menu);
        menu.onCreateOptionsMenu(options);

        assertEquals("About", options.getItem(0).getTitle());
        assertTrue(menu.onOptionsItemSelected(options.getItem(0)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This app is made just for fun."));
        // The settings item returns false and shows no toast, so the toast count stays at the one
        // from About.
        assertFalse(menu.onOptionsItemSelected(options.findItem(R.id.action_settings)));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pauseHoldsTheCountdownAndResumeGoesOn() throws Exception {
        ActivityController<pollywood> round = Robolectric.buildActivity(pollywood.class,
                new Intent().putExtra("moviename", "Sultan").putExtra("time", 1)).setup();
        TextView seconds = round.get().findViewById(R.id.seconds);
        // The first pause follows a running period; the next wait lets any tick already under way
        // land before the held value is read, and it must stay the same for a further 1.5 s.
        runFor(1500);
        round.pause();
        runFor(1500);
        String held = seconds.getText().toString();
        runFor(1500);
        assertEquals(held, seconds.getText().toString());
        round.resume();
        runFor(1500);
        // After resuming, 1.5 s should take off exactly one second, e.g. a held 58 must become 57.
        assertEquals(Integer.parseInt(held) - 1, Integer.parseInt(seconds.getText().toString()));
        round.pause().stop().destroy();
    }

    @Test
    public void settingsIsHandledInTheRound() {
        ActivityController<com.example.jassimran.pollywood.pollywood> round = Robolectric.buildActivity(
                com.example.jassimran.pollywood.pollywood.class).setup();
        Menu options = new MenuBuilder(round.get());
        round.get().onCreateOptionsMenu(options);

        assertTrue(round.get().onOptionsItemSelected(options.findItem(R.id.action_settings)));
        // An item added at runtime has an id the activity does not handle, so it falls through to
        // false.
        assertFalse(round.get().onOptionsItemSelected(options.add("other")));
        round.pause().stop().destroy();
    }
}
