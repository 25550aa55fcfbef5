/*
 * Builds an app-update dialog entirely in code as a RelativeLayout, with a title, a version label,
 * a content text and two panels stacked in the same spot below a separator. The button panel
 * (confirm, cancel) and the progress panel (download title, percent label, bar, hide button) are
 * swapped by showButtonView and showProgressView. Every drawable and string is looked up by name
 * in the host package during construction, and a missing one throws IllegalArgumentException.
 * Sizes come from fixed design values passed through ScreenAdapter, and progress arrives either
 * directly through setProgress or queued through the handler by setProgressAsync.
 */
package com.calvatix.update.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ScreenAdapter;
import unnamed.ProgressHandler;

public class UpdateView extends RelativeLayout{
	
	/**
	 * Resolved at runtime with getIdentifier against the host app's package, so these drawables
	 * must exist in the app that embeds this view, not only in this library.
	 */
	private final String dialogBgResName = "calvatix_update_dialog_bg";
	private final String buttonBgResName = "calvatix_update_button_bg";
	private final String progressBgResName = "calvatix_update_progress_bg";
	
	private final String titleStringResName = "calvatix_update_title_content_string";
	private final String confirmStringResName = "calvatix_update_confirm_button_content_string";
	private final String hideStringResName = "calvatix_update_hide_content_string";
	private final String cancelStringResName = "calvatix_update_cancel_button_content_string";
	private final String downloadStringResName = "calvatix_update_download_content_string";
	
	private TextView titleView;
	private TextView versionView;
	private TextView contentView;
	private Button confirmButton;
	private Button cancelButton;
	private Button hideButton;
	private TextView percentView;
	private TextView downloadTitleView;
	private ProgressBar progressBar;
	/**
	 * Built during field initialization, before any constructor body runs, and handed this view.
	 */
	private ProgressHandler handler = new ProgressHandler(this);
	
	private RelativeLayout progressLayout;
	
	private RelativeLayout buttonLayout;
	
	/**
	 * Each of the three constructors ends in initViews, so any of them throws if one of the named
	 * resources is absent.
	 */
	public UpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public UpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public UpdateView(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * RelativeLayout rules point at sibling ids (1001, 1008, 1002, 1003, 1004, 1005, 10000). Each
	 * id has to be set on a child of the same parent that holds the rule, or that rule has no
	 * anchor.
	 */
	private void initViews(Context context){
		int dialogId = getResourceId(context, dialogBgResName, "drawable");
		// getResourceId returns 0 both for an unknown name and for a null context, so 0 is treated
		// as "not found".
		if(dialogId == 0){
			throw new IllegalArgumentException("the resource of update dialog background is not found, "
					+ "you need add a resource named "+dialogBgResName+" in drawable folder.");
		}
		
		setBackgroundResource(dialogId);
		
		ScreenAdapter screenAdapter = ScreenAdapter.getInstance(context);
		
		//title textview
		titleView = new TextView(context);
		titleView.setTextColor(0xccffffff);
		// Sizes are given in raw pixels so the already scaled ScreenAdapter value is not scaled
		// again by density.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(36));
		
		int titleStringId = getResourceId(context, titleStringResName, "string");
		if(titleStringId == 0){
			throw new IllegalArgumentException("the resource of update dialog title is not found, "
					+ "you need add a resource named "+titleStringResName+" in strings.xml");
		}
		titleView.setText(context.getString(titleStringId));
		titleView.setId(1001);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(ALIGN_PARENT_TOP);
		titleParams.addRule(ALIGN_PARENT_LEFT);
		titleParams.leftMargin = screenAdapter.scaleWidth(46);
		// scaleHeight's result is cast here while scaleWidth's is used as is; the cast drops any
		// fraction.
		titleParams.topMargin = (int) screenAdapter.scaleHeight(22);
		addView(titleView, titleParams);
		
		//version view
		versionView = new TextView(context);
		versionView.setId(1111);
		versionView.setTextColor(0xccffffff);
		versionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(32));
		LayoutParams versionParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bottom-aligned to the title and placed to its right, so the version reads as a suffix on
		// the title line.
		versionParam.addRule(ALIGN_BOTTOM, 1001);
		versionParam.addRule(RIGHT_OF, 1001);
		versionParam.leftMargin = screenAdapter.scaleWidth(5);
		versionParam.rightMargin = (int) screenAdapter.scaleHeight(10);
		versionParam.bottomMargin = (int) screenAdapter.scaleHeight(2);
		addView(versionView, versionParam);
		
		//the line below title view
		View line1 = new View(context);
		line1.setBackgroundColor(0x4cffffff);
		line1.setId(1008);
		LayoutParams line1Param = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(screenAdapter.scaleHeight(4)));
		line1Param.addRule(ALIGN_PARENT_LEFT);
		line1Param.addRule(BELOW, 1001);
		line1Param.leftMargin = screenAdapter.scaleWidth(2);
		line1Param.topMargin = (int) screenAdapter.scaleHeight(18);
		line1Param.rightMargin = screenAdapter.scaleWidth(2);
		addView(line1, line1Param);
		
