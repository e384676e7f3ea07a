/*
 * Parameterized Robolectric tests that run the same menu, set-up and round checks against the
 * activity classes of two packages, each paired with the word the round shows as its lives.
 * Activities are found by reflection from the package name plus a simple class name, so both
 * packages must use the same class names and the shared R view ids. Every controller opened is
 * kept and torn down after each test. Buttons are clicked by matching their label through texts,
 * and guesses are typed into the round's edit field and submitted with its button.
 */
package my.fentatec.jassimran.pollywood;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static my.fentatec.jassimran.pollywood.AppTest.texts;
import static my.fentatec.jassimran.pollywood.AppTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that stand in both packages, run for each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BothPackagesTest {

    @Parameters(name = "{0}")
    public static List<Object[]> packages() {
        // The first value names each run; the second is the expected lives word, whose length
        // decides how many misses lose a round.
        return Arrays.asList(new Object[][] {{"my.fentatec.jassimran.pollywood", "Bollywood"}, {"com.example.jassimran.pollywood", "pollywood"}});
    }

    private final String pkg;
    private final String lives;
    /**
     * Collected by open so endScreens can drive each screen through pause, stop and destroy after
     * the test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public BothPackagesTest(String pkg, String lives) {
        this.pkg = pkg;
        this.lives = lives;
    }

    private Activity open(String name, Intent intent) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException if the package lacks that class; setup runs
        // create, start and resume, so views are ready when returned.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(pkg + "." + name).asSubclass(Activity.class), intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** A round with the extras that the set-up screen sends. */
    private Activity round(String title, int minutes) throws ClassNotFoundException {
        // "time" is the round length in minutes as an int.
        return open("pollywood", new Intent().putExtra("moviename", title).putExtra("time", minutes));
    }

    private static void press(Activity activity, String label) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Every view with exactly that text is clicked, not only the first; if none matches,
            // nothing happens and the test fails later on its assertions.
            if (view.getText().toString().equals(label)) view.performClick();
        }
    }

    private static void guess(Activity round, String letter) {
        ((EditText) round.findViewById(R.id.editText)).setText(letter);
        round.findViewById(R.id.button).performClick();
    }

    private static String shown(Activity round, int id) {
        return ((TextView) round.findViewById(id)).getText().toString();
    }

    @After
    public void endScreens() {
        for (ActivityController<? extends Activity> screen : opened) screen.pause().stop().destroy();
    }

    @Test
    public void howToPlayShowsTheRules() throws Exception {
        press(open("selection", null), "How to play");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1. Play with cpu"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void playWithCpuOpensARoundWithARandomTitleOfTheListAndTwoMinutes() throws Exception {
        Activity menu = open("selection", null);
        press(menu, "Play with CPU");
        // getNextStartedActivity takes the intent off the shadow's queue, so the round is built
        // from the very intent the menu sent.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(pkg + ".pollywood", started.getComponent().getClassName());
        // With no extras, the round must choose its own title and a two-minute time.
        assertNull(started.getExtras());

        Activity round = open("pollywood", started);
        String hidden = shown(round, R.id.textView);
        boolean ofTheList = false;
        for (String movie : (String[]) round.getClass().getField("movies").get(round)) {
            // Each title is masked as the round masks it: lowercased, and every character but a
            // vowel or space becomes an underscore, so "Sultan" gives "_u__a_".
            ofTheList |= movie.toLowerCase().replaceAll("[^aeiou ]", "_").equals(hidden);
        }
        assertTrue(hidden, ofTheList);
        runFor(1500);
        // After one tick a two-minute round shows 1 in the minutes view.
        assertEquals("1", shown(round, R.id.minutes));
    }

    @Test
    public void twoPlayersOpensTheSetUpScreen() throws Exception {
        Activity menu = open("selection", null);
        press(menu, "Two players");

        assertEquals(pkg + ".MainActivity", shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setUpStartsARoundWithTheTitleAndTheCheckedTime() throws Exception {
        Activity setUp = open("MainActivity", null);
        press(setUp, "Start");
        // Start with an empty title only toasts and starts nothing.
        assertEquals("enter movie first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setUp).getNextStartedActivity());

        ((EditText) setUp.findViewById(R.id.editText2)).setText("Sultan");
        press(setUp, "Start");
        Intent started = shadowOf(setUp).getNextStartedActivity();
        assertEquals(pkg + ".pollywood", started.getComponent().getClassName());
        assertEquals("Sultan", started.getStringExtra("moviename"));
        // 2 is the time sent when the checked option is left as it opens.
        assertEquals(2, started.getIntExtra("time", -1));
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void roundShowsVowelsAndSpacesAndTheLivesWord() throws Exception {
        Activity round = round("Kal Ho Na Ho", 1);

        // In "Kal Ho Na Ho" the consonants K, l, H, N, H become underscores while vowels and
        // spaces stay.
        assertEquals("_a_ _o _a _o", shown(round, R.id.textView));
        assertEquals(lives, shown(round, R.id.textView2));
    }

    @Test
    public void guessRevealsEachPlaceOfAConsonantAndAMissCostsALetter() throws Exception {
        Activity round = round("Kal Ho Na Ho", 1);
        guess(round, "K");
        // An uppercase guess is accepted and shown in lowercase; the next guess, h, fills both
        // places of H at once.
        assertEquals("ka_ _o _a _o", shown(round, R.id.textView));
        assertEquals(0, ShadowToast.shownToastCount());
        guess(round, "h");
        assertEquals("ka_ ho _a ho", shown(round, R.id.textView));

        // An empty guess, a vowel of either case and two letters are each rejected with the same
        // toast, leaving the title and the lives word unchanged.
        for (String wrong : new String[] {"", "a", "E", "ln"}) {
            guess(round, wrong);
            assertEquals("enter one consonent", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("ka_ ho _a ho", shown(round, R.id.textView));
        assertEquals(lives, shown(round, R.id.textView2));

        guess(round, "z");
        assertEquals("wrong letter", ShadowToast.getTextOfLatestToast());
        // A miss drops the first character of the lives word, e.g. "Bollywood" becomes "ollywood",
        // and clears the edit field.
        assertEquals(lives.substring(1), shown(round, R.id.textView2));
        assertEquals("", shown(round, R.id.editText));
    }

    @Test
    public void revealingTheLastConsonantWins() throws Exception {
        Activity round = round("Kal Ho Na Ho", 1);
        // k, l and h leave only n hidden, so the round must still be open until n reveals the last
        // consonant.
        for (String letter : new String[] {"k", "l", "h"}) guess(round, letter);
        assertFalse(round.isFinishing());
        guess(round, "n");

        assertEquals("you won", ShadowToast.getTextOfLatestToast());
        assertTrue(round.isFinishing());
    }

    @Test
    public void usingUpTheLivesWordLosesAndOpensTheMenu() throws Exception {
        Activity round = round("Sultan", 1);
        // lives.length() minus one misses leave one character, e.g. eight misses for "Bollywood";
        // the next miss loses.
        for (int miss = 1; miss < lives.length(); miss++) guess(round, "z");
        assertFalse(round.isFinishing());
        guess(round, "z");

        // The losing toast shows the title in lowercase within brackets, and the menu screen is
        // started.
        assertEquals("YOU LOST.\n Movie was: \n[sultan]", ShadowToast.getTextOfLatestToast());
        assertEquals(pkg + ".selection", shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        assertTrue(round.isFinishing());
    }

    @Test
    public void countdownTurnsAMinuteInto59SecondsAndTimesOutAfterZero() throws Exception {
        Activity round = round("Sultan", 1);
        // Both rounds share the one wait: the one-minute round ticks to 0:59 and stays open, while
        // the zero-minute round times out, toasts last and finishes.
        Activity last = round("Sultan", 0);
        runFor(1500);

        assertEquals("0 59", shown(round, R.id.minutes) + " " + shown(round, R.id.seconds));
        assertFalse(round.isFinishing());
        assertEquals("TIME OUT. YOU LOST.\n Movie was: \n[sultan]", ShadowToast.getTextOfLatestToast());
        assertTrue(last.isFinishing());
    }
}
