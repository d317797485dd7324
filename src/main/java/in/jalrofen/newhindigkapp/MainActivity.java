/*
 * Counts launches in private preferences as a round number that wraps after 421. It turns that
 * round into a starting offset of 15 questions per round and hands it, with this activity, to
 * FetchDataFromUrl.
 */
package in.jalrofen.newhindigkapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    int offset = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences sharedPreferences = getSharedPreferences("RoundPlayed",MODE_PRIVATE);
        // A missing key reads as -1, so the very first launch becomes round 0 after the increment.
        int round = sharedPreferences.getInt("round",-1);
        round++;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Rounds 0 to 421 are stored as is. At 422 the stored value resets to -1 so the next
        // launch is round 0 again, but this launch still uses 422 (offset 422*15 = 6330).
        if (round < 422){
            editor.putInt("round",round);
        }else {
            editor.putInt("round",-1);
        }
        editor.commit();

        offset = round*15;
        //after saving the round, we are fetching data from the website
        new FetchDataFromUrl(offset,this).execute();
    }
}
