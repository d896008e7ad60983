/*
 * Shows a full-screen splash with a progress bar, then after three seconds opens MainActivity and
 * closes itself. The delayed start is posted on a Handler kept in a field, so that onDestroy can
 * remove it if the splash goes away first.
 */
package in.lantatix.com.luminous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class SplashScreen extends AppCompatActivity {


    private ProgressBar mProgress;
    private int mProgressStatus = 0;
    /**
     * Created with the activity on the main thread, so the posted task also runs there.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);



        mProgress.setProgress(mProgressStatus);

        // After 3000 ms the login screen opens and the splash finishes, so pressing back does not
        // return to it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

        Intent in1=new Intent(SplashScreen.this.getApplicationContext(),MainActivity.class);
        startActivity(in1);
        finish();

            }
        }, 3000);
    }

    // Leaving the splash early cancels its pending start of the login screen
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void doStuff(){


        String userid = getApplicationContext().getSharedPreferences("userlogin", Context.MODE_PRIVATE).getString("userId", null);

        if(userid==null){

            Intent in1 = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(in1);

            mProgress.setVisibility(View.GONE);

            finish();
        }
        else{

            Intent in1 = new Intent(getApplicationContext(), Dealer_after_login.class);
            startActivity(in1);

            mProgress.setVisibility(View.GONE);

            finish();
        }

    }


}
