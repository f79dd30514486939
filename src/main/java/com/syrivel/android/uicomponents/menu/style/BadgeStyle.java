/*
 * Shows a notification count on a menu item view's counter TextView. applyTo finds that view,
 * starts a background task that asks the NotificationCounter for its count, and returns the view
 * at once. The badge text and visibility are set later, on the UI thread, when the count arrives.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.atouch.domain.notification.NotificationCounter;

class BadgeStyle implements MenuItemStyle {

    private final NotificationCounter counter;

    public BadgeStyle(NotificationCounter counter) {
        this.counter = counter;
    }

    @Override
    public View applyTo(View view) {
        TextView badgeCounter = ((TextView) view.findViewById(R.id.counter));
        // The count is computed off the UI thread, so applyTo returns before the badge changes,
        // and each call starts a new task.
        new UpdateBadgeTask(badgeCounter, counter, view.getContext()).execute();
        return view;
    }

    private class UpdateBadgeTask extends AsyncTask<Void, Void, Integer> {

        private final TextView badgeTextView;
        private final NotificationCounter counter;
        private final Context context;

        public UpdateBadgeTask(TextView badgeTextView, NotificationCounter counter, Context context) {
            this.badgeTextView = badgeTextView;
            this.counter = counter;
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs on a worker thread, using the view's context captured in applyTo.
            return counter.count(context);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A count of zero or less hides the badge, so a recycled view does not keep an
            // earlier visible badge.
            if (result > 0) {
                badgeTextView.setText(result.toString());
                badgeTextView.setVisibility(View.VISIBLE);
            } else {
                badgeTextView.setVisibility(View.GONE);
            }
        }
    }
}
