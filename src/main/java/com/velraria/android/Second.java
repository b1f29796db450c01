/*
 * Shows a photo, passed as the "imagepath" intent extra, inside a picture frame. The user can
 * switch among 50 frame backgrounds and 10 colour effects, then share the framed result. onCreate
 * decodes the photo in three ordered steps (EXIF rotation, fit into a 500-pixel box, sampled
 * decode and scale) and places it as a SandboxView in the photo layout. It then wires two Gallery
 * strips whose clicks replace the frame background or the effect bitmap. The share button captures
 * the framed layout, saves it through MediaStore on Android 10 and later or to a file on older
 * versions, and opens Photoshare with the saved image. Back press deletes a pictures folder and
 * may show an interstitial loaded in onCreate, and IsNativeAdVisible gates touches and clicks
 * while it is set.
 */
package com.velraria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.bramerel.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lanvitec.LanviTecApp;
import lanvitec.LanviTecClient;
import lanvitec.LanviTecConfig;
import lanvitec.LanviTecResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landscape, fullscreen activity whose state lives in instance fields shared by onCreate's
 * listeners and the helper methods, so each listener works on whatever bitmap and frame the
 * previous click left behind.
 */
public class Second extends Activity{
	/**
	 * Labels paired by index with image_effects into RowItems; their order also matches the cases
	 * of the effect click switch, where 0 restores the unmodified photo.
	 */
	public static final String[] titles = new String[]{"orginal","Gray","Invert","Hue","Bright","Contrast","Tint","Blur","Saturation","ColorDepth" };
	/**
	 * Target size computed by getAspectRatio and read by getResizedOriginalBitmap; the longer side
	 * is 500.
	 */
	private int imageheight;
	/**
	 * EXIF rotation in degrees, one of 0, 90, 180 or 270, applied after scaling.
	 */
	private float Orientation;
	private int imagwidth;
	private int width;
	/**
	 * The selected frame drawable; it stays null until a frame is picked, and the share button
	 * refuses to save while it is null.
	 */
	private Drawable images1;
	private FrameLayout frame1;
	private Gallery frame;
	private Gallery effects;
	/**
	 * Set in onCreate to the screen width minus 20, for example 1900 on a 1920-pixel-wide display.
	 */
	private float maxResolution = 0;
	private int currentApiVersion;
	/**
	 * Holds the same bitmap as resizeimage, assigned in getResizedOriginalBitmap's return
	 * statement.
	 */
	private Bitmap original = null;
	private String ImagePath;
 	private int height;
	private Class<Second> context;
	private SharedPreferences preferences;
	/**
	 * The scaled, rotated photo; every effect is computed from it, so choosing a second effect
	 * replaces the first rather than stacking on it.
	 */
	private Bitmap resizeimage = null;
	/**
	 * Code of the effect last chosen; the numbers do not follow the strip positions (see the
	 * effect switch).
	 */
	private int currenteffect = 0;
	 /**
	  * Bitmap of the last applied effect; it is recycled before the next effect replaces it, while
	  * resizeimage is kept.
	  */
	 private Bitmap ImageEffect_one = null;
	 /**
	  * Drawing-cache capture of framenew taken for one share; sample() drops it so the next share
	  * captures again.
	  */
	 private Bitmap frame1shot_save;
	 private String fieName1;
		private FrameLayout framenew;
		ImageView share,frames,fxbut;
		View view,v1;
		private FrameLayout photo;
		private Boolean tap=false;
		Uri imageUri;
		/**
		 * Absolute path of the file written for sharing below Android 10; null after a failed
		 * write, which stops the share.
		 */
		private String shareImageFileName;
		private LinearLayout requestPopup;
		LinearLayout layoutContainer;
		FrameLayout frameLayout;
		Animation animation;
			private String backpress;
			Display display;
			ImageView popUpImageView;
			 /**
			  * One RowItem per effect, built in onCreate and handed to each CustomListViewAdapter.
			  */
			 private List<RowItem> rowItems;
			 private RelativeLayout rel;
			 	/**
			 	 * Cross-promotion entries from the last successful Loadcross response, with this
			 	 * app's own entry removed.
			 	 */
			 	List<LanviTecApp> appsLists;
				 private File isfile;
				int fbOutDoingphotoVersion;
			int	fbhealthVersion;
					private String crosspromotionspage;
					private InterstitialAd interstitialBackPress;
					/**
					 * While true, frame1 swallows touches and the frame, effect and strip handlers
					 * return at once.
					 */
					private boolean IsNativeAdVisible=false;

