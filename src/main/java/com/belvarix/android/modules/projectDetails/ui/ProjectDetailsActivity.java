/*
 * Shows one project as two swipeable pages, details and links, inside the project tab host.
 * onCreate reads the record key, builds a two-page FragmentPagerAdapter and records the tag prefix
 * the pager gives its fragments. advanceLoadStep asks the JobPresenter for the job, its notes and
 * its links. The presenter answers through showDetails, showPhases and showItems, which find the
 * page fragments by tag and fill their sections, so both pages must exist when those callbacks
 * arrive.
 */
package com.belvarix.android.modules.projectDetails.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.auth.flow.BaseFragmentActivity;
import app.account.ledger.AccountNote;
import app.jobs.Job;
import app.jobs.JobResponse;
import app.api.model.Link;
import app.links.ui.LinksFragment;
import app.job.presenters.JobPresenter;
import app.projects.details.ui.ProjectDetailsFragment;
import app.projects.details.view.ProjectDetailsView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.projectDetails.ProjectDetailsTabActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsActivity extends BaseFragmentActivity implements ProjectDetailsView {

	/** ProjectDetailsActivity instance variable(s) **/
	public String recordKey;
	public String recordDescription;
	public JobPresenter dataLoader;

    /**
     * Counts advanceLoadStep calls and stops at 2, so the three loads start only once per
     * activity.
     */
    public byte loadStep = 0;
    public String fragmentTagPrefix;
    
    /** Layout UI instance management variable(s) **/
    public ViewPager viewPager;
    public ProjectPagerAdapter pagerAdapter;

    @SuppressLint({ "SetTextI18n" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Object(s) instantiation(s) and initialization(s) **/
		dataLoader = new JobPresenter(this);

        setContentView(R.layout.viewpager);

		/** Retrieve data passed from the tab host caller! **/
		final Intent jobIntent = getIntent();
		recordKey = jobIntent.getStringExtra("RecordKey");	
		recordDescription = jobIntent.getStringExtra("RecordDescription");	

		TextView formCaption = (TextView) findViewById(R.id.viewpager_tv_FormCaption);
		formCaption.setText(getString(R.string.project));

		/** Navigation bar button(s) **/
		findViewById(R.id.viewpager_btn_ActionMenu).setVisibility(View.GONE);

        pagerAdapter = new ProjectPagerAdapter(getSupportFragmentManager());
		
    	viewPager = (ViewPager) findViewById(R.id.viewpager_vp_ViewPager);
    	// A limit of 1 with two pages keeps both fragments alive, so the tag lookups in the
    	// presenter callbacks still find the links page while the details page is showing.
    	viewPager.setOffscreenPageLimit(ProjectPagerAdapter.NUMBER_OF_ACTIVE_TABS - 1);

    	// FragmentPagerAdapter tags each page fragment as this prefix plus its item id, which by
    	// default is the position. So "0" finds the details page and "1" finds the links page.
    	fragmentTagPrefix = "android:switcher:" + viewPager.getId() + ":";
        viewPager.setAdapter(pagerAdapter);
       
        // Bind view pager indicator(s)
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.viewpager_vpi_ViewPagerIndicator);
        indicator.setViewPager(viewPager);

	}

	/** Class(es) declaration(s) **/
	public class ProjectPagerAdapter extends FragmentPagerAdapter {
		
		/** Number of pages **/
		private static final int NUMBER_OF_ACTIVE_TABS = 2;	

		public ProjectPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }
		
		@Override
	    public int getCount() {
	        return NUMBER_OF_ACTIVE_TABS;
	    }

		@Override
	    public Fragment getItem(int position) {
			switch (position) {
				case 0:
					return new ProjectDetailsFragment();				
			default: 
				return new LinksFragment();
			}
	    }
		
	}

	/** Starts loading the project data on the second call **/
	public void advanceLoadStep() {
		// Example: the first call moves 0 to 1 and does nothing else; the second moves it to 2 and
		// starts the loads; later calls leave it at 2.
		if (loadStep < 2) {
			loadStep++;
			
			if (loadStep == 2) {

				dataLoader.loadJob(recordKey);
				dataLoader.loadNotes(recordKey);
	            dataLoader.loadLinks(recordKey);
            	
			}
			
		}
	}
	
	@Override
	public void showDetails(JobResponse response) {
		// The details page is found through its pager tag. A response without a job leaves the
		// page unchanged.
		ProjectDetailsFragment fragment = (ProjectDetailsFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "0");  
		Job job = response.getJob();

		if (job != null) {

			FragmentActivity activity = fragment.getActivity();

			AppUtils.findTaggedTextView(fragment.codeSection, "Value1").setText(job.getJrCode());
			AppUtils.findTaggedTextView(fragment.codeSection, "Value2").setText(job.getJrDesc());
			TextView statusText = AppUtils.findTaggedTextView(fragment.codeSection, "Value3");
			int jrStatus = job.getJrStatus();
			String[] statusCaptions = {"Quotation", "Active", "Suspended", "Completed", "Closed"};
			// Status codes 0 to 4 index the captions, so 2 shows "Suspended". Any code outside
			// that range shows an empty text instead of throwing.
			statusText.setText(jrStatus >= 0 && jrStatus < 5 ? statusCaptions[jrStatus] : "");
			AppUtils.findTaggedTextView(fragment.codeSection, "Value4")
					.setText(String.format("%s%s", job.getJrQuotePriceCurrSymbol(),
					AppUtils.formatNumber(job.getJrQuotePrice(), 2)));

			AppUtils.findTaggedTextView(fragment.contractSection, "Value1").setText(job.getJrParent());
			// Account and cost centre are shown as "code, name" only when a code exists; otherwise
			// the field is blanked, so no bare ", name" appears.
			if (job.getJrAcCode().length() > 0) {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value2").setText(String.format("%s, %s", job.getJrAcCode(), job.getJrAcCompanyName()));
			} else {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value2").setText("");
			}
			AppUtils.findTaggedTextView(fragment.contractSection, "Value3").setText(String.format("%s, %s", job.getJrJobType(), job.getJrJobTypeName()));
			if (job.getJrCostCentre().length() > 0) {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value4")
						.setText(String.format("%s, %s", job.getJrCostCentre(), job.getJrCostCentreDescription()));
			} else {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value4").setText("");
			}
			if (job.getJrDepartment() != null && job.getJrDepartment().length() > 0) {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value5")
						.setText(String.format("%s, %s", job.getJrDepartment(), job.getJrDepartmentDescription()));
			} else {
				AppUtils.findTaggedTextView(fragment.contractSection, "Value5").setText("");
			}

			AppUtils.findTaggedTextView(fragment.contactSection, "Value1").setText(job.getJrContact());
			AppUtils.findTaggedTextView(fragment.contactSection, "Value2").setText(job.getJrManager());

			AppUtils.findTaggedTextView(fragment.datesSection, "Value1").setText(AppUtils.toDisplayDate(job.getJrStartDate()));
			AppUtils.findTaggedTextView(fragment.datesSection, "Value2").setText(AppUtils.toDisplayDate(job.getJrEndDate()));
			AppUtils.findTaggedTextView(fragment.datesSection, "Value3").setText(AppUtils.toDisplayDate(job.getJrRevisedEndDate()));

			AppUtils.findTaggedTextView(fragment.sorSection, "Value1").setText(job.getJrSORNumber());
			AppUtils.findTaggedTextView(fragment.sorSection, "Value2").setText(job.getJrQSCode());

			/** User defined fields: only those with a caption are shown **/
			ArrayList<String> captions = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			// Fields 1 to 10 are read by building property names such as jrUserField3Caption. A
			// value is added only together with its caption, so both lists stay aligned by index;
			// for example, captions on fields 2 and 7 give two rows.
			for (int i = 1; i <= 10; i++) {
				String caption = (String) AppUtils.getFieldValue(job, String.format("jrUserField%dCaption", i));
				if (caption != null && caption.length() > 0) {
					captions.add(caption);
					values.add((String) AppUtils.getFieldValue(job, String.format("jrUserField%d", i)));
				}
			}

			if (captions.size() > 0) {
				LinearLayout userFieldsLayout = fragment.summarySection = AppUtils.createLabelValueLayout(captions, values, Boolean.FALSE, 0, 0, activity);
				LinearLayout notesSection = fragment.notesSection;
				// showPhases may already have appended the notes. Removing and re-adding them
				// places the user fields above them. If the notes arrive later, they are appended
				// after the user fields anyway.
				if (notesSection != null) {
					/** Keep the notes section below the user fields **/
					fragment.detailsContainer.removeView(notesSection);
					fragment.detailsContainer.addView(fragment.summarySection);
					fragment.detailsContainer.addView(fragment.notesSection);
				} else {
					fragment.detailsContainer.addView(userFieldsLayout);
				}
				captions.clear();
				values.clear();
			}

		}
	}

	@Override
	public void showPhases(List<AccountNote> items) {
		ProjectDetailsFragment fragment = (ProjectDetailsFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "0");  

		// An empty list adds nothing and leaves notesSection unset, which showDetails then treats
		// as having no notes to move.
		if (!items.isEmpty()) {
			ArrayList<String> dates = new ArrayList<>();
			ArrayList<String> notes = new ArrayList<>();
			// The first entries form a header row, so n notes give n + 1 rows in each list.
			dates.add("Date");
			notes.add("Note");
			for (int i = 0; i < items.size(); i++) {
				dates.add(AppUtils.toDisplayDate(items.get(i).getNtDate()));
				notes.add(items.get(i).getNtText());
			}
			// The layout is stored on the fragment so that showDetails can move it below user
			// fields that arrive later.
			LinearLayout notesLayout = fragment.notesSection = AppUtils.createLabelValueLayout(dates, notes, Boolean.TRUE, 0, 0, fragment.getContext());
			fragment.detailsContainer.addView(notesLayout);
			dates.clear();
			notes.clear();
		}
	}

    @Override
    public void showItems(ArrayList<Link> items) {
        // Links are appended to the links page's adapter without clearing it first, so each call
        // adds to what is already shown.
        LinksFragment fragment = (LinksFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "1");
        fragment.adapter.addAll(items);
    }

    /** Event handling method(s) **/
	public void btnBack_Click(View v) {
		onBackPressed();
	}

    public void btnNewNotification_Click(View v) {

        // The record key and description travel as the attachment of the new notification. The
        // parent cast requires this activity to run as the content of ProjectDetailsTabActivity,
        // whose onPause reads the flag as the new screen opens.
        Intent intent = new Intent(this, SendNotificationActivity.class);

        intent.putExtra("AttachType", "Project");
        intent.putExtra("AttachRef", recordKey);
        intent.putExtra("AttachDescription", recordDescription);

        ((ProjectDetailsTabActivity) this.getParent()).pendingTransition = "VERTICAL";
        startActivity(intent);

    }

}
