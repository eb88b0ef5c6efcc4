package com.zenroro.lateststory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Lists the story titles of one category. The category index comes from the launching intent and
 * picks an assets folder by Vixen.mode. It reads the titles from story_names.txt in that folder
 * and stores the folder path in the shared Vixen, which View later uses to find the story files.
 * Tapping a row opens View for that story. Finger lifts count toward ads, leaving the screen may
 * show an ad, and each resume loads a new banner.
 */
public class SecondActivity extends AppCompatActivity {

	ListView listView;
	/**
	 * Holds one title per line of story_names.txt, in file order; row i of the list shows entry i.
	 */
	public ArrayList<String> storyNames;
	com.zenroro.x.AdHelper adHelper;
    private Toolbar toolbar;
	Vixen adManager = Vixen.getInstance();
	 
	  /**
	   * Called on every finger lift over the list, through SecondTouchListener.
	   */
	  final void onUserTouch() {
      	adManager.countTouch(this);
	  }	
    private void populateList() {
        listView.setAdapter(new StoryAdapter());
    }

    /**
     * For example, index 2 with mode 0 reads load/2/story_names.txt and sets folderPath to
     * "load/2/".
     */
    void loadStoryNames(int index) {
		BufferedReader reader = null;
		try {
            if(adManager.mode == 0)
            {
                adManager.folderPath = "load/"+index+"/";
                reader = new BufferedReader(new InputStreamReader(getAssets().open("load/"+index+"/story_names.txt"), "UTF-8"));
            } else {
                adManager.folderPath = "data/" + index + "/";
                reader = new BufferedReader(new InputStreamReader(getAssets().open("data/"+index+"/story_names.txt"), "UTF-8"));
            }
			// The list is cleared only after the file opens, so a missing file leaves the old
			// titles in place and only the stack trace is printed.
			storyNames.clear();
            String line;
			 // Each line becomes one title, and a blank line becomes an empty title.
			 while ((line = reader.readLine()) != null) {
		    	storyNames.add(line);				    		    	
		     }
			 reader.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
 	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The ad check runs after the activity has been told to finish, so any ad opens over the
		// screen that comes next.
		adManager.showAdRandomly(this, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Index defaults to 0. getExtras() needs the intent to carry extras, as
        // StoryClickListener's does.
        int index = getIntent().getIntExtra("Index", 0);
        String name = getIntent().getExtras().getString("name", "");
        
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The random ad check also runs each time this screen opens.
        adManager.showAdRandomly(this, true);

        // The list must exist before loadStoryNames fills it, and it must be filled before
        // populateList, so the adapter's count is right from the start.
        storyNames = new ArrayList<String>();
        listView = findViewById(R.id.listView1);
        loadStoryNames(index);        
        // The divider scales with screen height: 1280 px gives 3 px and 1920 px gives 4 px.
        listView.setDividerHeight(adManager.screenHeight * 3 /1280);
        populateList();

        listView.setOnTouchListener(new SecondTouchListener(this));
		try {
			// Any exception from this constructor is ignored, and adHelper stays null.
			adHelper = new com.zenroro.x.AdHelper(getParent());
		}catch (Exception e){}
	}

	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.display_top, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every case falls through to the super call at the end, so the super result is what this
        // method returns.
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key, ad check included.
            case android.R.id.home:
            	super.onBackPressed();
				adManager.showAdRandomly(this, false);
                break;
            case R.id.share:
            	   	try{            		
            		// Sends plain text through the system chooser. A failure, such as no app able
            		// to take it, is only printed.
            		Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hello Friends, Muje sabse achi bhabhi ki story-kahaniya mili hai. Ye padhke apko maja aa jayega. Aap yaha se download karke padh sakte hai.\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share via.."));            		
            	   	}
                    catch (Exception e) {
                    	e.printStackTrace();
                    }
                break;
            case R.id.rate:
            	try{
					// The market: scheme opens a store app. If no activity handles it, the web
					// page for the same package is opened instead.
					Intent ratingIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(ratingIntent);
            	}
            	catch(ActivityNotFoundException e) {
            		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            	}break;
                
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen moves the banner rotation on by
        // one.
        adManager.loadBanner(findViewById(R.id.adbar_banner), getApplicationContext());
    }

    /**
     * Binds storyNames to recycled list rows, using a view holder kept in each row's tag.
     */
    class StoryAdapter extends BaseAdapter {
        /**
         * Gives outside click listeners a way to reach the activity's titles and to start
         * activities.
         */
        final SecondActivity activity = SecondActivity.this;

     	class StoryViewHolder
    	{
    		LinearLayout layout;
    		TextView titleText;
    		ImageView icon;
    	}

        @Override
        public int getCount() {
            return storyNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item, not the title.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            android.view.View row = convertView;
            StoryViewHolder holder;  

            // Sizes and the typeface are set only when a row is inflated; recycled rows keep them,
            // and only the text and the click listener change.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.title_list_item, parent, false);
                holder = new StoryViewHolder();
                
                holder.layout = row.findViewById(R.id.linear);
                holder.titleText = row.findViewById(R.id.textView1);
                holder.icon = row.findViewById(R.id.icon);
                
                holder.titleText.setTypeface(adManager.typeface);
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adManager.screenHeight * 40 / 1280);
                
                LinearLayout.LayoutParams ll;
                // Row height comes from screen height over 720: 1280 px gives 124 px.
                ll = new LinearLayout.LayoutParams(adManager.screenWidth, adManager.screenHeight * 70 / 720);
                holder.layout.setLayoutParams(ll);

                // The icon is a square of screenHeight*30/720, which is 53 px at 1280, with side
                // margins of 10/720 and 15/720 of the height.
                ll = new LinearLayout.LayoutParams(adManager.screenHeight * 30 / 720, adManager.screenHeight * 30 / 720);
                ll.leftMargin = adManager.screenHeight * 10 / 720;
                ll.rightMargin = adManager.screenHeight * 15 / 720;
                holder.icon.setLayoutParams(ll);
                row.setTag(holder);
            } else {
                holder = (StoryViewHolder)row.getTag();
            }
            holder.titleText.setText(storyNames.get(position));                           
            
            // A new listener is set on each bind, because a recycled row may now stand for a
            // different position.
            row.setOnClickListener(new StoryItemClickListener(this, position));
                       
            return row;
        }
    }


}