	 /**
	  * Fifty frame thumbnails. Position i in the frame strip selects the full frame numbered i + 1
	  * in the click handler, so a new thumbnail also needs a matching branch there.
	  */
	 Integer[] pics = {
				R.drawable.low1,  R.drawable.low2, R.drawable.low3, R.drawable.low4,R.drawable.low5,
				  R.drawable.low6,  R.drawable.low7, R.drawable.low8, R.drawable.low9,R.drawable.low10,
				  R.drawable.low11,  R.drawable.low12, R.drawable.low13, R.drawable.low14,R.drawable.low15,
				  R.drawable.low16,  R.drawable.low17, R.drawable.low18, R.drawable.low19,R.drawable.low20,
				  R.drawable.low21,  R.drawable.low22, R.drawable.low23, R.drawable.low24,R.drawable.low25,
				  R.drawable.low26,  R.drawable.low27, R.drawable.low28, R.drawable.low29,R.drawable.low30,
				  R.drawable.low31,  R.drawable.low32, R.drawable.low33, R.drawable.low34,R.drawable.low35,
				  R.drawable.low36,  R.drawable.low37, R.drawable.low38, R.drawable.low39,R.drawable.low40,
				  R.drawable.low41,  R.drawable.low42, R.drawable.low43, R.drawable.low44,R.drawable.low45,
				  R.drawable.low46,  R.drawable.low47, R.drawable.low48, R.drawable.low49,R.drawable.low50,
						
		};
	 
