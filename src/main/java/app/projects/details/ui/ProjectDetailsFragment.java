/*
 * Builds the project details screen in code: a ScrollView wrapping one vertical container, into
 * which five label/value sections are added in order (project code, contract/group, contacts,
 * dates, SOR). Each section is made by AppUtils.createLabelValueLayout from a single label list
 * that is refilled for every section. Each section is kept in a public field. Once the host
 * activity is created, the fragment calls the activity's advanceLoadStep, so it counts as one step
 * of that activity's loading sequence.
 */
package app.projects.details.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.belvarix.android.modules.projectDetails.ui.ProjectDetailsActivity;

import java.util.ArrayList;

public class ProjectDetailsFragment extends Fragment
{
    public LinearLayout codeSection;
    public LinearLayout contractSection;
    public LinearLayout contactSection;
    public LinearLayout datesSection;
    public LinearLayout sorSection;
    public LinearLayout summarySection;
    public LinearLayout notesSection;
    public LinearLayout detailsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentActivity activity = getActivity();
        // Only the ScrollView uses these fill-both params; the inner container sets its own
        // params.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One list is reused for all sections. It is cleared after each createLabelValueLayout
        // call so the next section starts with only its own labels.
        final ArrayList<String> items = new ArrayList<>();

        // Add a scroll view
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(params);

        // Add the details container
        detailsContainer = new LinearLayout(activity);
        // Height is WRAP_CONTENT so the container can grow taller than the screen, which is what
        // lets the ScrollView scroll.
        detailsContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Vertical orientation stacks the sections in the order of the addView calls below.
        detailsContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(detailsContainer);

        // Add Project Code section
        items.add("Project Code");
        items.add("Description");
        items.add("Status");
        items.add("Quoted Price");
        // Four labels go in here, so this section gets four label/value rows. The other sections
        // follow the same pattern with their own label counts.
        codeSection = AppUtils.createLabelValueLayout(items, null, false, 0, 0, activity);
        detailsContainer.addView(codeSection);
        items.clear();

        // Add Contract Grp section
        items.add("Contract/Grp");
        items.add("Customer");
        items.add("Job Type");
        items.add("Cost Centre");
        items.add("Department");
        contractSection = AppUtils.createLabelValueLayout(items, null, false, 0, 0, activity);
        detailsContainer.addView(contractSection);
        items.clear();

        // Add Contact section
        items.add("Proj Contact");
        items.add("Proj Manager");
        contactSection = AppUtils.createLabelValueLayout(items, null, false, 0, 0, activity);
        detailsContainer.addView(contactSection);
        items.clear();

        // Add the dates section
        items.add("Start Date");
        items.add("Completion");
        items.add("Revised");
        datesSection = AppUtils.createLabelValueLayout(items, null, false, 0, 0, activity);
        detailsContainer.addView(datesSection);
        items.clear();

        // Add the SOR section
        items.add("SOR Ref.");
        items.add("QS Code");
        sorSection = AppUtils.createLabelValueLayout(items, null, false, 0, 0, activity);
        detailsContainer.addView(sorSection);
        items.clear();
        
        // The ScrollView is the fragment's root view, and every section sits inside
        // detailsContainer.
        return scrollView;
    }
    
    /**
     * The cast throws ClassCastException unless getActivity() yields a ProjectDetailsActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Fragment requires the super call; skipping it makes the framework throw.
        super.onActivityCreated(savedInstanceState);
        ((ProjectDetailsActivity) getActivity()).advanceLoadStep();
    }
}
