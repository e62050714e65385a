/*
 * Shows one origami's instructions in a WebView loaded from the assets, with a banner area that
 * tries three ad networks in turn. The chain starts with MadView; if it fails, MobFox loads, and
 * if that fails, AdMob loads. Whichever succeeds replaces the contents of the adview layout and
 * sets its height. The options menu stars the origami and saves it through Origami.update, or
 * shares it by copying its asset file to /sdcard and sending it through a chooser. Back reopens
 * OrigamiList for the origami's category instead of going back to a previous screen.
 */
package pelvilin.origami2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.mobfox.sdk.RequestException;

import de.madvertise.android.sdk.MadView;

import pelvilin.origami2.Constants;
import pelvilin.origami2.R;
import pelvilin.origami2.model.Category;
import pelvilin.origami2.model.Origami;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OrigamiActivity extends Activity {

	/**
	 * Set from the intent in onCreate; the star item, share and Back all read it.
	 */
	Origami origami = null;
   
    /**
     * Layout container that holds whichever ad view loaded last.
     */
    private LinearLayout adview = null;
    private MobFoxView mobFoxAd = null;     
    private AdView admobAd = null;
    private MadView madView = null;
    
	/**
	 * Menu item ids, used both when adding the items and when handling the choice.
	 */
	public static final int OPTION_STAR = Menu.FIRST;
	public static final int OPTION_SHARE = Menu.FIRST + 1;

	/**
	 * Name of the shared copy on /sdcard; each share overwrites the same file.
	 */
	private String showFileName = "origami2";
	 private static final String MOBFOX_PUBLISHER_ID = "YOUR_MOBFOX_PUBLISHER_ID"; 
	    private static final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID"; 
	/**
	 * Logs at info level under the app tag; the ad callbacks use it.
	 */
	private void message(String msg) {
	    Log.i(Constants.TAG, msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.origami);
		
		this.adview = (LinearLayout) this.findViewById(R.id.adview);
		
		// Expects an Origami serialized under "origami", as OrigamiList sends it; the title and
		// WebView use it at once, so the extra must be present.
		this.origami = (Origami) getIntent().getSerializableExtra("origami");
		
		this.setTitle(origami.getName());
		
		WebView webView = (WebView) this.findViewById(R.id.origamiview);
		webView.loadUrl("file:///android_asset/" + origami.getOrigamiPath());
		Log.i(Constants.TAG, "start");
		
		// MobFox is the second step; it only loads when the MadView callback calls loadNextAd.
		mobFoxAd = new MobFoxView(this, MOBFOX_PUBLISHER_ID, Mode.LIVE, true, true);
		mobFoxAd.setBannerListener(new BannerListener() {
		 
    		// No MobFox ad, so fall back to AdMob with a "game" keyword.
    		public void noAdFound() {
    		    message("mobfox No ad!");
    			AdRequest adMobRequest = new AdRequest();
    			adMobRequest.addKeyword("game");
    			admobAd.loadAd(adMobRequest);
   	
    		}
		 
    		public void bannerLoadSucceeded() {
    		    message("mobfox OK!");
                // Earlier ad views are cleared first, so the container holds only the newest ad,
                // and its height is then set to the ad_height dimension.
                adview.removeAllViews();    			
    			
                adview.addView(mobFoxAd);
                ViewGroup.LayoutParams params = adview.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.ad_height);

                            			
    		}
		 
    		// A MobFox failure takes the same AdMob fallback as no ad found.
    		public void bannerLoadFailed(RequestException exception) {
    		    message("mobfox failed!");
    		    AdRequest adMobRequest = new AdRequest();
    		    adMobRequest.addKeyword("game");
    		    admobAd.loadAd(adMobRequest);    		   
    		}
		});
		
        // The AdMob view is built before madView.requestNewAd starts the chain, so admobAd is
        // already set when the MobFox callbacks call loadAd on it.
        admobAd = new AdView(this, AdSize.BANNER, ADMOB_PUBLISHER_ID); 
        admobAd.setAdListener(new AdListener() { 
            public void onReceiveAd(Ad ad) { 
                 message("admob ok"); 

                 adview.removeAllViews();
                 
                 adview.addView(admobAd);
                 ViewGroup.LayoutParams params = adview.getLayoutParams();
                 params.height = (int) getResources().getDimension(R.dimen.ad_height);
            }
            // AdMob is the last step; a failure only logs and leaves the banner area as it was.
            public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
               message("admob failed");
            }
            public void onPresentScreen(Ad ad) {}
            public void onDismissScreen(Ad ad) {}
            public void onLeaveApplication(Ad ad) {}
        });
        
        // MadView is the first network tried.
        madView = new MadView(this);
		madView.setMadViewCallbackListener(new MadView.MadViewCallbackListener() {
			
			@Override
			public void onLoaded(boolean success, MadView madView) {
				if(success) {
					message("mad ad successfully loaded");
					madView.setVisibility(View.VISIBLE);
					adview.removeAllViews();
					adview.addView(madView);
					ViewGroup.LayoutParams params = adview.getLayoutParams();
	                params.height = (int) getResources().getDimension(R.dimen.ad_height);
					
				} else {
					message("mad ad could not be loaded");
					// On failure the MadView is hidden and the MobFox request starts the next
					// step.
					madView.setVisibility(View.INVISIBLE);
					mobFoxAd.loadNextAd();
				}
				
			}
		});
		// Starts the chain; MobFox and AdMob only load from the callbacks above.
		madView.requestNewAd();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The star item, then the share item.
		menu
				.add(Menu.NONE, OPTION_STAR, 1, getString(R.string.addstar))
				.setIcon(R.drawable.ic_menu_star);
		menu
				.add(Menu.NONE, OPTION_SHARE, 2, getString(R.string.share))
				.setIcon(R.drawable.ic_menu_share);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case OPTION_STAR:
			// add to star list
			// 1 marks starred; an already starred item skips the write, but the toast shows either
			// way.
			if (origami.getStared() != 1) {
				this.origami.setStared(1);

				this.origami.update(this);
			}
			Toast.makeText(this, this.getString(R.string.starred),
					Toast.LENGTH_SHORT).show();
			break;
		case OPTION_SHARE:
			// After share, control falls into default, which only breaks.
			share();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// OrigamiList finished itself when it opened this screen, so Back rebuilds it for this
			// origami's category, looked up by id.
			Intent intent = new Intent(this, OrigamiList.class);
	    	intent.putExtra("category", Category.findCategoryById(origami.getCategoryId(), this));
	    	startActivity(intent);
	        finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void share() {
		copyFileToSD(origami.getOrigamiPath());
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"
				+ showFileName));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	/**
	 * Errors are logged and not rethrown, so the caller cannot tell whether the file was written.
	 */
	private void copyFileToSD(String path) {
		AssetManager assets = this.getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assets.open(path);
			out = new FileOutputStream("/sdcard/" + showFileName);
			copyFile(in, out);
			out.flush();

		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		} finally {
			// Both streams are closed whether or not the copy got through.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				Log.e("tag", e.getMessage());
			}
		}

	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the count read; a 2500-byte
	 * file goes out as 1024, 1024 and 452 bytes.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	
}