	 /**
	  * Ten effect icons, shown in the same order as titles and as the effect switch cases.
	  */
	 Integer[] image_effects = {
			 		R.drawable.orginal, R.drawable.gray, R.drawable.invert,R.drawable.hue,R.drawable.bright,
			 		R.drawable.contrast, R.drawable.tint, R.drawable.blur, R.drawable.saturation,R.drawable.colordepth,
	};
	    /**
	     * Share-button debounce flag: set on a tap and cleared 1000 ms later.
	     */
	    private boolean isClicked = false;

/**
 * Depth-first delete. Each child is emptied and deleted before its parent, because File.delete
 * does not remove a non-empty directory; the directory itself goes last.
 */
private void DeleteRecursive(File fileOrDirectory){
	if (fileOrDirectory.isDirectory())
		for (File child : fileOrDirectory.listFiles()){
		DeleteRecursive(child);
		// Runs after the child's own delete, so the MediaStore row is looked up by a path whose
		// file may already be gone; deleteFromGallery handles both the found and not-found cases.
		deleteFromGallery(child.getPath());
		}
	fileOrDirectory.delete();


}


@Override
public void onBackPressed() {
	File sdCard;
	// A fixed subfolder of the folder saveImageFoShare writes to, so the share files written there
	// are not removed by this cleanup.
	sdCard = new File(Environment.getExternalStorageDirectory() + "/Love Frames/Love Frames Pictures/");
	try{
		// Errors while deleting are only printed, so back navigation still goes on.
		if (sdCard.exists()) {
			DeleteRecursive(sdCard);

		}
						}
					catch(Exception e){
						e.printStackTrace();
					}
	// While the popup container is shown, back only hides it and empties frameLayout; the activity
	// stays open and the ad is not shown.
	if(layoutContainer.getVisibility() == View.VISIBLE){
		frameLayout.removeAllViews();
		layoutContainer.setVisibility(View.GONE);
		IsNativeAdVisible=false;

	}
	else
	{
		// Null until the ad has loaded, and set back to null once it has been dismissed or has
		// failed to show.
		if(interstitialBackPress != null)
		{

			// The same preference decided in onCreate whether the ad was loaded at all; both
			// default to "1".
			if(preferences.getString("second_screen_back_press","1").equals("1")){
				interstitialBackPress.show(this);
			}

		}

		super.onBackPressed();
	}
}


@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);
		// Fixes the screen to landscape, so the width and height read below are landscape values.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		context = Second.class;
		currentApiVersion = android.os.Build.VERSION.SDK_INT;

				// Hide status bar
				final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				// ORs the fullscreen flag into the current window flags, keeping the flags already
				// set.
				final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.flags |= flag;
				getWindow().setAttributes(layoutParams);

				 preferences = PreferenceManager.getDefaultSharedPreferences(this);
					crosspromotionspage = preferences.getString("crosspromotions_page", "1");


					// The promotion list is fetched only while the "crosspromotions_page"
					// preference is "1", its default.
					if(crosspromotionspage.equals("1")) {
						System.out.println("crosspromotionspage" + crosspromotionspage);
						Loadcross();
					}

				 display = getWindowManager().getDefaultDisplay();
				 height=display.getHeight();
				 width=display.getWidth();
				 requestPopup=(LinearLayout)findViewById(R.id.popupButton);
				 layoutContainer=(LinearLayout)findViewById(R.id.layoutContainer1);

		 		animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scale);

				popUpImageView = (ImageView)findViewById(R.id.popUpImageView);

				 // The popup container takes half the screen width and the full height, centred; a
				 // 1920x1080 display gives 960x1080. It starts INVISIBLE, and onBackPressed only
				 // treats it as open when VISIBLE.
				 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width/2,height);
				 params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				 layoutContainer.setLayoutParams(params);
				 layoutContainer.setVisibility(View.INVISIBLE);
				 // Sets the scale animation to repeat forever; nothing here starts it.
				 animation.setRepeatCount(Animation.INFINITE);
				 share = (ImageView) findViewById(R.id.share);


				 Bitmap bitmapImage = BitmapFactory
							.decodeResource(getResources(),
									R.drawable.share);
				 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						 LinearLayout.LayoutParams.WRAP_CONTENT);
					// The popup image is a square whose side is the share icon's width minus a
					// fifth, with both sides taken from the width. A 100-pixel icon gives 100 - 20
					// = 80 by 80.
					params1.width = bitmapImage.getWidth()- bitmapImage.getWidth()/5;
					params1.height = bitmapImage.getWidth() - bitmapImage.getWidth()/5;
				 popUpImageView.setLayoutParams(params1);

				 // Same key that onBackPressed reads; the interstitial is requested only when it
				 // is "1".
				 backpress = preferences.getString("second_screen_back_press", "1");
				 if(backpress.equalsIgnoreCase("1")){
					 setAdmodAds1();
				 }

		framenew = (FrameLayout) findViewById(R.id.Framelayoutnew);
		frame1 = (FrameLayout) findViewById(R.id.Frame1);
		photo = (FrameLayout) findViewById(R.id.Framelayout2);
		frame = (Gallery) findViewById(R.id.ga);
		effects = (Gallery) findViewById(R.id.effect);
		// Returning true consumes the touch, so nothing reaches the frame while the flag is set;
		// false lets normal handling go on.
		frame1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (IsNativeAdVisible) return true;
				else return false;
			}
		});


		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Moves the effect strip's left edge half a screen width to the left of its parent, for
		// example a left margin of -960 on a 1920-pixel screen; the other margins are kept.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) effects.getLayoutParams();
		mlp.setMargins(-(dm.widthPixels/2),mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

		DisplayMetrics dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		// The frame strip gets the same negative left margin as the effect strip.
		ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
		mlp2.setMargins(-(dm2.widthPixels/2),mlp2.topMargin, mlp2.rightMargin, mlp2.bottomMargin);
		frames = (ImageView) findViewById(R.id.frame);
		fxbut = (ImageView) findViewById(R.id.fx);
		share = (ImageView) findViewById(R.id.share);
		// Both strips stay hidden until their buttons are tapped, and each pick hides its strip
		// again.
		frame.setVisibility(View.GONE);
		effects.setVisibility(View.GONE);
		// Reads the display size again after the layout lookups; the repeated assignments below
		// give the same values.
		Display display2 = getWindowManager().getDefaultDisplay(); 
		width = display2.getWidth();
		height = display2.getHeight();        
		height=display2.getHeight();
		width=display2.getWidth();  
        maxResolution = width - 20; 
		rowItems = new ArrayList<RowItem>();
		// Pairs icons with labels by index; if titles were shorter, the
		// ArrayIndexOutOfBoundsException is printed and that effect is left out of rowItems.
		for(int i = 0; i< image_effects.length; i++)
		{
			try{
			RowItem item = new RowItem(image_effects[i],titles[i]);
			rowItems.add(item);
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}
		}
		
		frame.setAdapter(new ImageAdapter(this));
		// A temporary adapter for the effect strip; a CustomListViewAdapter over rowItems replaces
		// it a few lines below, before the strip is ever shown.
		effects.setAdapter(new effects(this));
		Intent in = getIntent();
						// Path of the photo to frame; without it the decode steps are skipped and
						// the null check below finishes the activity.
						ImagePath = in.getStringExtra("imagepath");
					try
					{
						// The order matters: getResizedOriginalBitmap reads Orientation and the
						// imagwidth/imageheight box that the two calls before it set.
						if (ImagePath != null) {
							Orientation = getImageOrientation(ImagePath);
							getAspectRatio();
							resizeimage = getResizedOriginalBitmap();
						}
                  // Finishing and returning here keeps the rest of onCreate from building a view
                  // around a null bitmap.
                  if(resizeimage == null){
                	  Toast.makeText(getApplicationContext(), "Image format not supported 1", Toast.LENGTH_SHORT).show();
					    this.finish();
					    return;
                  }
					} catch(OutOfMemoryError e){
						 Toast.makeText(getApplicationContext(), "Insufficient memory, please free some memory space", Toast.LENGTH_SHORT).show();
						   this.finish();
						 return;
					}
					catch(Exception e){
						Toast.makeText(getApplicationContext(), "Image format not supported ", Toast.LENGTH_SHORT).show();
						 this.finish();
						return;
						}
		
		// The photo view is built on the application context and put into photo, where effect
		// changes later swap it.
		view = new SandboxView(getApplicationContext(),resizeimage);
		photo.addView(view);
		// Returning false consumes nothing, so touches are handled as if this listener were
		// absent.
		photo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});
		
		// Opens the frame strip and closes the effect strip, so only one strip is visible at a
		// time.
		frames.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IsNativeAdVisible) return;
				effects.setVisibility(ImageView.GONE);			
				frame.setVisibility(ImageView.VISIBLE);
				
			
				tap=false;
			}
		});
		// Each branch below has the same shape: drop the old drawable reference, load the frame
		// for this position, make it frame1's background and hide the strip. Positions 0 to 14
		// load the farme-named resources 1 to 15, positions 15 to 49 the frame-named ones 16 to
		// 50.
		frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (IsNativeAdVisible) return;
				tap=false;
				if(position == 0)
				{
					if(images1 !=null){
						images1 = null;
						System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme1);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 1)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme2);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 2)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme3);
					frame1.setBackgroundDrawable(images1);
					frame.setVisibility(View.GONE);
				}
                if(position == 3)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme4);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 4)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme5);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 5)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme6);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 6)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme7);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 7)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme8);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 8)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme9);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 9)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme10);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 10)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					frame1.refreshDrawableState();
					images1 = getResources().getDrawable(R.drawable.farme11);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 11)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					images1 = getResources().getDrawable(R.drawable.farme12);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 12)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					images1 = getResources().getDrawable(R.drawable.farme13);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 13)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					images1 = getResources().getDrawable(R.drawable.farme14);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 14)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.farme15);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 15)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					
					// From this position on, the resource names use the frame spelling, still
					// numbered position + 1.
					images1 = getResources().getDrawable(R.drawable.frame16);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 16)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame17);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 17)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame18);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 18)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame19);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 19)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame20);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 20)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame21);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 21)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame22);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 22)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame23);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 23)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame24);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 24)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame25);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 25)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame26);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 26)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame27);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 27)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame28);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 28)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame29);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 29)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame30);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 30)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame31);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 31)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame32);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 32)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame33);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 33)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame34);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 34)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame35);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                
                if(position == 35)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame36);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 36)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame37);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 37)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame38);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 38)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame39);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 39)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame40);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 40)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame41);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 41)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame42);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 42)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame43);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 43)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame44);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 44)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame45);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 45)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame46);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 46)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame47);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 47)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame48);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 48)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					images1 = getResources().getDrawable(R.drawable.frame49);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
                if(position == 49)
                {
					if(images1 !=null){
						   images1 = null;
						   System.gc();
					}
					// Position 49 is the last of the 50 thumbnails in pics; any other position
					// matches no branch and changes nothing.
					images1 = getResources().getDrawable(R.drawable.frame50);
					frame1.setBackgroundDrawable(images1);
				frame.setVisibility(View.GONE);
				}
			}
		});
		// Opens the effect strip with a fresh adapter each time and moves the selection back to
		// the first effect.
		fxbut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IsNativeAdVisible) return;
				frame.setVisibility(View.GONE);
				effects.setVisibility(View.VISIBLE);
				tap=false;
				CustomListViewAdapter adapter = new CustomListViewAdapter(Second.this,R.layout.list_item,rowItems);
				  effects.setAdapter(adapter);
				  effects.setSelection(0);
			}
		});
		    // Replaces the temporary adapter set above, so the effect strip shows rowItems from
		    // the start.
		    CustomListViewAdapter adapter = new CustomListViewAdapter(Second.this,R.layout.list_item,rowItems);
		  effects.setAdapter(adapter); 
		effects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0,View vie, int position, long id) {
				if (IsNativeAdVisible) return;
					// Maps strip position to currenteffect as 0→1, 1→2, 2→3, 3→4, 4→6, 5→7, 6→8,
					// 7→9, 8→5 and 9→10. Positions 4 to 8 therefore do not follow position + 1.
					switch (position) {
				// Restores the unfiltered photo by replacing the current view with one built on
				// resizeimage. The previous effect bitmap is not recycled here; the next effect
				// choice recycles it.
				case 0:
					photo.clearDisappearingChildren();
					if(resizeimage !=null)
					{
						photo.removeView(view);
						view = null;
						System.gc();	
					}
					
					currenteffect  = 1;
					view = new SandboxView(getApplicationContext(),resizeimage);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 1:
					// Frees the previous effect bitmap before making a new one, so at most one
					// effect bitmap is held beside resizeimage.
					if(ImageEffect_one !=null && !resizeimage.isRecycled()){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
						}
					// Removes the old photo view, so only the new effect view stays in photo.
					photo.removeAllViews();
					currenteffect = 2;
					// Each effect is computed from resizeimage, never from the previous effect's
					// output.
					ImageEffect_one =Effects.doGreyscale(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 2:
					photo.clearDisappearingChildren();
					if(ImageEffect_one !=null && !resizeimage.isRecycled()){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect =3;
					photo.removeAllViews();
					ImageEffect_one = Effects.doInvert(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 3:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect =4;
					photo.removeAllViews();
					ImageEffect_one = Effects.dohuefilter(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
					
				case 4:
					if(ImageEffect_one !=null && !resizeimage.isRecycled()){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 6;
					photo.removeAllViews();
					ImageEffect_one = Effects.dobrihtness(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 5:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 7;
					photo.removeAllViews();
					ImageEffect_one = Effects.docontrast(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 6:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 8;
					photo.removeAllViews();
					// The 60 passed here goes to Effects.dotint unchanged.
					ImageEffect_one = Effects.dotint(resizeimage, 60);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 7:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 9;
					photo.removeAllViews();
					// The 10 passed here goes to Effects.doblurimage unchanged.
					ImageEffect_one = Effects.doblurimage(resizeimage, 10);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 8:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 5;
					photo.removeAllViews();
					ImageEffect_one = Effects.dosaturation(resizeimage);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
				case 9:
					if(ImageEffect_one !=null && !resizeimage.isRecycled() ){
						ImageEffect_one.recycle();
						ImageEffect_one = null;
						System.gc();
					}
					currenteffect = 10;
					photo.removeAllViews();
					// The 60 passed here goes to Effects.docolordepth unchanged.
					ImageEffect_one = Effects.docolordepth(resizeimage, 60);
					view = new SandboxView(getApplicationContext(),ImageEffect_one);
					photo.addView(view);
					effects.setVisibility(View.GONE);
					break;
					
				default:
					break;
			}
			}
		});
		share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Taps within 1000 ms of an accepted tap are ignored. The reset is posted on the
				// current photo view, so it runs on the UI thread.
				if (isClicked) return;
				isClicked = true;
				view.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						isClicked = false;
					}}, 1000);
			// Without a chosen frame, a dialog asks for one and nothing is captured or saved.
			if(images1 == null){
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Second.this);
		 
				alertDialogBuilder.setMessage("Please select A Frame").setCancelable(false)
						.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}else
			{
				// Android 10 and later save through MediaStore into the shared Pictures folder;
				// older versions write a file under external storage directly.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
					// Enabling the drawing cache lets getDrawingCache render framenew, frame and
					// photo together, into one bitmap.
					framenew.setDrawingCacheEnabled(true);

					frame1shot_save = framenew.getDrawingCache();

					// A random name per share keeps earlier saved images from being overwritten.
					fieName1 = UUID.randomUUID().toString();
					Uri saved = saveImagetoGallery2("Love frames", frame1shot_save, fieName1);

					// A failed save gives null, and nothing is shared.
					if (saved != null) {
						// Keeps the content Uri in string form; shareuri2 parses it back into a
						// Uri.
						fieName1 = String.valueOf(saved);
						shareuri2(fieName1);
					}
				}
				else {

					framenew.setDrawingCacheEnabled(true);

					frame1shot_save = framenew.getDrawingCache();

					fieName1 = (UUID.randomUUID()).toString();

					// Writes the capture at JPEG quality 100. The method calls sample() itself, so
					// the sample() call further down finds frame1shot_save already null and does
					// nothing.
					saveImageFoShare(fieName1, 100, frame1shot_save);

					// The method always returns true, so this path check is what decides whether
					// Photoshare opens.
					if (shareImageFileName != null) {

						Intent i = new Intent(Second.this, Photoshare.class);
						i.setData(Uri.fromFile(new File(shareImageFileName)));

						startActivity(i);
					}
				}
			    // On Android 10 and later, this call is the one that drops the capture and
			    // destroys the drawing cache.
			    sample();

			}
			}
	});
						
	}

	 // The image is always stored under Pictures/Love Frames; the directory argument is not used for the path
	 private Uri saveImagetoGallery2(String directory, Bitmap image, String name) {

		 // Below Android 10 nothing is written and null is returned. A failed insert or write
		 // removes its row and returns null too.
		 Uri uri = null;
		 // One try covers both the insert and the write, so any failure reaches the cleanup in the
		 // catch.
		 try {

			 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
				 ContentResolver resolver = getContentResolver();
				 ContentValues values = new ContentValues();
				 values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
				 values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
				 // RELATIVE_PATH places the file in a subfolder of the shared Pictures directory;
				 // it is set together with the display name before the row is inserted.
				 values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Love Frames");
				 uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				 // A null insert result throws here, which the catch turns into a null return.
				 Objects.requireNonNull(uri);

				 // The try-with-resources closes the stream before the Uri is returned. A compress
				 // that reports false becomes an IOException, so its half-written row is deleted.
				 try (OutputStream out = resolver.openOutputStream(uri)) {
					 Objects.requireNonNull(out);
					 if (!image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
						 throw new IOException("The image was not written");
					 }
				 }
			 }
		 } catch (Exception e) {
			 if (uri != null) {
				 getContentResolver().delete(uri, null, null);
			 }
			 uri = null;
		 }
		 return uri;
	 }
	 /**
	  * Writes <external storage>/Love Frames/<fname>.jpg at quality type (0 to 100) and always
	  * returns true. shareImageFileName is assigned before the write happens, and cleared if the
	  * write fails.
	  */
	 private boolean saveImageFoShare(String fname, int type, Bitmap image) {
			
			// Target directory is "<external storage>/Love Frames/". mkdirs creates it when
			// missing, and its result is not checked.
			String new_folder1 = "";
			new_folder1 = "/Love Frames/";
			String path = Environment.getExternalStorageDirectory().toString();
			File file = new File(path + new_folder1);
			file.mkdirs();
			new_folder1 = path + new_folder1;
			try {
				FileOutputStream out = null;
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				bfo.inSampleSize = 5;
				// Assigned before the stream is opened, so the catch has to clear it to keep the
				// caller from sharing a path that was never written.
				shareImageFileName = new_folder1 + fname +".jpg";           
				isfile = new File(file, fname + ".jpg");

					// A FileNotFoundException here is an IOException and so also clears
					// shareImageFileName.
					out = new FileOutputStream(isfile);

					// Closing the buffered stream also closes the FileOutputStream under it.
					try (BufferedOutputStream bos = new BufferedOutputStream(out)) {
						image.compress(Bitmap.CompressFormat.JPEG, type, bos);
						bos.flush();
					}
			        // Registers the new file with the media scanner so gallery apps can see it;
			        // the completion callback does nothing.
			        MediaScannerConnection.scanFile(Second.this, new String[] {isfile.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path,Uri uri) {}
					});
					// Releases the capture right after writing; the share then uses only the file
					// path.
					sample();

				
			} catch (IOException e) {
				shareImageFileName = null;
			}
			
		return true;
	}

	/**
	 * Drops the capture and destroys framenew's drawing cache so the next share renders again. The
	 * null check makes repeated calls do nothing.
	 */
	private void sample()
	{
		if(frame1shot_save != null) {
			frame1shot_save = null;
			framenew.clearDisappearingChildren();
			framenew.destroyDrawingCache();
			System.gc();
		}
		
}


