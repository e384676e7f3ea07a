/*
 * Collects a movie title and a time limit from one player and hands them to the guessing screen.
 * putmovie refuses an empty title, reads the checked radio button's label as minutes, starts
 * pollywood with "moviename" and "time" extras, and closes this screen.
 */
package my.fentatec.jassimran.pollywood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    RadioGroup r1;
    EditText t1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        t1=(EditText)findViewById(R.id.editText2);

        r1 = (RadioGroup)findViewById(R.id.radioGroup);
        // Checking a button up front means putmovie finds a checked button even if the group is
        // never touched.
        r1.check(R.id.radioButton);

    }
    public void putmovie(View v)
    {if(t1.getText().toString().equals(""))
    {Toast.makeText(this,"enter movie first",Toast.LENGTH_SHORT).show();}
    else{
    int selectedId = r1.getCheckedRadioButtonId();
        RadioButton radiobutton=(RadioButton)findViewById(selectedId);
        int time;
        // The button's label is the minute count, so labels must read as whole numbers.
        time=Integer.parseInt(radiobutton.getText().toString());

    Intent i=new Intent(this,pollywood.class);
    i.putExtra("moviename",t1.getText().toString());
        i.putExtra("time",time);
    startActivity(i);
    finish();
}}

}
