package com.ixvano.com.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.LoginButton;
import com.ixvano.com.news.adapter.SlidingMenuAdapter;
import com.ixvano.com.news.cmn.Attachment;
import com.ixvano.com.news.cmn.AttachmentType;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.custom.horizontalscroll.CustomScrollView;
import com.ixvano.com.news.interfaces.Shareable;
import com.ixvano.com.news.listener.ManageSharingListener;
import com.ixvano.com.news.listener.PostListener;
import com.ixvano.com.news.listener.ShareDialogListener;
import com.ixvano.com.news.network.NetworkManager;
import com.ixvano.com.news.offline.ManagerOffline;
import com.ixvano.com.news.settings.AppConstants;
import com.ixvano.com.news.share.FacebookManager;
import com.ixvano.com.news.share.MailManager;
import com.ixvano.com.news.util.DateUtil;
import com.ixvano.com.news.wordpress.FetchAllCategories;
import com.ixvano.com.news.wordpress.FetchImageByUrl;
import com.ixvano.com.news.wordpress.FetchRecentPostsByCategory;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Main activity of the application
 * In this activity are:
 * 		- viewpager of sticky slider posts: max 4 posts
 * 		- the list of the not sticky posts of main category
 * 		- the sliding menu of the categories 
 */
public class MainActivity extends SlidingActivity implements Shareable {

	/*
	 * threads
	 * auth button
	 */
	private Runnable mSliderThread;
	private Handler mSliderHandler;
	private LoginButton mAuthButton;
	
	/*
	 * containers
	 */
	private LinearLayout mNewsContainer;
	private LinearLayout mListNewsLoading;
	private LinearLayout mSliderLoading;
	private LinearLayout mDotsContainer;
	private LinearLayout mActionBarCustom;
	private LinearLayout mOpenedContextShareDialog;
	
	/*
	 * position in the slider and post ArrayLists
	 */
	private int mPosition;
	/**
	 * Holds exactly the rows built by fillListPosts, in the same order, so the index passed to
	 * shareViaMail and shareViaFacebook is a row position in this list.
	 */
	private ArrayList<Post> mListPosts;
	private ArrayList<Post> mSliderPosts;
	private ArrayList<Post> mAllPostsForCategory;

	/*
	 * List view
	 */
	private ListView mLvCategories;

	/*
	 * screen width and height, density of the screen
	 */
	private Integer mScreenWidth;
	private Integer mScreenHeight;
	private Double mDensityMultiplier;
	
	/*
	 * EditText - search bar
	 */
	private EditText mSearchText;

	/*
	 * main place where is placed the slider
	 */
	private ViewPager mPostPager;

	/*
	 * adapters 
	 */
	private PostPagerAdapter mPostAdapter;

	/*
	 * views
	 */
	private ProgressBar mLoadingFace;
	private ImageView mViewOpenSlidingMenu;

	/*
	 * Constants
	 */
	public final static String KEY_SELECTED_POSTS = "selected_posts";
	public final static String KEY_SELECTED_POSITION = "selected_post_position";
	public final static String KEY_SCREEN_WIDTH = "screen_width";
	public static final String TAG_SHARE_FACE = "share_via_face";
	public static final String TAG_SHARE_MAIL = "share_via_mail";
	