@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// A result for request code 10 also releases any capture still held.
	if(requestCode == 10){
		sample();
	}
}


/**
 * Decodes ImagePath at a power-of-two sample size and scales it to the imagwidth x imageheight
 * box. For a 4000x3000 photo with a 500x375 box, the loop stops at width 1000 with scale 4, and
 * the matrix then halves it to 500x375.
 */
private Bitmap getResizedOriginalBitmap() {
	 try {
		 BitmapFactory.Options options = new BitmapFactory.Options(); 
		 // First pass reads only the dimensions, so no pixels are allocated.
		 options.inJustDecodeBounds = true;
		 try (FileInputStream bounds = new FileInputStream(ImagePath)) {
			 BitmapFactory.decodeStream(bounds, null, options);
		 }
		 int width = options.outWidth;
		 int height = options.outHeight;
		 int widthTemp = imagwidth;
		 int heightTemp = imageheight;
		 int scale = 1;
		 // Halves while half the width would still exceed the box width. Width 4000 with box 500
		 // goes 4000→2000 (scale 2) then 2000→1000 (scale 4), and stops because 500 <= 500.
		 while(true){
			 if(width/2 <= widthTemp) {
				 break;
			 }
			 width = width/2;
			 height = height/2;
			 scale = scale * 2;
		 }

		 options.inJustDecodeBounds = false;
		 options.inDither = false;
		 // The decoder samples by this factor, giving a bitmap near the halved width and height
		 // the loop computed.
		 options.inSampleSize = scale;
		 options.inScaled = false;
		 options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		 Bitmap sampledBitmap;
		 try (FileInputStream pixels = new FileInputStream(ImagePath)) {
			 sampledBitmap = BitmapFactory.decodeStream(pixels, null, options);
		 }

		 // Resize
		 Matrix imageMatrix = new Matrix();
		 // Scales from the loop's halved size to the box; 500/1000 and 375/750 both give 0.5.
		 imageMatrix.postScale((float)widthTemp /(float) width, (float)heightTemp / (float) height);
		 // Rotation runs after scaling, so a 90 or 270 degree photo ends up with its box sides
		 // swapped, for example 375x500.
		 imageMatrix.postRotate(Orientation);

		 // Filtering smooths the scaled pixels. The result is stored in original and returned for
		 // resizeimage.
		 return  original = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), imageMatrix, true);
	 } catch (IOException e) {
		 // A missing or unreadable file returns null, and onCreate then shows a toast and finishes.
		 return null;
	 }
 }

