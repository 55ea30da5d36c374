/*
 * Entry menu for the discussion forum. One card opens HomeDFActivity, and a second card, made
 * visible for admin and teacher roles, opens unapprovalListDFActivity. init must run before the
 * role check and the click listeners, since all of them use the card fields it assigns.
 */
package menu.discussionforum;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.torvanex.R;

import common.Common;

public class DiscussionActivity extends AppCompatActivity {

    CardView cardDiscussion, cardApproval;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Discussion"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        String usertype=Common.getUserRole(this);

        // The role comparison ignores case; for any other role the approval card keeps the
        // visibility set in the layout.
        if(usertype.equalsIgnoreCase("admin") || usertype.equalsIgnoreCase("teacher")){

            cardApproval.setVisibility(View.VISIBLE);

        }

        cardDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DiscussionActivity.this, HomeDFActivity.class);
                startActivity(intent);

            }
        });

        cardApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DiscussionActivity.this, unapprovalListDFActivity.class);
                startActivity(intent);

            }
        });

    }

    private void init(){

        cardDiscussion = findViewById(R.id.cardDiscussion);
        cardApproval = findViewById(R.id.cardApproval);

    }

    /**
     * The toolbar's up arrow works as back navigation; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
