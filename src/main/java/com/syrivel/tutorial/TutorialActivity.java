/*
 * Shows a tutorial page by page. onCreate reads the pages and shows the first one; if that fails
 * it shows a message and closes before any listener or broadcast is set up. The next button moves
 * forward and counts each turn. The close button and the back key both go through close, so the
 * closing broadcast is always sent before the activity finishes.
 */
package com.syrivel.tutorial;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.appdriver.AppDriverItemReader;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.List;

/**
 * Shows the tutorial named by the tutorialID extra (<id>.tutorial of the release folder: a
 * tutorial element whose page elements each have a title, a text and, where given, an image file
 * of the release folder), one page at a time. The user turns the pages and closes it; the opening
 * and the closing (with the pages turned) are broadcast to the app for its statistics.
 */
public class TutorialActivity extends AbstractActivity {

	public static final String TUTORIAL_ID = "tutorialID";
	private static final String OPEN_HELP = "com.syrivel.tutorial.stats.OPEN_HELP";
	private static final String CLOSE_HELP = "com.syrivel.tutorial.stats.CLOSE_HELP";

	/**
	 * Read from the intent; it is null when the extra is missing, and that value is still passed
	 * to the reader and the broadcasts.
	 */
	private String tutorialID;
	private List<XMLNode> pages;
	/**
	 * The index of the page on screen. Only showPage sets it.
	 */
	private int shownPage;
	/**
	 * Counts taps on the next button, not pages seen: after two taps, three pages have been shown.
	 */
	private int pagesTurned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tutorialID = getIntent().getStringExtra(TUTORIAL_ID);
		setContentView(R.layout.activity_tutorial);
		try {
			// Any failure is caught, including an IndexOutOfBoundsException thrown by showPage(0)
			// when the tutorial has no page element.
			pages = new AppDriverItemReader().readTutorial(this, tutorialID).getChildNodesByTag("page");
			showPage(0);
		} catch (Exception e) {
			// A tutorial that cannot be read cannot be shown: the user is told and the screen closes.
			Toaster.newFailedMessage(this, R.string.message_technical_eror).show();
			finish();
			// Returning here skips the listeners and the OPEN_HELP broadcast, so a failed tutorial
			// sends neither an open nor a close statistic.
			return;
		}
		findViewById(R.id.tutorial_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count goes up before the page changes. showPage hides the button on the last
				// page, so shownPage + 1 stays in range.
				pagesTurned++;
				showPage(shownPage + 1);
			}
		});
		findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// setPackage limits this implicit broadcast to receivers of the app's own package.
		sendBroadcast(new Intent(OPEN_HELP).setPackage(getPackageName()).putExtra(TUTORIAL_ID, tutorialID));
	}

	private void showPage(int index) {
		XMLNode page = pages.get(index);
		shownPage = index;
		((TextView) findViewById(R.id.tutorial_title)).setText(page.getAttribute("title"));
		((TextView) findViewById(R.id.tutorial_text)).setText(page.getContent());
		ImageView image = (ImageView) findViewById(R.id.tutorial_image);
		String imageFile = page.getAttribute("image");
		// An empty image attribute hides the image view, so a page without a picture leaves no
		// empty space.
		image.setVisibility(imageFile.isEmpty() ? View.GONE : View.VISIBLE);
		if (!imageFile.isEmpty()) {
			// The image file is decoded from the app's release folder path.
			image.setImageBitmap(BitmapFactory.decodeFile(FileUtils.getReleasedFilePath(this, imageFile)));
		}
		// With 3 pages, index 2 gives 3 < 3, which is false, so the next button is hidden on the
		// last page.
		findViewById(R.id.tutorial_next).setVisibility(index + 1 < pages.size() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back goes through close so the CLOSE_HELP broadcast is sent, as it is for the close
		// button.
		close();
	}

	private void close() {
		// pageNumber carries pagesTurned, so closing on the first page reports 0.
		sendBroadcast(new Intent(CLOSE_HELP).setPackage(getPackageName()).putExtra(TUTORIAL_ID, tutorialID)
				.putExtra("pageNumber", pagesTurned));
		finish();
	}
}