/**
 * Reads the ImagePath field rather than the parameter; onCreate passes the same path, so both
 * agree. EXIF values other than the three rotations, and read errors, give 0.
 */
private float getImageOrientation(String imagePath) {
	float rotate = 0;
	try {
		ExifInterface exif = new ExifInterface(ImagePath);
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotate = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotate = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotate = 270;
		}
	}catch(IOException e)
	{
		e.printStackTrace();
	}
	return rotate;
}
// Fits the image's aspect ratio into a 500 x 500 box
private void getAspectRatio() {
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(ImagePath, options);
	// Landscape 4000x3000 gives sx 1.333, so the box is 500x375; portrait 3000x4000 gives sx 0.75,
	// so the box is 375x500.
	float sx = (float)options.outWidth/options.outHeight;
	float width = 500;
	float height = 500;
	if(sx > 1) {
		height =  height/sx;
	}
	else {
		width =  width * sx;
	}
	imagwidth = (int)width;
	imageheight = (int)height;
}
/**
 * Adapter for the frame strip: one fresh ImageView per call showing pics[position], with the
 * theme's item background.
 */
public class ImageAdapter extends BaseAdapter {
    int imageBackground;
	private Context context;

    public ImageAdapter(Context c) {
        context = c;
         // Reads index 0 of the GalleryTheme attributes, falling back to 1, and recycles the
         // TypedArray right after.
         TypedArray attr = obtainStyledAttributes(R.styleable.GalleryTheme);
          imageBackground = attr.getResourceId(0, 1);
          attr.recycle();
     }

