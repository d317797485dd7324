/*
 * Displays one text, the summary string carried in the starting intent.
 */
package in.jalrofen.newhindigkapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Shows the "PlayedInfo" summary that PlayQuizGame passes. */
public class GameOver extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so findViewById can find playedInfo; with no PlayedInfo
        // extra the text is simply empty.
        setContentView(R.layout.activity_game_over);
        ((TextView) findViewById(R.id.playedInfo)).setText(getIntent().getStringExtra("PlayedInfo"));
    }
}
