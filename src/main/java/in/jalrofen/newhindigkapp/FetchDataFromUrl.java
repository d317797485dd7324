package in.jalrofen.newhindigkapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches one round's questions (from the given offset) off the question website in the
 * background, then opens PlayQuizGame with the body as "FetchedData". When the site can't be
 * reached the body is empty, and PlayQuizGame shows its error.
 */
public class FetchDataFromUrl extends AsyncTask<Void, Void, String> {
    private final int offset;
    private final Context ctx;

    public FetchDataFromUrl(int offset, Context ctx) {
        this.offset = offset;
        this.ctx = ctx;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String url = ctx.getString(R.string.question_url) + "?offset=" + offset;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String body) {
        Intent play = new Intent(ctx, PlayQuizGame.class);
        play.putExtra("FetchedData", body);
        ctx.startActivity(play);
    }
}