    public int getCount() {
        return pics.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView mImage = new ImageView(context);
        mImage.setImageResource(pics[position]);
        mImage.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
        mImage.setBackgroundResource(imageBackground);
        return mImage;
    }
}
/**
 * Adapter for the effect icons, built the same way as ImageAdapter over image_effects with a
 * fallback background of 2; onCreate replaces it before the strip is shown.
 */
public class effects extends BaseAdapter {
    int imageBackground;
	private Context context;

    public effects(Context c) {
        context = c;
         TypedArray attr = obtainStyledAttributes(R.styleable.GalleryTheme);
          imageBackground = attr.getResourceId(0, 2);
          attr.recycle();
     }

    public int getCount() {
        return image_effects.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView mImage = new ImageView(context);
        mImage.setImageResource(image_effects[position]);
        mImage.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
        mImage.setBackgroundResource(imageBackground);
        return mImage;
    }
}
	
	/**
	 * Fetches the promotion list asynchronously. Retrofit's callbacks update appsLists and the
	 * "user" preferences, and nothing is written on failure.
	 */
	private void Loadcross() {

		LanviTecClient.getInstance().getService().enqueue(new Callback<LanviTecResponse>()
		{
			@Override
			public void onResponse(final Call<LanviTecResponse> call, final Response<LanviTecResponse> response) {
				if (response.isSuccessful()) {
                    // The list is stored in the field and trimmed in place before serialisation,
                    // so both hold the trimmed list.
                    appsLists = response.body().getItems();
                    int version = response.body().getVersionCode();
                    ReomveExistingAppsListDialogPkgName(appsLists);// to remove the current app from promotion
                    Gson gson  = new Gson();
                    String jsonstring  = gson.toJson(appsLists);
                    // The list is stored as Gson JSON under "json_string" in the private "user"
                    // preferences.
                    SharedPreferences sp = Second.this.getSharedPreferences("user",MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    spe.putString("json_string",jsonstring);
                    fbOutDoingphotoVersion =sp.getInt("fbOutDoingVersion", 0);
                    // Copies the stored "fbOutDoingVersion" (default 0) to
                    // "server_version_photo_outdg" only when the server version is not newer.
                    // Stored 5 and server 3 writes 5; server 7 writes nothing for that key.
                    if(version <= fbOutDoingphotoVersion)
                        spe.putInt("server_version_photo_outdg", fbOutDoingphotoVersion);
                    spe.apply();
				}
			}
			@Override
			public void onFailure(Call<LanviTecResponse> call, Throwable t)
			{
				Log.d("FailureCrossPro","onFailure: "+t.getMessage());
			}
		});
	}

    /**
     * Removes entries whose package name equals this app's, compared ignoring case, from the given
     * list in place.
     */
    private void ReomveExistingAppsListDialogPkgName(List<LanviTecApp> appsLists) {

        for(int i=0; i < appsLists.size(); i++)
        {
            if(appsLists.get(i).getPackageName().equalsIgnoreCase(this.getPackageName()))
                appsLists.remove(i);
        }
    }
	/**
	 * Finds the MediaStore image row whose DATA column equals the path and deletes it by id. When
	 * no row matches, it deletes the file directly and asks ScanFile to refresh the gallery for
	 * that path.
	 */
	private void deleteFromGallery(String fsloc){
		String where = MediaStore.Images.Media.DATA + "=?";
		String[] selectionArgs = new String[] { fsloc };
		String[] projection = new String[] { MediaStore.Images.Media._ID };
		ContentResolver contentResolver = getContentResolver();
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , projection, where, selectionArgs, null);
			if (cursor.moveToFirst()) {
			long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			contentResolver.delete(ContentUris.withAppendedId( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
		} else {
            new File(fsloc).delete();
            new ScanFile().refreshGallery(this,fsloc, currentApiVersion);
		}
			// The cursor is closed after either branch.
			cursor.close();
	}
/**
 * Loads the back-press interstitial. Dismissal or a failed show nulls the field, so a later back
 * press does not show it again unless this method runs again.
 */
private void setAdmodAds1() {
	// Load the back-press interstitial ad

	AdRequest adRequest = new AdRequest.Builder().build();

	InterstitialAd.load(getApplicationContext() ,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
			new InterstitialAdLoadCallback() {
		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			// Handle the error
			super.onAdFailedToLoad(loadAdError);
			Log.e("TAG" , loadAdError.getMessage());
			// A failed load leaves the field null, and onBackPressed then skips the ad; the
			// promotion flag is turned back on.
			interstitialBackPress = null;
			LanviTecConfig.promoEnabled=true;
		}

		@Override
		public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
			super.onAdLoaded(interstitialAd);

			interstitialBackPress = interstitialAd;

			// The callback is attached as soon as the ad loads, before onBackPressed can show it.
			interstitialBackPress.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					interstitialBackPress = null;
					LanviTecConfig.promoEnabled=true;
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					interstitialBackPress = null;
					LanviTecConfig.promoEnabled=true;
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// The promotion flag stays off while the ad is on screen and is turned back on
					// by either of the callbacks above.
					LanviTecConfig.promoEnabled=false;
				}
			});

		}

	});

}
/**
 * Opens Photoshare with the saved image Uri as its data and the share ad unit id as the
 * "AdmobAdId" extra.
 */
private void shareuri2(String value) {

	Intent i = new Intent(Second.this, Photoshare.class);
	// Turns the string made by String.valueOf on the saved Uri back into a Uri.
	imageUri = Uri.parse(value);

	String AdmobAdId = "YOUR_SHARE_AD_UNIT_ID";

	i.putExtra("AdmobAdId",AdmobAdId);
	i.setData(imageUri);
	startActivity(i);
}
}
