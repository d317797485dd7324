/*
 * Serves questions from a local HTTP server on question_url's port and path, records each query,
 * and runs MainActivity with AsyncTask work made inline. The tests check the round counter in the
 * RoundPlayed preferences, the offset sent and the body handed to PlayQuizGame.
 */
package in.jalrofen.newhindigkapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A new round: the round counter, the fetch from the question website, then the quiz. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the round counter is written to, read here with −2 as the marker
     * for a missing key.
     */
    private final SharedPreferences rounds = app.getSharedPreferences("RoundPlayed", Context.MODE_PRIVATE);
    /**
     * The query of every request in order, so a test can check that exactly one fetch was made and
     * with which offset.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Null until startSite runs; the unreachable-site test never starts one.
     */
    private HttpServer site;

    @After
    public void stopSite() {
        if (site != null) {
            // Stops at once so the next test can bind the same port.
            site.stop(0);
        }
    }

    private void startSite(String body) throws Exception {
        Uri url = Uri.parse(app.getString(R.string.question_url));
        // Binds the loopback address on question_url's port, and the context uses its path, so the
        // app's own URL reaches this server.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        site.createContext(url.getPath(), exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length goes out before the body, as HttpServer needs.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        site.start();
    }

    private Intent newRound() {
        // AsyncTask work runs on the calling thread, so no fetch outlives the call, and idle then
        // delivers results posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayQuizGame.class.getName(), play.getComponent().getClassName());
        return play;
    }

    @Test
    public void firstRoundFetchesOffsetZeroAndHandsTheBodyToTheQuiz() throws Exception {
        String body = PlayQuizGameTest.questions(15);
        startSite(body);
        assertEquals(body, newRound().getStringExtra("FetchedData"));
        assertEquals(0, rounds.getInt("round", -2));
        assertEquals(List.of("offset=0"), asked);
    }

    /**
     * 6330 is (421 + 1) × 15, fifteen being the question count the quiz accepts, while the counter
     * is stored as −1.
     */
    @Test
    public void roundAfter421StoresMinusOneAndFetchesOffset6330() throws Exception {
        rounds.edit().putInt("round", 421).commit();
        startSite("[]");
        newRound();
        assertEquals(-1, rounds.getInt("round", -2));
        assertEquals(List.of("offset=6330"), asked);
    }

    @Test
    public void unreachableSiteStillOpensTheQuizWithItsError() {
        PlayQuizGame game = Robolectric.buildActivity(PlayQuizGame.class, newRound()).setup().get();
        String error = PlayQuizGameTest.text(game, R.id.guessStatusText);
        assertTrue(error.startsWith("Error: Unable to load questions"));
    }
}
