/*
 * Splash screen that plays an animation on the welcome image. Three seconds after it ends, the
 * screen finishes and opens MainActivity or GameInfo, depending on the "infoShown" value in the
 * "GameInfo" preferences. The Handler is cleared in onDestroy so a pending jump is dropped if the
 * splash is destroyed first.
 */
package in.jalrofen.newhindigkapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Welcome extends AppCompatActivity {
    ImageView iv;
    Handler delay = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Declared final so the delayed runnable can read it after onCreate returns.
        final SharedPreferences sharedPreferences = getSharedPreferences("GameInfo", MODE_PRIVATE);
        iv = findViewById(R.id.welcomeImage);
        Animation aTop = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.animation);
        iv.setAnimation(aTop);

        aTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {}

            @Override
            public void onAnimationEnd(Animation a) {
                // The wait is counted from the end of the animation, so the total splash time is
                // the animation length plus 3000 ms.
                delay.postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        // finish() only schedules the close, so the startActivity calls that
                        // follow still run on this activity.
                        Welcome.this.finish();
                        // A missing key reads as -1 and goes to GameInfo; only a stored 0 goes
                        // straight to MainActivity.
                        if(sharedPreferences.getInt("infoShown",-1) == 0){
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        }else {
                            startActivity(new Intent(getApplicationContext(), GameInfo.class));
                        }
                    }
                }, 3000);//runs after a 3 second delay
            }

            @Override
            public void onAnimationRepeat(Animation a) {}
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending navigation, so leaving during the wait opens neither screen.
        delay.removeCallbacksAndMessages(null);
    }
}
