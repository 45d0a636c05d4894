/*
 * Main menu screen. On creation it enables each module button from the cached user profile's
 * company settings and registers itself as click listener on the layout's buttons. Most clicks
 * open the matching list activity. Logout finishes the screen, and transactions asks the profile
 * presenter to load user settings. The presenter is also asked to load settings on every resume.
 */
package com.belvarix.android.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.auth.flow.BaseActivity;
import app.api.model.LookupCache;
import app.employee.settings.User;
import app.profile.presenter.UserProfilePresenter;
import app.profile.view.ProfileView;

import com.belvarix.android.R;
import com.belvarix.android.modules.changePassword.ui.ChangePasswordActivity;
import com.belvarix.android.modules.privaDexList.ui.PrivaDexListActivity;
import com.belvarix.android.modules.notification.list.ui.NotificationListActivity;
import com.belvarix.android.modules.productList.ui.StockListActivity;
import com.belvarix.android.modules.projectList.ui.ProjectListActivity;
import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.widgets.KonImageButton;

public class MainActivity extends BaseActivity implements View.OnClickListener, ProfileView
{	
	
	public UserProfilePresenter refreshHelper;
	
	
	/**
	 * Opens the transactions menu.
	 */
	@Override
	public void onSettingsLoaded()
	{
		// The transactions menu is opened from this callback rather than from onClick; the
		// transactions button only requests the settings load.
		Intent intent = new Intent( this, MyTransTabMenu.class );
		startActivity(intent);			 
	}
	
	/**
	 * Recursively registers this activity as click listener on all buttons of the layout.
	 */
	public final void attachClickListeners( ViewGroup layout )
	{
		// Walks children from last to first and recurses into nested groups, so buttons at any
		// depth get the listener; a group itself never receives one.
		for ( int i = layout.getChildCount() - 1; i >= 0; i-- )
		{
			final View child = layout.getChildAt( i );

			if ( child instanceof ViewGroup )
			{
				attachClickListeners( (ViewGroup) child );
			}
			else if ( child != null )
			{
				if ( child instanceof Button || child instanceof ImageButton || child instanceof KonImageButton )
				{
					child.setOnClickListener( this );
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent;

		// Notifications and change password break out to the shared start below, which applies the
		// vertical_up/freezeactivity transition. Every other case starts its activity or finishes
		// itself and returns with the default transition, and unknown ids are ignored.
		switch( view.getId() )
		{
			case R.id.mainmenu_btn_Logout:
				finish();
				return;
			case R.id.mainmenu_btn_MyTransactions:
				refreshHelper.loadUserSettings(true);
				return;
			case R.id.mainmenu_btn_Notifications:
				intent = new Intent( this, NotificationListActivity.class );
				break;
			case R.id.mainmenu_btn_Customers:
				intent = new Intent( this, PrivaDexListActivity.class);
				// The same list activity serves both entries; the "acCustSupp" extra is "C" here
				// and "S" for suppliers.
				intent.putExtra( "acCustSupp", "C" );
				startActivity( intent );
				return;
			case R.id.mainmenu_btn_Suppliers:
				intent = new Intent( this, PrivaDexListActivity.class );
				intent.putExtra( "acCustSupp", "S" );
				startActivity( intent );
				return;
			case R.id.mainmenu_btn_Products:
				intent = new Intent( this, StockListActivity.class );
				startActivity( intent );
				return;
			case R.id.mainmenu_btn_Projects:
				intent = new Intent( this, ProjectListActivity.class );
				startActivity( intent );
				return;
			case R.id.mainmenu_btn_MyReports:
				intent = new Intent( this, MyReportsListActvity.class );
				startActivity( intent );
				return;
			case R.id.mainmenu_btn_ChangePassword:
				intent = new Intent( this, ChangePasswordActivity.class );
				break;
			default:
				return;
		}

		startActivity( intent );
		overridePendingTransition( R.anim.vertical_up, R.anim.freezeactivity );
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		refreshHelper = new UserProfilePresenter(this);
		setContentView(R.layout.mainmenu );
		
		// The casts assume these menu buttons are KonImageButtons; each is enabled only when the
		// matching module flag is on.
		ImageButton customerButton = (KonImageButton)findViewById(R.id.mainmenu_btn_Customers);
		ImageButton suppliersButton = (KonImageButton)findViewById(R.id.mainmenu_btn_Suppliers);
		ImageButton stockButton = (KonImageButton)findViewById(R.id.mainmenu_btn_Products);
		ImageButton jobsButton = (KonImageButton)findViewById(R.id.mainmenu_btn_Projects);
		ImageButton myReportsButton = (KonImageButton)findViewById(R.id.mainmenu_btn_MyReports);
		ImageButton myTransactionsButton = (KonImageButton)findViewById(R.id.mainmenu_btn_MyTransactions);
	
		
		// The profile is read from the shared cache and dereferenced at once, so it must be
		// present before this screen is created.
		User userProfile = LookupCache.INSTANCE.getUserProfile();
		
		customerButton.setEnabled(userProfile.getCompanySettings().getCustomerModule());
		suppliersButton.setEnabled(userProfile.getCompanySettings().getSupplierModule());
		stockButton.setEnabled(userProfile.getCompanySettings().getStockModule());
		jobsButton.setEnabled(userProfile.getCompanySettings().getJobsModule());
		myReportsButton.setEnabled(userProfile.getCompanySettings().getReportsModule());
		myTransactionsButton.setEnabled(userProfile.getCompanySettings().getTransactionsModule());
		
		if(userProfile.getCompanySettings().getTransactionsModule()){
			// Expense claims count as a right only when at least one of the personal or credit
			// card expense accounts is non-empty; with EXP create/edit on but both accounts empty,
			// claims becomes false.
			boolean claims=userProfile.getCompanySettings().getCreateEditEXP();
			
			//Verify claims accounts settings
			if(claims){
				if(userProfile.getCompanySettings().getPersonalExpenseAccount().isEmpty()){
					if(userProfile.getCompanySettings().getCreditCardExpenseAccount().isEmpty()){
						claims=false;
					}
				}
			}
			
			// Turns the transactions button back off when no create/edit or view right is set;
			// e.g. module on, every right false and claims false from above gives a disabled
			// button.
			if(!(userProfile.getCompanySettings().getCreateEditSQU() 
					|| userProfile.getCompanySettings().getCreateEditSOR()
					|| userProfile.getCompanySettings().getCreateEditPQU()
					|| userProfile.getCompanySettings().getCreateEditPOR()
					|| userProfile.getCompanySettings().getCreateEditTSH()
					|| claims
					|| userProfile.getCompanySettings().getViewPOR()
					|| userProfile.getCompanySettings().getViewPQU()
					|| userProfile.getCompanySettings().getViewSOR()
					|| userProfile.getCompanySettings().getViewSQU())){
				
				myTransactionsButton.setEnabled(false);
			}
		}		
		
		attachClickListeners((ViewGroup) findViewById(R.id.mainmenu_llt_Parent));
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every return to the menu, including the first display, passing false where the
		// transactions button passes true.
		refreshHelper.loadUserSettings(false);
	}
	
}
