/*
 * Runs a 15-question multiple-choice quiz from a JSON array string passed in the intent extra
 * "FetchedData". onCreate parses it into QuestionBank entries and starts play only when exactly 15
 * were parsed; otherwise the buttons stay disabled and an error is shown. LoadQuestion fills the
 * screen after a short delay and advances questionCount. A tap goes to ProcessWrongRightGuess,
 * which scores ±50, blocks further taps and schedules either the next question or, after the
 * fifteenth, an interstitial and the GameOver screen. Every timed step runs on the shared Handler,
 * which onDestroy clears, and a rewarded video is shown as soon as it loads.
 */
package in.jalrofen.newhindigkapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayQuizGame extends AppCompatActivity implements RewardedVideoAdListener {
    //widelist
    List<QuestionBank> questionBanks;
    //view
    TextView queText;
    /**
     * The left label shows "Score: n" and the right label "Questions: n/15". guessStatusText holds
     * the right/wrong verdict or the load error.
     */
    TextView infoTextLeft;
    TextView infoTextRight;
    TextView guessStatusText;

    Button optionOne;
    Button optionTwo;
    Button optionThree;
    Button optionFour;

    /**
     * Correct answer of the current question with backslashes removed. It is empty between
     * clearQuestionAndOptions and the delayed fill.
     */
    String answerText;
    String questionSet;
    //int
    int questionCount = 0;
    /**
     * Can go negative: fifteen wrong answers give -750.
     */
    int scoreCount = 0;
    int wrongCount = 0;
    //booleans
    boolean allowOptionTap = false;
    /**
     * All delayed work is posted here so that onDestroy can cancel it in one call.
     */
    Handler delay = new Handler();

    //admob
    private RewardedVideoAd mRewardedVideoAd;
    //admob
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz_game);

        queText = findViewById(R.id.queText);
        infoTextLeft = findViewById(R.id.infoTextLeft);
        infoTextRight = findViewById(R.id.infoTextRight);
        guessStatusText = findViewById(R.id.guessStatusText);

        optionOne = findViewById(R.id.optionOne);
        optionTwo = findViewById(R.id.optionTwo);
        optionThree = findViewById(R.id.optionThree);
        optionFour = findViewById(R.id.optionFour);

        // getExtras() is used without a check, so the intent must carry the "FetchedData" string.
        questionSet = getIntent().getExtras().getString("FetchedData");
        questionBanks = new ArrayList<>();

        // Each element needs all six string keys. A JSONException stops the loop and keeps only
        // the entries added so far, which then fails the size check below.
        try {
            JSONArray jsonArray = new JSONArray(questionSet);
            if (jsonArray.length() > 0){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject obj = jsonArray.getJSONObject(i);
                    questionBanks.add(new QuestionBank(obj.getString("question"),obj.getString("optionA"),
                            obj.getString("optionB"),obj.getString("optionC"),obj.getString("optionD"),
                            obj.getString("answer")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Labels and counters assume 15 questions, so any other count shows the error text and
        // leaves all four buttons disabled.
        if (questionBanks.size() == 15){
            infoTextLeft.setText("Score: 0");
            infoTextRight.setText("Questions: 0/15");
            LoadQuestion(0);
        }else {
            disableOptions();
            guessStatusText.setText("Error: Unable to load questions\n\n If your internet is not on, then turn on.\n\n" +
                    "\u0924\u094d\u0930\u0941\u091f\u093f : \u0938\u0935\u093e\u0932 \u0914\u0930 \u0935\u093f\u0915\u0932\u094d\u092a \u0932\u094b\u0921 \u0939\u094b\u0928\u0947 \u092e\u0947\u0902 \u0935\u093f\u092b\u0932 | \n\n\u0905\u0917\u0930 \u0906\u092a\u0915\u093e \u0907\u0902\u091f\u0930\u0928\u0947\u091f \u092c\u0902\u0926 \u0939\u0948\u0902 \u0924\u094b \u0915\u0943\u092a\u092f\u093e \u091a\u093e\u0932\u0942 \u0915\u0930\u0947\u0902 | \n\n" +
                    "\u0926\u0941\u092c\u093e\u0930\u093e \u090f\u092a\u094d\u092a \u0938\u0941\u0930\u0941 \u0915\u0930\u0947\u0902 | ");
        }
        // Each button passes its 1-based position to ProcessWrongRightGuess.
        optionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessWrongRightGuess(1);
            }
        });
        optionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessWrongRightGuess(2);
            }
        });
        optionThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessWrongRightGuess(3);
            }
        });
        optionFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessWrongRightGuess(4);
            }
        });

        //admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // This activity is the listener, so onRewardedVideoAdLoaded fires once the load started
        // below completes.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        //admob
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // Loading starts now so the ad may be ready when the fifteenth answer is given.
        // ShowInterstitialAd shows nothing if it is not loaded by then.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //admob
        loadRewardedVideoAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
    /**
     * qNum is the 0-based index into questionBanks, and callers pass questionCount. The screen is
     * cleared and disabled immediately, then filled after 1000 ms. Example: after the first
     * question questionCount is 1, so LoadQuestion(1) shows the second question and the label
     * reads "Questions: 2/15".
     */
    public void LoadQuestion(final int qNum){
        // The flag is raised before the fill, but clearQuestionAndOptions disables the buttons, so
        // no tap gets through until enableOptions runs.
        allowOptionTap = true;
        clearQuestionAndOptions();
        delay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every backslash is removed from the question and options.
                queText.setText(questionBanks.get(qNum).getQuestion().replace("\\",""));
                optionOne.setText(questionBanks.get(qNum).getOptionOne().replace("\\",""));
                optionTwo.setText(questionBanks.get(qNum).getOptionTwo().replace("\\",""));
                optionThree.setText(questionBanks.get(qNum).getOptionThree().replace("\\",""));
                optionFour.setText(questionBanks.get(qNum).getOptionFour().replace("\\",""));
                // The answer is stripped the same way as the options, so the equals comparison in
                // ProcessWrongRightGuess compares like with like.
                answerText = questionBanks.get(qNum).getAnswer().replace("\\","");
                questionCount++;
                infoTextRight.setText("Questions: " + questionCount + "/15");
                enableOptions();
            }
        }, 1000);//runs after a 1 second delay
    }
    /**
     * Compares the tapped button's text exactly, case-sensitively, with answerText. A right answer
     * adds 50 and colours the button green; a wrong one subtracts 50, adds to wrongCount, colours
     * it red and reveals the answer. The tapped button stays enabled while the other three are
     * disabled.
     */
    private void ProcessWrongRightGuess(final int optionNum){
        if (allowOptionTap){
            allowOptionTap = false;
            // Positions 1 to 3 are matched explicitly; any other value takes the option-4 branch.
            if (optionNum == 1){
                //option-1 logic
                if (optionOne.getText().toString().equals(answerText)){
                    optionOne.setBackgroundColor(Color.GREEN);
                    guessStatusText.setText("सही जवाब : +50points");
                    scoreCount += 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                }else{
                    optionOne.setBackgroundColor(Color.RED);
                    // The wrong-answer message appends the correct answer text so the player sees
                    // it during the pause.
                    guessStatusText.setText("गलत जवाब : -50points \n\n" + " सही जवाब: "+answerText);
                    scoreCount -= 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                    wrongCount += 1;
                }
                optionTwo.setEnabled(false);
                optionThree.setEnabled(false);
                optionFour.setEnabled(false);
            }else if (optionNum == 2){
                //option-2 logic
                if (optionTwo.getText().toString().equals(answerText)){
                    optionTwo.setBackgroundColor(Color.GREEN);
                    guessStatusText.setText("सही जवाब : +50points");
                    scoreCount += 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                }else{
                    optionTwo.setBackgroundColor(Color.RED);
                    guessStatusText.setText("गलत जवाब : -50points \n\n" + " सही जवाब: "+answerText);
                    scoreCount -= 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                    wrongCount += 1;
                }
                optionOne.setEnabled(false);
                optionThree.setEnabled(false);
                optionFour.setEnabled(false);
            }else if (optionNum == 3){
                //option-3 logic
                if (optionThree.getText().toString().equals(answerText)){
                    optionThree.setBackgroundColor(Color.GREEN);
                    guessStatusText.setText("सही जवाब : +50points");
                    scoreCount += 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                }else{
                    optionThree.setBackgroundColor(Color.RED);
                    guessStatusText.setText("गलत जवाब : -50points \n\n" + " सही जवाब: "+answerText);
                    scoreCount -= 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                    wrongCount += 1;
                }
                optionTwo.setEnabled(false);
                optionOne.setEnabled(false);
                optionFour.setEnabled(false);
            }else{
                //option-4 logic
                if (optionFour.getText().toString().equals(answerText)){
                    optionFour.setBackgroundColor(Color.GREEN);
                    guessStatusText.setText("सही जवाब : +50points");
                    scoreCount += 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                }else{
                    optionFour.setBackgroundColor(Color.RED);
                    guessStatusText.setText("गलत जवाब : -50points \n\n" + " सही जवाब: "+answerText);
                    scoreCount -= 50;
                    infoTextLeft.setText("Score: " + scoreCount);
                    wrongCount += 1;
                }
                optionTwo.setEnabled(false);
                optionThree.setEnabled(false);
                optionOne.setEnabled(false);
            }

            // Because questionCount was bumped in the fill, it reads 15 once the last question has
            // been shown. Example: answering question 14 sees 14 < 15 and calls LoadQuestion(14),
            // which shows question 15; answering that goes to the else branch.
            if (questionCount < 15){
                delay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadQuestion(questionCount);
                    }
                }, 5000);//runs after a 5 second delay
            }else{
                //show interstitial first
                ShowInterstitialAd();
                // GameOver starts 5 s after the interstitial request whether or not the ad
                // appeared, and this activity is not finished here.
                delay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent gOver = new Intent(PlayQuizGame.this, GameOver.class);
                        //passing playedinformation to the next activity
                        gOver.putExtra("PlayedInfo", "Questions Played: 15/15\n\n Wrong Guess: " + wrongCount + "\n\nScore: " + scoreCount);
                        startActivity(gOver);
                    }
                }, 5000);//runs after a 5 second delay
            }
        }
    }
    /**
     * Called alone when loading fails, and through clearQuestionAndOptions before every question.
     */
    private void disableOptions(){
        optionOne.setEnabled(false);
        optionTwo.setEnabled(false);
        optionThree.setEnabled(false);
        optionFour.setEnabled(false);
    }
    private void enableOptions(){
        optionOne.setEnabled(true);
        optionTwo.setEnabled(true);
        optionThree.setEnabled(true);
        optionFour.setEnabled(true);
    }
    /**
     * Resets the screen between questions: blanks the texts and answerText, and restores the
     * default background #01087B over the previous green or red.
     */
    private void clearQuestionAndOptions(){
        disableOptions();
        queText.setText("");
        guessStatusText.setText("");
        optionOne.setText("");
        optionTwo.setText("");
        optionThree.setText("");
        optionFour.setText("");
        answerText = "";
        optionOne.setBackgroundColor(Color.parseColor("#01087B"));
        optionTwo.setBackgroundColor(Color.parseColor("#01087B"));
        optionThree.setBackgroundColor(Color.parseColor("#01087B"));
        optionFour.setBackgroundColor(Color.parseColor("#01087B"));
    }

    //back key leaves through the exit activity
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The NEW_TASK|CLEAR_TASK flags then
        // remove the rest of the task, and GameExit finishes itself immediately.
        super.onBackPressed();
        Intent ext = new Intent(PlayQuizGame.this, GameExit.class);
        ext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(ext);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so a queued question fill or GameOver
        // launch cannot run after the activity is gone.
        delay.removeCallbacksAndMessages(null);
    }

    //admob
    private void loadRewardedVideoAd() {
        // The outcome arrives in the listener callbacks below; a successful load shows the video
        // straight away.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/2222222222", new AdRequest.Builder().build());
    }
    private void ShowRewardedVideoAd(){
        // Does nothing when the ad is not loaded and does not retry.
        if (mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }
    //admob
    private void ShowInterstitialAd(){
        // If the interstitial has not loaded, the game ends without it and no new load is
        // requested.
        if (mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
    /**
     * The rewarded video is shown as soon as it loads, which can interrupt an ongoing quiz.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        ShowRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    /**
     * The reward is not used, so watching the video never changes scoreCount.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
