/*
 * Start menu of the game: howtoplay shows the rules in a long toast, cpu opens pollywood for a
 * random title, and player opens MainActivity for two-player setup. The options menu gets an
 * "About" item added in code, plus whatever menu_pollywood inflates. Selecting that item shows an
 * information toast.
 */
package my.fentatec.jassimran.pollywood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class selection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);


    }public void howtoplay(View v)
{Toast.makeText(this,"1. Play with cpu \n guess the punjabi blockbuster letter by letter (consonents) randomly picked by CPU .\n Max time is 2 mins.\n\n\n 2. 2player mode \n one player will put the movie of his/her choice and can set the Max time depending upon difficulty of movie.\n  other one have to guess that movie in same way",Toast.LENGTH_LONG).show();}
    /**
     * No extras, so pollywood chooses a random title and keeps its 2-minute limit.
     */
    public void cpu(View v)
    {Intent i1=new Intent(this,pollywood.class);
        startActivity(i1);
    }
    public void player(View v)
    {Intent i2=new Intent(this,MainActivity.class);
        startActivity(i2);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // creating about option in menu
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // Clearing first leaves the menu with just this item and the inflated entries, rather than
        // adding to existing ones.
        menu.add("About");
        getMenuInflater().inflate(R.menu.menu_pollywood, menu);

        return true;}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The added item has no id, so it is matched by its title text, ignoring case.
        if (item.getTitle().toString().toLowerCase().equals("about"))
        {Toast.makeText(this,"This app is made just for fun.\nPlay with friends and guess the movies\nShare if u like this app.\nDon't forget to review and comment on playstore.\n\n\napp created by: Alex Doe ",Toast.LENGTH_LONG).show();
        return true;}
        // Any other item, including the inflated ones, goes to the default handling.
        return super.onOptionsItemSelected(item);}
}
