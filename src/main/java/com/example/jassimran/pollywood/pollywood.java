/*
 * Runs one round of a letter-guessing game over a movie title, with a countdown. onCreate takes
 * the title and minutes from the "moviename" and "time" extras, or picks a random entry of movies
 * with 2 minutes. It then splits the title into one-character strings in selmovie and builds the
 * masked copy hidemovie. A background thread posts one message a second to handletimer, which
 * counts down on the main thread. Each wrong consonant trims the pollywood string, which acts as
 * the lives display. The round is won when no "_" is left, and the shared running flag tells the
 * timer thread to stop.
 */
package com.example.jassimran.pollywood;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Random;

public class pollywood extends AppCompatActivity {

    /**
     * Picked from at random only when no title arrives in the intent.
     */
    public String[] movies={"angrej","sardarji","mel karade rabba","Punjab 1984","ambarsariya","love punjab","yaar anmulle" ,"carry on jatta","zorawar","shareek"};
        /**
         * selmovie and hidemovie are index-aligned: hidemovie[k] is either selmovie[k] or "_".
         */
        public String[] selmovie;public String[] hidemovie;Random r=new Random();
        /**
         * Lives counter shown on screen: each miss drops its first letter, so with 9 letters the
         * ninth miss empties it and loses the round.
         */
        public  String pollywood="pollywood";
        public void putpollywood()
        {TextView t2=(TextView)findViewById(R.id.textView2);
        t2.setText(pollywood);}
    /**
     * Rebuilds the whole masked title from hidemovie on each call rather than editing the shown
     * text.
     */
    public void puttext()
    {TextView t1=(TextView)findViewById(R.id.textView);
        t1.setText("");
        for (int i=0;i<hidemovie.length;i++)
        {t1.append(hidemovie[i]);}


    }
    /**
     * Needs hidemovie already allocated at selmovie's length; anything that is not a listed vowel
     * or a space, digits included, starts hidden.
     */
    public void putmovie(){


        for(int j=0;j<selmovie.length;j++)
        {
            // vowels and spaces stay visible, consonants are hidden
            if(selmovie[j].equals("a")||selmovie[j].equals("e")||selmovie[j].equals("i")||selmovie[j].equals("o")||selmovie[j].equals("u")||selmovie[j].equals(" "))
            {hidemovie[j]=selmovie[j];}
            else
            {hidemovie[j]="_";}
        }}
/**
 * tm is whole minutes left and ts the seconds within the current minute; ts starts at 0, so the
 * first tick borrows a minute.
 */
TextView minutes,seconds;int ts=0,tm;
Thread thread2;
    /**
     * Built during construction on the main thread, so handleMessage runs there and may update
     * views. Trace for tm=2: tick 1 shows 1:59, tick 60 shows 1:00, tick 61 shows 0:59, tick 120
     * shows 0:00, and tick 121 finds both at zero and ends the round.
     */
    Handler handletimer =new Handler()
      {public void handleMessage(Message msg)
          {if (ts==0) {if(tm==0)
          {Toast.makeText(pollywood.this,"TIME OUT. YOU LOST.\n Movie was: \n"+ Arrays.toString(selmovie).replaceAll(", ",""),Toast.LENGTH_SHORT ).show();running=false;
              finish();}
              else{ts=59;tm--;
              minutes.setText(""+tm);}}
              else{ts--;}
            seconds.setText("" + ts);}};
/**
 * The loop bound is read once from tm, giving tm*60+1 ticks, which is exactly what the countdown
 * needs. Clearing running ends the loop before its next sleep.
 */
public void threadstarter()
{Runnable run2=new Runnable() {
    @Override
    public void run() {
        // Any exception, such as an interrupt during sleep, ends the countdown without a message.
        try
        {for (int i=tm*60;i>=0;i--) {if (!running)
        {
            break;
        }
            // Sleeping before sending puts the first tick one second after the round starts.
            Thread.sleep(1000);
            handletimer.sendEmptyMessage(0);
        }
        } catch (Exception e){}
    }
};
    thread2=new Thread(run2);
    thread2.start();
}boolean running=true;
/**
 * Stops the timer loop at its next check once the screen is gone.
 */
@Override
protected void onDestroy() {
    running=false;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollywood);
        minutes=(TextView)findViewById(R.id.minutes);
        seconds=(TextView)findViewById(R.id.seconds);
        // Default limit for the random-title mode, replaced by the "time" extra in two-player
        // mode.
        tm=2;
        // Titles are lowercased so they compare equal to the lowercase vowels and guesses used
        // below.
        if(getIntent().hasExtra("moviename"))
        {selmovie=getIntent().getExtras().getString("moviename").toLowerCase().split("");
           tm=getIntent().getExtras().getInt("time");}
        else {selmovie=movies[r.nextInt(movies.length)].toLowerCase().split("");}
       hidemovie=new String[selmovie.length];
        // putmovie must fill hidemovie before puttext reads it.
        putmovie();puttext();putpollywood();
        // Started after tm is final, because the loop reads tm once for its bound.
        threadstarter();

   Button button=(Button)findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText e1=(EditText)findViewById(R.id.editText);
                // Accepts exactly one character that is not a vowel; vowels are already shown, so
                // guessing them is refused.
                if(e1.getText().toString().toLowerCase().equals("")||e1.getText().toString().toLowerCase().equals("a")||e1.getText().toString().toLowerCase().equals("e")||e1.getText().toString().toLowerCase().equals("i")||e1.getText().toString().toLowerCase().equals("o")||e1.getText().toString().toLowerCase().equals("u")||e1.getText().length()>1)
                {Toast.makeText(pollywood.this,"enter one consonent",Toast.LENGTH_SHORT).show();}
                else {int correct=0;

                    // Reveals every matching position: guessing "r" in "sardarji" uncovers both
                    // r's and sets correct to 2. An already revealed letter also counts as
                    // correct.
                    for(int k=0;k<selmovie.length;k++)
                    {if(selmovie[k].equals(e1.getText().toString().toLowerCase()))
                    {hidemovie[k]=selmovie[k];
                     puttext();
                        correct++;
                            }}
                    // Only a guess matching no position costs a life.
                    if(correct==0)
                    {pollywood=pollywood.substring(1);
                        if(pollywood.length()==0)
                        {Toast.makeText(pollywood.this,"YOU LOST.\n Movie was: \n"+ Arrays.toString(selmovie).replaceAll(", ",""),Toast.LENGTH_SHORT ).show();
                            // A loss by misses returns to the selection screen, while a time-out
                            // only closes this one.
                            Intent startapp=new Intent(getBaseContext(),selection.class);
                            startActivity(startapp);
                            running=false;finish();}

                        else{Toast.makeText(pollywood.this, "wrong letter", Toast.LENGTH_SHORT).show();}
                        // Counts the "_" still in hidemovie; this also runs after a miss.
                        putpollywood();}int dashcount=0;
                    for(int l=0;l<hidemovie.length;l++)
                    {if(hidemovie[l].equals("_"))
                    {dashcount++;}}
                    if(dashcount==0)
                    {Toast.makeText(pollywood.this, "you won", Toast.LENGTH_SHORT).show();
                        running=false;
                        finish();
                    }}
                // Cleared after every attempt, whether it was accepted or refused.
                e1.setText("");}});}
    public void buttonclick()
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pollywood, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed here and does nothing else.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;}

        return super.onOptionsItemSelected(item);
    }

}
