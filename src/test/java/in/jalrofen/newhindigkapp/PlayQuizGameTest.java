/*
 * Drives PlayQuizGame from FetchedData built here and checks scoring, the move to each next
 * question, the GameOver summary, the error state for unusable data and the exit on back.
 * questions builds the JSON, play starts the quiz and lets it settle, and text, also used by
 * RoundTest, reads one TextView.
 */
package in.jalrofen.newhindigkapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quiz, game over and the exit. */
@RunWith(RobolectricTestRunner.class)
public class PlayQuizGameTest {
    /** count questions; the answer is always option B, written with a backslash the options lack. */
    static String questions(int count) throws Exception {
        // For i = 3 option B is B'3 while the answer is B\'3, yet the first test expects a tap on
        // option two to score, so the quiz has to see past the backslash.
        JSONArray all = new JSONArray();
        for (int i = 0; i < count; i++) {
            all.put(new JSONObject().put("question", "Q" + i).put("optionA", "A" + i).put("optionB", "B'" + i)
                    .put("optionC", "C" + i).put("optionD", "D" + i).put("answer", "B\\'" + i));
        }
        // Compact JSON array text, the same shape as a body fetched from the site.
        return all.toString();
    }

    private PlayQuizGame play(String fetched) {
        Intent intent = new Intent().putExtra("FetchedData", fetched);
        PlayQuizGame game = Robolectric.buildActivity(PlayQuizGame.class, intent).setup().get();
        // Runs whatever the activity posted within one second of looper time before any view is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return game;
    }

    static String text(PlayQuizGame game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void fifteenAnswersScoreAndEndInGameOver() throws Exception {
        PlayQuizGame game = play(questions(15));
        assertEquals("Q0", text(game, R.id.queText));
        assertEquals("Questions: 1/15", text(game, R.id.infoTextRight));

        // A right answer scores 50; the second tap leaves the score at 50, so each question scores
        // only once.
        game.findViewById(R.id.optionTwo).performClick();
        assertEquals("Score: 50", text(game, R.id.infoTextLeft));
        assertFalse(game.findViewById(R.id.optionOne).isEnabled());
        game.findViewById(R.id.optionTwo).performClick();
        assertEquals("Score: 50", text(game, R.id.infoTextLeft));

        // Seven seconds of looper time are enough for the next question to appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Q1", text(game, R.id.queText));
        game.findViewById(R.id.optionFour).performClick();
        // A wrong answer takes 50 off, bringing the score from 50 back to 0.
        assertEquals("Score: 0", text(game, R.id.infoTextLeft));
        // The status ends with option B's text as shown on the button, without the answer's
        // backslash.
        assertTrue(text(game, R.id.guessStatusText).endsWith("सही जवाब: B'1"));

        for (int i = 2; i < 15; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
            game.findViewById(R.id.optionOne).performClick();
        }
        assertEquals("Questions: 15/15", text(game, R.id.infoTextRight));
        // After the fifteenth question the same wait starts GameOver instead of another question.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        // One right and fourteen wrong: 50 − 14 × 50 = −650.
        String played = "Questions Played: 15/15\n\n Wrong Guess: 14\n\nScore: -650";
        GameOver gameOver = Robolectric.buildActivity(GameOver.class, over).setup().get();
        assertEquals(played, ((TextView) gameOver.findViewById(R.id.playedInfo)).getText().toString());
    }

    @Test
    public void anyOtherCountOrNoJsonShowsTheErrorWithNoOptions() throws Exception {
        // Fourteen questions, a body that is not JSON, and the empty body FetchDataFromUrl returns
        // on failure.
        for (String fetched : new String[] {questions(14), "<html>", ""}) {
            PlayQuizGame game = play(fetched);
            assertTrue(text(game, R.id.guessStatusText).startsWith("Error: Unable to load questions"));
            for (int id : new int[] {R.id.optionOne, R.id.optionTwo, R.id.optionThree, R.id.optionFour}) {
                assertFalse(game.findViewById(id).isEnabled());
            }
        }
    }

    @Test
    public void backLeavesThroughGameExitInAClearedTask() throws Exception {
        var quiz = Robolectric.buildActivity(PlayQuizGame.class, new Intent().putExtra("FetchedData", questions(15)));
        PlayQuizGame game = quiz.setup().get();
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
            game.findViewById(R.id.optionOne).performClick();
        }
        game.onBackPressed();
        // Destroying the activity here means the seven-second wait afterwards runs against a
        // destroyed quiz.
        quiz.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(game.isFinishing());
        Intent exit = shadowOf(game).getNextStartedActivity();
        assertEquals(GameExit.class.getName(), exit.getComponent().getClassName());
        // The flags must be exactly these two, which start GameExit in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertTrue(Robolectric.buildActivity(GameExit.class, exit).create().get().isFinishing());
        // Nothing else, such as GameOver, starts once the quiz has been destroyed.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }
}