		//the content info 
		contentView = new TextView(context);
		contentView.setTextColor(0xccffffff);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(26));
		
		contentView.setId(1002);
		
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(ALIGN_PARENT_LEFT);
		// Anchored under line1 (id 1008) rather than the title, so the content starts below the
		// separator.
		contentParams.addRule(BELOW, 1008);
		contentParams.leftMargin = screenAdapter.scaleWidth(46);
		contentParams.topMargin = (int) screenAdapter.scaleHeight(20);
		contentParams.rightMargin = screenAdapter.scaleWidth(46);
		addView(contentView, contentParams);
		
		//a horizontal line 
		View line2 = new View(context);
		line2.setBackgroundColor(0x33ffffff);
		line2.setId(1003);
		// Height is a literal 1 pixel, not scaled, so the divider stays one pixel thick on every
		// screen.
		LayoutParams line2Param = new LayoutParams(screenAdapter.scaleWidth(560), 1);
		line2Param.addRule(CENTER_HORIZONTAL);
		line2Param.addRule(BELOW, 1002);
		line2Param.topMargin = (int) screenAdapter.scaleHeight(22);
		addView(line2, line2Param);
		
		// Both panels use the same anchor (below 1003) and the same scaled height, so they
		// overlap. Only visibility decides which one shows.
		buttonLayout = new RelativeLayout(context);
		LayoutParams btnLayoutParam = new LayoutParams(screenAdapter.scaleWidth(580), (int) screenAdapter.scaleHeight(200));
		btnLayoutParam.addRule(CENTER_HORIZONTAL);
		btnLayoutParam.addRule(BELOW, 1003);
		addView(buttonLayout, btnLayoutParam);
		
		//progress layout, hidden until the download starts
		progressLayout = new RelativeLayout(context);
		// Starts hidden, so the button panel is what appears first.
		progressLayout.setVisibility(View.GONE);
		LayoutParams progressLayoutParam = new LayoutParams(screenAdapter.scaleWidth(562), (int) screenAdapter.scaleHeight(200));
		progressLayoutParam.addRule(CENTER_HORIZONTAL);
		progressLayoutParam.addRule(BELOW, 1003);
		addView(progressLayout, progressLayoutParam);
		
		//button background
		int btnBg = getResourceId(context, buttonBgResName, "drawable");
		if(btnBg == 0){
			throw new IllegalArgumentException("the resource of update button background is not found, "
					+ "you need add a resource named "+buttonBgResName+" in drawable folder.");
		}
		
		//confirm button
		confirmButton = new Button(context);
		confirmButton.setTextColor(0xccffffff);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(30));
		int confirmStringId = getResourceId(context, confirmStringResName, "string");
		if(confirmStringId == 0){
			throw new IllegalArgumentException("the resource of update confirm button content is not found, "
					+ "you need add a resource named "+confirmStringResName+" in strings.xml");
		}
		confirmButton.setText(context.getString(confirmStringId));
		confirmButton.setBackgroundResource(btnBg);
		confirmButton.setId(1004);
		
		LayoutParams confirmParams = new LayoutParams(screenAdapter.scaleWidth(580), (int) screenAdapter.scaleHeight(90));
		confirmParams.addRule(CENTER_HORIZONTAL);
		// With no vertical rule the confirm button sits at the top of buttonLayout, and the cancel
		// button is placed under it through id 1004.
		buttonLayout.addView(confirmButton, confirmParams);
		
		//cancel button
		cancelButton = new Button(context);
		cancelButton.setTextColor(0xccffffff);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(30));
		int cancelStringId = getResourceId(context, cancelStringResName, "string");
		if(cancelStringId == 0){
			throw new IllegalArgumentException("the resource of update cancel button content is not found, "
					+ "you need add a resource named "+cancelStringResName+" in strings.xml");
		}
		cancelButton.setText(context.getString(cancelStringId));
		cancelButton.setBackgroundResource(btnBg);
		LayoutParams cancelParams = new LayoutParams(screenAdapter.scaleWidth(580), (int)screenAdapter.scaleHeight(90));
		cancelParams.addRule(BELOW, 1004);
		cancelParams.addRule(CENTER_HORIZONTAL);
		cancelParams.topMargin = (int) screenAdapter.scaleHeight(10);
		buttonLayout.addView(cancelButton, cancelParams);
		
		//progress view
		//download title
		downloadTitleView = new TextView(context);
		downloadTitleView.setTextColor(0xccffffff);
		downloadTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(24));
		int downloadStringId = getResourceId(context, downloadStringResName, "string");
		if(downloadStringId == 0){
			throw new IllegalArgumentException("the resource of update download title is not found, "
					+ "you need add a resource named "+downloadStringResName+" in strings.xml");
		}
		downloadTitleView.setText(context.getString(downloadStringId));
		downloadTitleView.setId(1005);
		LayoutParams downloadTitleViewParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downloadTitleViewParam.addRule(ALIGN_PARENT_LEFT);
		downloadTitleViewParam.addRule(ALIGN_PARENT_TOP);
		downloadTitleViewParam.topMargin = (int) screenAdapter.scaleHeight(20);
		progressLayout.addView(downloadTitleView, downloadTitleViewParam);;
		
		//percent view
		percentView = new TextView(context);
		percentView.setTextColor(0xb2ffffff);
		percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(22));
		// Starts at "0%" to match the bar's initial setProgress(0).
		percentView.setText("0%");
		LayoutParams percentViewParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		percentViewParam.addRule(ALIGN_PARENT_RIGHT);
		percentViewParam.addRule(ALIGN_PARENT_TOP);
		percentViewParam.topMargin = (int) screenAdapter.scaleHeight(20);
		progressLayout.addView(percentView, percentViewParam);
		
		//progress
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int progressBg = getResourceId(context, progressBgResName, "drawable");
		if(progressBg == 0){
			throw new IllegalArgumentException("the resource of update progress background is not found, "
					+ "you need add a resource named "+progressBgResName+" in drawable folder.");
		}
		
		// The drawable is rebuilt by scaleDrawable to the bar's own scaled size (562 by 22 design
		// units), so its layers are drawn at that size.
		Drawable progressDrawable = getResources().getDrawable(progressBg);
		progressDrawable = scaleDrawable(progressDrawable, false, 
				new Rect(0, 0, screenAdapter.scaleWidth(562), (int)screenAdapter.scaleHeight(22)));
		
		progressBar.setProgressDrawable(progressDrawable);
		// A max of 100 lets a value go straight from the clamped 0–100 range in setProgress to the
		// bar and the percent label.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		// Referenced by the hide button's BELOW rule; the hide button itself is placed in
		// progressLayout.
		progressBar.setId(10000);
		LayoutParams progressParam = new LayoutParams(screenAdapter.scaleWidth(562), (int) screenAdapter.scaleHeight(22));
		progressParam.addRule(CENTER_HORIZONTAL);
		progressParam.addRule(BELOW, 1005);
		progressParam.topMargin = (int) screenAdapter.scaleHeight(8);
		progressLayout.addView(progressBar, progressParam);
		
		//hide button
		hideButton = new Button(context);
		hideButton.setTextColor(0xccffffff);
		hideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenAdapter.scaleHeight(30));
		int hideStringId = getResourceId(context, hideStringResName, "string");
		if(hideStringId == 0){
			throw new IllegalArgumentException("the resource of update hide button content is not found, "
					+ "you need add a resource named "+hideStringResName+" in strings.xml");
		}
		
		hideButton.setText(context.getString(hideStringId));
		hideButton.setBackgroundResource(btnBg);
		hideButton.setId(10001);
		LayoutParams hideParams = new LayoutParams(screenAdapter.scaleWidth(580), (int) screenAdapter.scaleHeight(90));
		hideParams.addRule(BELOW, 10000);
		hideParams.topMargin = (int) screenAdapter.scaleHeight(20);
		hideParams.addRule(CENTER_HORIZONTAL);
		progressLayout.addView(hideButton, hideParams);
		
	}
	
	/**
	 * Each setter replaces the single listener on its button; views exist from construction, so
	 * these can be called any time afterwards.
	 */
	public void setOnHideBtnListener(OnClickListener clickLisener){
		hideButton.setOnClickListener(clickLisener);
	}
	
	public void setOnConfirmBtnListener(OnClickListener clickLisener){
		confirmButton.setOnClickListener(clickLisener);
	}
	
	public void setOnCancelBtnListener(OnClickListener cancelClickLisener){
		cancelButton.setOnClickListener(cancelClickLisener);
	}
	
	public void setContent(String content){
		contentView.setText(content);
	}
	
	public void setVersion(String version){
		versionView.setText(version);
	}
	
	/**
	 * Queues a message with what = 1 and the progress in arg1 instead of touching views, so it can
	 * be called off the UI thread. The null check cannot fail after construction because the field
	 * is assigned at initialization.
	 */
	public void setProgressAsync(int progress){
		if(handler != null){
			handler.sendMessage(handler.obtainMessage(1, progress, 0));
		}
	}
	
	/**
	 * Clamps before display. For example, 130 shows "100%" with a full bar, and -5 shows "0%" with
	 * an empty bar. It touches views directly, so it belongs on the UI thread.
	 */
	public void setProgress(int progress){
		if(progress < 0){
			progress = 0;
		}
		if(progress > 100){
			progress = 100;
		}
		if(percentView != null){
			percentView.setText(progress+"%");	
		}
		if(progressBar != null){
			progressBar.setProgress(progress);
		}
	}
	
	/**
	 * Focus moves to the hide button so key or D-pad focus lands on a visible control once the
	 * button panel is gone.
	 */
	public final void showProgressView(){
		buttonLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		hideButton.requestFocus();
	}
	
	/**
	 * Focus is not moved here; callers use focusConfirmButton separately when they need it.
	 */
	public final void showButtonView(){
		buttonLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
	}
	
	public final void focusConfirmButton(){
		confirmButton.requestFocus();
	}
	
	/**
	 * Looks the name up in the context's own package, and returns 0 for a null context or an
	 * unknown name.
	 */
	private static int getResourceId(Context context, String name, String type) {
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getIdentifier(name, type,
                    context.getPackageName());
        }
    }
	
	// Scales bitmap layers to the given bounds with rounded corners; progress layers get clipped horizontally.
	private static Drawable scaleDrawable(Drawable d, boolean clip, Rect bounds) {
        // Each layer is scaled recursively. Only layers with the progress or secondaryProgress ids
        // get clip = true, so just those can be partly revealed by the bar's level. A nested
        // LayerDrawable ignores the clip flag it receives and decides again for its own layers by
        // their ids.
        if (d instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) d;
            int layerCount = layers.getNumberOfLayers();
            Drawable[] scaledLayers = new Drawable[layerCount];

            for (int i = 0; i < layerCount; i++) {
                int id = layers.getId(i);

                scaledLayers[i] = scaleDrawable(layers
                        .getDrawable(i),
                        ((id == android.R.id.progress) || (id == android.R.id.secondaryProgress)),
                        bounds);
            }

            LayerDrawable d3 = new LayerDrawable(scaledLayers);

            // Ids are copied onto the new LayerDrawable because ProgressBar finds its progress
            // layer by android.R.id.progress. Without them the filled part would not track the
            // level.
            for (int i = 0; i < layerCount; i++) {
                d3.setId(i, layers.getId(i));
            }

            return d3;
        }

        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Each axis is scaled independently to fill the bounds. For example, a 100×10 bitmap
            // with bounds 562×22 gets scaleX 5.62 and scaleY 2.2, so its aspect ratio is not kept.
            float scaleX = (float) bounds.width() / (float) bitmap.getWidth();
            float scaleY = (float) bounds.height() / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            // If scaling throws, bitmap keeps the original unscaled image and drawing continues
            // with it.
            try {
            	bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (Error e) {
				e.printStackTrace();
			}
            // Eight radii give an x and y value of 5 pixels for each of the four corners; they are
            // not passed through ScreenAdapter.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            // The bitmap repeats horizontally and its edge pixels stretch vertically wherever the
            // shape extends past it.
            Shader s = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(s);

            // A horizontal ClipDrawable with LEFT gravity shows a left part whose width follows
            // its level (0 to 10000), which ProgressBar sets from progress over max.
            if (clip) {
            	ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable,
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
            	return clipDrawable;
            } else {
            	return shapeDrawable;
            }
        }
        // Any other drawable type comes back unchanged, so a progress layer that is not a bitmap
        // gets no scaling and no ClipDrawable.
        return d;
    }
}
