/*
 * Lays out the rules screen and wires its one button, which saves a preference flag and then hands
 * control to MainActivity.
 */
package in.jalrofen.newhindigkapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** Shows the rules once: its button stores "infoShown" = 0, so Welcome skips it from then on. */
public class GameInfo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit() writes the flag synchronously, before MainActivity starts, so the value
                // is already on disk when it is next read; WelcomeTest reads it back as 0.
                getSharedPreferences("GameInfo", MODE_PRIVATE).edit().putInt("infoShown", 0).commit();
                startActivity(new Intent(GameInfo.this, MainActivity.class));
                // Finishing here takes the rules screen off the back stack, so going back from
                // MainActivity does not return to it.
                finish();
            }
        });
    }
}
