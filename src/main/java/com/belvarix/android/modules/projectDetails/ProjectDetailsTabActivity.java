/*
 * Hosts the project details screen as a single tab. onCreate takes the job code and description
 * that the list screen put in its intent and forwards them as RecordKey and RecordDescription to a
 * ProjectDetailsActivity, which becomes the tab content. The embedded activity sets
 * pendingTransition before it starts another screen, and onPause applies that request and then
 * clears it.
 */
package com.belvarix.android.modules.projectDetails;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvarix.android.R;
import com.belvarix.android.modules.projectDetails.ui.ProjectDetailsActivity;

public class ProjectDetailsTabActivity extends TabActivity {

	/** ProjectDetailsTabActivity instance variable(s): **/
	public String jobCode;
	public String jobDescription;

    /**
     * One-shot animation request written by the embedded details activity; an empty string means
     * the default transition is used.
     */
    public String pendingTransition = "";

	/** Activity instance methods: **/
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tab_pageshost);

			/** Retrieve data passed from Project list activity caller! **/
			final Intent jobIntent = getIntent();
			jobCode = jobIntent.getStringExtra("jrCode");
			jobDescription = jobIntent.getStringExtra("jrDesc");

            TabHost tabHost = getTabHost();

        	// The child reads these values under different keys than the ones received here, so
        	// they are renamed rather than passed through.
        	Intent intent = new Intent(this, ProjectDetailsActivity.class);
			intent.putExtra("Module","Project");
			intent.putExtra("RecordKey",jobCode);
			intent.putExtra("RecordDescription",jobDescription);

        	// Create the tabspec for the given tag
        	TabHost.TabSpec tabSpec = tabHost.newTabSpec("tabProject");

            // Inflating against the tab widget with attachToRoot false gives the indicator the
            // widget's layout params without attaching it; addTab attaches it later.
            View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
            TextView title = (TextView) tabIndicator.findViewById(R.id.title);
            title.setText("Project");

            ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.tab_projects);

            tabSpec.setIndicator(tabIndicator);
            tabSpec.setContent(intent);
            tabHost.addTab(tabSpec);

	}

    @Override
    public void onPause() {

        // Applied while pausing so it affects the screen that is opening. Resetting it afterwards
        // means only the first pause after a request animates vertically.
        if (pendingTransition.equals("VERTICAL"))
            overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);

        pendingTransition = "";

        super.onPause();
    }

}