	/* (non-Javadoc)
	 * @see com.ixvano.com.news.interfaces.Shareable#shareViaFacebook(int)
	 */
	@Override
	public void shareViaFacebook(int index) {
		// hide dialog
		if(mOpenedContextShareDialog != null && mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			mOpenedContextShareDialog.setVisibility(View.GONE);
		}
		
		// check if network is connected
		if(FacebookManager.getInstance().isNetworkConnected()){
			// index is the row position captured when the row was built, so it addresses whatever
			// list fillListPosts stored last.
			FacebookManager.getInstance().setPost(mListPosts.get(index));
			FacebookManager.getInstance().publishStory();
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_internet_connectivity), Toast.LENGTH_SHORT).show();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.ixvano.com.news.interfaces.Shareable#shareViaMail(int)
	 */
	@Override
	public void shareViaMail(int index) {
		// hide dialog first
		if(mOpenedContextShareDialog != null && mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			mOpenedContextShareDialog.setVisibility(View.GONE);
		}
		
		// Title and content are taken from the same row index as the tapped list item.
		MailManager.openMailIntent(this, mListPosts.get(index).getTitle(), mListPosts.get(index).getContent());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
 
	@Override
	public void onBackPressed() {
		// Back first closes an open share dialog; only a second press leaves the activity.
		if(mOpenedContextShareDialog != null && mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			mOpenedContextShareDialog.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		listAllFilesInCache();

		// The custom action bar view is created here and used by attachListeners, so this call
		// must come first.
		initActionbar();
		calculateDensity();

		setBehindContentView(R.layout.sliding_menu_categories);

		// initViews must run before initComponents, which sets minimum heights on the placeholders
		// found here.
		initViews();
		initSlidingMenu();
		// mScreenWidth is set here and is used when rows and pages are built, so this must run
		// before loadData.
		initComponents();
		attachListeners();
		// The offline manager receives this activity as its delegate before loadData may ask it to
		// load categories from cache.
		initOfflineManager();
		loadData();
		initFacebookManager(savedInstanceState);
	}

    private void initFacebookManager(Bundle savedInstanceState) {
		FacebookManager.getInstance().initFacebookManager(this, mAuthButton, mLoadingFace);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * after data was loaded populate UI elements
	 * 
	 * @param posts - the posts
	 */
	public void defineAndFillData(ArrayList<Post> posts) {
		// fill posts
		setAllPostsForCategory(posts);

		// up to four posts that are in the viewpager
		ArrayList<Post> sliderPosts = new ArrayList<Post>();

		// other posts from the same category
		ArrayList<Post> listPosts = new ArrayList<Post>();

		for (int i = 0; i < posts.size(); i++) {
			// Only the first four slider posts go to the pager; any further slider posts fall
			// through to the list. For example, six slider posts and three others give four pager
			// pages and five list rows.
			if (posts.get(i).isSliderPost() && sliderPosts.size() < AppConstants.WORDPRESS_SLIDER_MAX_POSTS) {
				sliderPosts.add(posts.get(i));
			} else {
				listPosts.add(posts.get(i));
			}
		}

		// rearrange the attachments of the slider posts
		fixSliderPostsItems(sliderPosts);

		// fill the slider
		fillSlider(sliderPosts);

		// fill with all posts from the current category
		fillListPosts(listPosts);

		// if posts for slider were found, hide placeholder loading
		if (sliderPosts.size() > 0) {
			// INVISIBLE keeps the placeholder's space in the layout, while GONE removes it when
			// there is nothing to slide.
			hideSlidingLoadingView();
		} else {
			removeSlidingLoadingView();
		}

		// remove container loading
		removeNewsListLoading();
	}

	/**
	 * fills the list posts
	 * 
	 * @param list
	 *            - the list of posts from non sticky category
	 */
	public void fillListPosts(ArrayList<Post> list) {

		// The list is kept by reference because the share callbacks index into it. All rows are
		// rebuilt from scratch on every call.
		this.mListPosts = list;

		mNewsContainer.removeAllViews();

		// for each post 
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout cellItem = (RelativeLayout) getInflater().inflate(
					R.layout.list_item_main_screen, null);

			// The row and its overflow button carry the post id as their tag. The share entries
			// instead carry TAG_SHARE_MAIL or TAG_SHARE_FACE, so the two can be told apart by tag.
			cellItem.setTag(list.get(i).getId());

			ImageView image = (ImageView) cellItem.findViewById(R.id.list_item_main_screen_image);
			ImageView overflowImage = (ImageView) cellItem.findViewById(R.id.list_item_main_cell_overflow);
			overflowImage.setTag(list.get(i).getId());
			
			LinearLayout contextShareMenu = (LinearLayout) cellItem.findViewById(R.id.ll_main_screen_share);
			LinearLayout shareViaMail = (LinearLayout) contextShareMenu.findViewById(R.id.ll_main_screen_share_mail);
			shareViaMail.setTag(TAG_SHARE_MAIL); // mail is TAG_SHARE_MAIL
			
			LinearLayout shareViaFace = (LinearLayout) contextShareMenu.findViewById(R.id.ll_main_screen_share_face);
			shareViaFace.setTag(TAG_SHARE_FACE); // facebook is TAG_SHARE_FACE;
			// The Facebook entry is always hidden here, so only mail sharing can be reached from a
			// list row.
			shareViaFace.setVisibility(View.GONE);
			
			TextView title = (TextView) cellItem.findViewById(R.id.list_item_main_screen_title);
			TextView content = (TextView) cellItem.findViewById(R.id.list_item_main_screen_content);
			TextView date = (TextView) cellItem.findViewById(R.id.list_item_main_date);

			// load the medium size image of the first attachment, if any
			if (list.get(i).getAttachments().size() > 0) {

				// list item attachment
				AttachmentType currentAttachment = list.get(i).getAttachments().get(0).getMediumSize();

				// draw image based on the attachment URL
				new FetchImageByUrl(image, mScreenWidth, true).execute(currentAttachment.getUrl());
			}
			title.setText(list.get(i).getTitle());
			content.setText(list.get(i).getContent());
			date.setText(DateUtil.postDateMainListItemFormat.format(list.get(i).getPublishedDate()));

			// by clicking on the item, open the post
			cellItem.setOnClickListener(new PostListener(this, list.get(i), new Handler()));
			
			// by clicking on overflow view, the share Dialog opens
			overflowImage.setOnClickListener(new ShareDialogListener(this, contextShareMenu));
			
			// by clicking on 'Mail' view it opens a mail client to share the post
			shareViaMail.setOnClickListener(new ManageSharingListener(this, shareViaMail, i));
			
			// by clicking on 'Facebook' it shares the post on Facebook
			shareViaFace.setOnClickListener(new ManageSharingListener(this, shareViaFace, i));
			
			mNewsContainer.addView(cellItem);
		}

		// after finishing all view init, redraw layout
		mNewsContainer.requestLayout();
	}

	/*
	 * fills the images for the slider
	 * 
	 * @param list - the list of posts for the slider
	 */
	public void fillSlider(ArrayList<Post> list) {
		if (list != null && list.size() > 0) {
			mPosition = 0; // initially the viewpager shows the first post
			// This stores the list in mSliderPosts and looks up mPostPager, so it must run before
			// the pager is used below.
			setUpPagerAndAdapter(list);
			mPostPager.removeAllViews();

			mSliderPosts = list;
			mPostAdapter = new PostPagerAdapter(list, getInflater());
			mPostPager.setAdapter(mPostAdapter);

			// Bound to the first slider post, since mPosition was just reset to 0. This listener
			// does not follow later page changes.
			mPostPager.setOnClickListener(new PostListener(this, mSliderPosts.get(mPosition), new Handler()));
			mPostPager.setVisibility(View.VISIBLE);

			// draw dots
			if (list.size() > 0) {
				// Posting defers drawing the dots until the pager's queue runs this runnable,
				// after the current setup has finished. mSliderPosts is read at that time, not
				// now.
				mPostPager.post(new Runnable() {

					public void run() {
						fillDotsContainer(mSliderPosts);
					}
				});
			}
			mPostPager.requestLayout();
			enableSliding();
		}
	}

	/**
	 * fill sliding menu list view of the app
	 * 
	 * @param result
	 *            - the list of categories
	 */
	public void fillSlidingMenu(ArrayList<Category> result) {
		final SlidingMenuAdapter mSlidingAdapter = new SlidingMenuAdapter(this, result, mSearchText);
		mLvCategories.setAdapter(mSlidingAdapter);
		mSlidingAdapter.notifyDataSetChanged();
		mLvCategories.setTextFilterEnabled(true);

		mSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fewer characters inserted than removed means a deletion. For example, a single
				// backspace gives before 1 and count 0.
				if (count < before) {
					// We're deleting char so we need to reset the adapter data
					mSlidingAdapter.resetData();
				}

				mSlidingAdapter.getFilter().filter(s.toString());
			}
		});

