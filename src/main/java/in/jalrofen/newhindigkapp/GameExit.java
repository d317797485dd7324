/*
 * Shows its layout and finishes at once, so launching it on a cleared task leaves no screen of the
 * app open.
 */
package in.jalrofen.newhindigkapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class GameExit extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_exit);
        finish();
    }
}
