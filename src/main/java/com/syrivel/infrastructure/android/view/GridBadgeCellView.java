/*
 * Adds a numeric badge to a grid cell, showing a notification count that is fetched in the
 * background for the logged-in user. The constructor hides the badge and starts a refresh right
 * away, and each resume event starts another once register has run. A refresh first cancels any
 * running task. It then hides the badge when nobody is logged in, or starts an AsyncTask that asks
 * the contact provider for the count. The result sets the badge: zero hides it, and any other
 * value shows it as text.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.service.user.authentication.UserCredentials;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.event.IEventListenerRegister;
import com.syrivel.domain.event.OnResumeEventListener;
import com.syrivel.infrastructure.android.dataprovider.ActivContactProvider;
import com.syrivel.infrastructure.plist.XMLNode;

public class GridBadgeCellView extends GridCellView implements OnResumeEventListener {

	private ActivContactProvider activContacProvider;

	private TextView badge;

	private RefreshTask refreshTask;
	
	public GridBadgeCellView(Context context, XMLNode viewModel) {
		super(context, viewModel);
		initBadge(context, viewModel);
	}

	private void initBadge(Context context, XMLNode viewModel) {
		// The provider is built from the view model's badgeURL attribute.
		activContacProvider = new ActivContactProvider(context, viewModel.getAttribute("badgeURL"));
		badge = (TextView)findViewById(R.id.badge_indicator);
		// The badge starts hidden, and only a finished task with a non-zero count makes it
		// visible.
		badge.setVisibility(View.GONE);
		refresh();
	}

	@Override
	protected int getLayout() {
		return R.layout.grid_badge_cell_view;
	}
	
	@Override
	public void register(IEventListenerRegister register){
		super.register(register);
		// The cast picks the OnResumeEventListener overload, so onResume reruns refresh each time
		// the host resumes.
		register.registerListener((OnResumeEventListener) this);
	}
	
	public void refresh() {
		// Only a RUNNING task is cancelled. A cancelled AsyncTask does not reach onPostExecute, so
		// an older fetch cannot overwrite the badge after the new one starts.
		if (refreshTask != null && refreshTask.getStatus() == AsyncTask.Status.RUNNING) {
			refreshTask.cancel(true);
		}
		
		if(!LoginService.isUserLogged(getContext())){
			badge.setVisibility(View.GONE);
		}else{
			String login = LoginService.getLoggedUserLogin(getContext());
			String password = LoginService.getLoggedUserPassword(getContext());
			UserCredentials credentials = new UserCredentials(true, login, password);
			
			// The field is replaced each time, so the next refresh can check the status of the
			// latest task.
			refreshTask = new RefreshTask();
			refreshTask.execute(credentials);
		}
	}


	@Override
	public void apply(IViewBehavior<View> viewBehavior, XMLNode viewModel) {
		super.apply(viewBehavior, viewModel);
	}

	@Override
	public void onResume() {
		refresh();
	}

	class RefreshTask extends AsyncTask<UserCredentials, Void, Integer> {
		
		@Override
		protected Integer doInBackground(UserCredentials... params) {
			// Null or empty params give 0, which onPostExecute treats as "hide the badge".
			return params == null || params.length == 0 ? Integer.valueOf(0) :activContacProvider.getNotificationCount(params[0].getLogin(), params[0].getPassword());
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(badge != null){
				// For example, a count of 3 makes the badge visible with the text "3".
				if (result.intValue() == 0) {
					badge.setVisibility(View.GONE);
				} else {
					badge.setVisibility(View.VISIBLE);
					badge.setText(result.toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}