		// if any categories were loaded, load posts
		if (result.size() > 0) {
			// Posts are fetched only when at least one category arrived.
			if (NetworkManager.isNetworkConnected(this)) {
				new FetchRecentPostsByCategory(this, null).execute();
			} else {
				ManagerOffline.getInstance().asynchLoadPostsFromCache();
			}
		}
	}

	/*
	 * get inflater
	 */
	public LayoutInflater getInflater() {
		return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void hideOpenedContextShareDialog(){
		if(mOpenedContextShareDialog != null && mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			mOpenedContextShareDialog.setVisibility(View.GONE);
		}
	}

	/**
	 * hide the loading placeholder when adapter is ready
	 */
	public void hideSlidingLoadingView() {
		mSliderLoading.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			System.out.println("");
			break;
		}
		// Every menu item is reported as handled, so none is passed on to other handlers.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// stop sliding
		stopSliding();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the auto-slide that onPause stopped. Before the slider exists, this only starts
		// a chain that skips the pager.
		enableSliding();
		
		initFacebookManager(null);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// stop sliding
		stopSliding();
	}

	/**
	 * 
	 * @param selectedPost
	 *            - post that is selected - clicked on
	 */
	public void openSelectedPost(Post selectedPost) {
		
		// if share dialog is opened in UI dont open posts
		if(mOpenedContextShareDialog != null && mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			// A tap while a share dialog is open only closes the dialog and does not open the
			// post.
			mOpenedContextShareDialog.setVisibility(View.GONE);
		} else {
			// open new activity where all news are
			Intent currentPost = new Intent(this, ActCategoryPosts.class);

			// add all posts 
			currentPost.putExtra(KEY_SELECTED_POSTS, mAllPostsForCategory);

			// add position number
			for (int i = 0; i < mAllPostsForCategory.size(); i++) {
				// if selected post title is same as post at current position
				if (mAllPostsForCategory.get(i).getTitle().equals(selectedPost.getTitle())) {
					// The first post whose title equals the selected one wins. If no title
					// matches, no position extra is added.
					currentPost.putExtra(KEY_SELECTED_POSITION, i);
					break;
				}
			}

			// add screen width
			currentPost.putExtra(KEY_SCREEN_WIDTH, mScreenWidth);

			// open
			startActivity(currentPost);
			
		}
		
	}

	/**
	 * remove the loading of the list
	 */
	public void removeNewsListLoading() {
		mListNewsLoading.setVisibility(View.GONE);
	}

	/**
	 * remove the loading placeholder
	 */
	public void removeSlidingLoadingView() {
		mSliderLoading.setVisibility(View.GONE);
	}

	/**
	 * highlight the current position of the post in the pager adapter
	 * 
	 * @param pos
	 *            - current position of the viewpager
	 */
	public void setActiveDotForSlider(int pos) {
		// if there are any dots
		if (mDotsContainer.getChildCount() > 0) {
			ImageView dotToBeReplaced;

			// go for each dot
			for (int i = 0; i < mDotsContainer.getChildCount(); i++) {

				// get ref to the dot
				dotToBeReplaced = (ImageView) mDotsContainer.getChildAt(i);

				if (i == pos) {
					dotToBeReplaced.setImageResource(R.drawable.red_dot);
				} else {
					dotToBeReplaced.setImageResource(R.drawable.black_dot);
				}

				// define new layout parameters
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are 5 px on each side, the same as the dots get when they are first
				// drawn.
				lp.setMargins(5, 0, 5, 0);
				dotToBeReplaced.setLayoutParams(lp);
			}
		}
	}

	public void setAllPostsForCategory(ArrayList<Post> allPostsForCategory) {
		this.mAllPostsForCategory = allPostsForCategory;
	}
	
	/**
	 * Remember the share dialog that is currently opened.
	 * 
	 * @param theSharingDialog
	 */
	public void setOpenedContextShareDialog(LinearLayout theSharingDialog) {
		// A null argument is ignored, so the previously remembered dialog is kept.
		if(theSharingDialog != null){
			this.mOpenedContextShareDialog = theSharingDialog;
		}
	}
	
	public void showShareDialog() {
		// Toggles the remembered dialog. The field is dereferenced without a null check, so
		// setOpenedContextShareDialog must have been called first.
		if(mOpenedContextShareDialog.getVisibility() == View.VISIBLE){
			mOpenedContextShareDialog.setVisibility(View.GONE);
		} else {
			setOpenedContextShareDialog(mOpenedContextShareDialog);
			mOpenedContextShareDialog.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * hide the placeholders and show loading
	 */
	public void showSlidingLoadingView() {
		// if ui pager is set at the moment, hide sliding view
		if (mPostAdapter != null) {
			mPostPager.setVisibility(View.INVISIBLE);
		}

		if (mDotsContainer != null) {
			mDotsContainer.setVisibility(View.INVISIBLE);
		}

		// show loading view
		mSliderLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * attach the listeners
	 */
	private void attachListeners() {
		mViewOpenSlidingMenu = (ImageView) mActionBarCustom.findViewById(R.id.actionbar_custom_open_sliding);
		mViewOpenSlidingMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSlidingMenu().showMenu();
			}
		});
	}

	/**
	 * find the density of the screen
	 */
	private void calculateDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 160 dpi is the baseline density, so 320 dpi gives 2.0 and 240 dpi gives 1.5.
		mDensityMultiplier = metrics.densityDpi / 160d;
	}

	/**
	 * script that is responsible for sliding
	 */
	private void enableSliding() {
		// first of all stop sliding
		stopSliding();

		// Create handler for posting UI update to the main thread.
		mSliderHandler = new Handler();

		// Script for posting UI changes.
		mSliderThread = new Runnable() {

			public void run() {
				// mPostPager stays null until the first slider is set up. onResume calls
				// enableSliding before any posts have loaded, so the step must tolerate a missing
				// pager.
				if (mPostPager != null) {
					// The page is set to mPosition as read, and mPosition is advanced only
					// afterwards. onPageSelected also writes mPosition, so a manual swipe changes
					// where the next automatic step starts.
					mPostPager.setCurrentItem(mPosition, true);
					mPosition++;
				}

				// check if the current posts if showing to be more than 3 posts (4 with index 0), set 0 as
				// position
				if (mPosition > 3) {
					// Caps the counter at four pages, indices 0 to 3, which matches the four-post
					// slider limit in defineAndFillData. With fewer slider posts, ViewPager clamps
					// the larger indices to its last page until the counter wraps to 0.
					mPosition = 0;
				}

				// run the post every 3 seconds
				mSliderHandler.postDelayed(this, 3000);
			}
		};
		// Runs the first step at once rather than after 3000 ms. Each run then reposts itself on
		// mSliderHandler, so the chain continues until stopSliding clears that handler.
		mSliderThread.run();
	}

	/**
	 * after correctly loading and preparing posts, fill this layout
	 * 
	 * @param list
	 *            - the list of the posts
	 */
	private void fillDotsContainer(ArrayList<Post> list) {

		// if previous dots exist, delete them
		if (mDotsContainer != null) {
			mDotsContainer.removeAllViews();
		}

		// if the list of the posts is more than one
		if (list.size() > 1) {
			// A single slider post gets no dots, but the container is still cleared and made
			// visible.
			for (int i = 0; i < list.size(); i++) {
				// load view based on the layout for the dot of the slider
				ImageView currentImageView = (ImageView) getInflater().inflate(R.layout.slider_dot, null);

				// define a default color of the dots: if the dot has index same as its position,
				// set different color
				if (i == mPostPager.getCurrentItem()) {
					// Only the current dot is set explicitly; the others keep the image defined in
					// the slider_dot layout.
					currentImageView.setImageResource(R.drawable.red_dot);
				}

				// define new layout parameters
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				currentImageView.setLayoutParams(lp);

				// add imageview to the layout
				mDotsContainer.addView(currentImageView);
			}
		}

		// make layout visible and request layout for it
		mDotsContainer.setVisibility(View.VISIBLE);
		mDotsContainer.requestLayout();
	}

	/**
	 * swap the first attachment of each slider post with the attachment at the chosen index
	 * 
	 * @param list
	 *            the list of slider posts
	 */
	private void fixSliderPostsItems(ArrayList<Post> list) {
		Attachment currentAttachment;

		for (int i = 0; i < list.size(); i++) {
			// only the first index is ever used
			for (int j = 0; j < list.get(i).getAttachments().size(); j++) {
				if (j < list.get(i).getAttachments().size()) {

					// store to temp variable
					currentAttachment = list.get(i).getAttachments().get(0);

					// place the attachment at index j to position 0
					list.get(i).getAttachments().set(0, list.get(i).getAttachments().get(j));

					// get from temp
					list.get(i).getAttachments().set(j, currentAttachment);

					break;
				}
			}
		}
	}

	/**
	 * initialize the action bar
	 */
	private void initActionbar() {
		// The bitmap is tiled in both directions so the stripes fill the whole action bar.
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// attach the striped background to the action bar
		getSupportActionBar().setBackgroundDrawable(bg);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// inflate a new custom action bar view
		mActionBarCustom = (LinearLayout) getInflater().inflate(R.layout.actionbar_customview, null);
		getSupportActionBar().setCustomView(mActionBarCustom);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * initialize all the widgets and arrays
	 */
	private void initComponents() {
		// init screen width, height
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// the slider placeholder has min height = screen width / 1.33
		int heightOfPlaceholder = (int) (mScreenWidth / 1.33);
		// Width divided by 1.33 gives a roughly 4:3 slider area; for example, 720 px wide gives
		// 541 px. The list placeholder gets the rest of the height, e.g. 1280 − 541 = 739 px.
		mSliderLoading.setMinimumHeight(heightOfPlaceholder);

		// the placerholder for list loading takes the rest of the screen height
		mListNewsLoading.setMinimumHeight(mScreenHeight - heightOfPlaceholder);
	}

	/**
	 * initialize the OfflineManager and set cache when it is necessary
	 */
	private void initOfflineManager() {
		ManagerOffline.getInstance().setDelegate(this);
		ManagerOffline.getInstance().setComboCache();
	}

	/**
	 * initialize the sliding menu
	 */
	private void initSlidingMenu() {
		// intValue truncates, so a multiplier of 1.5 gives a 150 px offset and 2.0 gives 300 px.
		// calculateDensity must have run before this, as onCreate ensures.
		getSlidingMenu().setBehindOffset(mDensityMultiplier.intValue() * 150);

		mSearchText = (EditText) findViewById(R.id.search_text);
		mLvCategories = (ListView) findViewById(R.id.sliding_menu_categories_lv);
	}

	/**
	 * initialize all the views of the activity
	 */
	private void initViews() {
		// main container
		mNewsContainer = (LinearLayout) findViewById(R.id.main_news_container);

		// placeholders and the dots for the slider on the top of the screen
		mSliderLoading = (LinearLayout) findViewById(R.id.slider_loading);
		mListNewsLoading = (LinearLayout) findViewById(R.id.list_news_loading);
		mDotsContainer = (LinearLayout) findViewById(R.id.slider_posts_dots_container);

		// progressbar in case Facebook is loading
		mLoadingFace = (ProgressBar) findViewById(R.id.progr_bar_face);

		// authorization button in case of facebook sharing
		mAuthButton = (LoginButton) findViewById(R.id.authButton);
	}

	/**
	 * list all files in cache
	 */
	private void listAllFilesInCache() {
		String path = getCacheDir().getAbsolutePath();
		File folder = new File(path);
		File[] listOfFiles = folder.listFiles();

		// write to log cat all logged files if any
		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				Log.i("Files in cache", listOfFiles[i].getName());
			}
		}
	}

	/*
	 * load the categories of the app, from network or cache
	 */
	private void loadData() {
		// if network is enabled, load categories from the sliding menu
		if (NetworkManager.isNetworkConnected(this)) {
			new FetchAllCategories(this).execute();

		} else { // load cache 
			ManagerOffline.getInstance().asynchLoadCategoriesFromCache();
		}
	}

	/**
	 * set the viewpager position
	 */
	private void setCurrentPostPosition() {
		mPostPager.setCurrentItem(mPosition);
	}

	/**
	 * hold the posts that are 'sticky'
	 * 
	 * @param posts
	 *            - the posts that needs to be sticky
	 */
	private void setPosts(ArrayList<Post> posts) {
		mSliderPosts = posts;
	}

	/**
	 * set up slider pager and adapter
	 */
	private void setUpPagerAndAdapter(ArrayList<Post> posts) {
		// set array of slider posts
		setPosts(posts);

		// init new adapter
		mPostAdapter = new PostPagerAdapter(posts, getInflater());

		// init pager
		mPostPager = (ViewPager) findViewById(R.id.slider_posts_viewpager);

		// the height is derived from the width in pixels, so it is already in pixels
		mPostPager.getLayoutParams().height = (int) (mScreenWidth / 1.33);

		// set adapter to the pager
		mPostPager.setAdapter(mPostAdapter);

		// initially set position on the first image
		setCurrentPostPosition();

		// update dots at the same time when pager is scrolled + current page is
		// set
		mPostPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int pos) {
				setActiveDotForSlider(pos);
				mPosition = pos;
			}
		});
	}

	/*
	 * stops the sliding of the app if a handler is created
	 */
	private void stopSliding() {
		if (mSliderHandler != null) {
			// A null token removes every pending callback and message on this handler, which ends
			// the self-reposting slide runnable. enableSliding calls this before it starts a new
			// chain, so only one chain runs at a time.
			mSliderHandler.removeCallbacksAndMessages(null);
 		}
	}

	/*
	 * inner class slider pager adapter
	 */
	private class PostPagerAdapter extends PagerAdapter {
		private List<Post> posts;
		private LayoutInflater inflater;

		/**
		 * Pager adapter constructor
		 * 
		 * @param posts
		 *            - the posts to be shown
		 * @param inflater
		 *            - the inflater
		 */
		public PostPagerAdapter(List<Post> posts, LayoutInflater inflater) {
			this.posts = posts;
			this.inflater = inflater;
		}

		@Override
		public void destroyItem(ViewGroup collection, int pos, Object view) {
			// Pages are removed as ScrollView, so the slider_new root must be a ScrollView as well
			// as a CustomScrollView.
			collection.removeView((ScrollView) view);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int pos) {
			CustomScrollView singlePostView = (CustomScrollView) inflater.inflate(R.layout.slider_new, null);

			ImageView image = (ImageView) singlePostView.findViewById(R.id.main_new_image);
			if (posts.get(pos).getAttachments().size() > 0) {

				// pick the attachment size that best fits the screen width
				AttachmentType desiredImage = posts.get(pos).getAttachments().get(0)
						.giveMeBestAttachmentForWidth(mScreenWidth.intValue());

				// get image 
				new FetchImageByUrl(image, mScreenWidth, false).execute(desiredImage.getUrl());
			}

			TextView text = (TextView) singlePostView.findViewById(R.id.cell_slider_item_tv);
			text.setText(posts.get(pos).getTitle());
			text.setWidth(mScreenWidth);
			
			// add listeners, open post
			text.setOnClickListener(new PostListener(MainActivity.this, mSliderPosts.get(pos), new Handler()));
			// mSliderPosts is the same list that fillSlider passed to this adapter, so pos selects
			// the post shown on this page.
			image.setOnClickListener(new PostListener(MainActivity.this, mSliderPosts.get(pos), new Handler()));
			
			// The page view is added to the collection here and removed later in destroyItem.
			// isViewFromObject relies on the returned object being this same view.
			collection.addView(singlePostView, 0);
			return singlePostView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
		}
	}
}
