/*
 * Renders one banner as a full-size image with an optional single-line black caption. The
 * four-argument constructor stores the banner data and target size and then builds the children,
 * while the one-argument constructor builds nothing. The target width and height decide how the
 * image is centered and whether the caption is lifted off the bottom.
 */
package app.banner;

import Strings.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.glide.Glide;

/**
 * banner picture view
 */
public class BannerView extends RelativeLayout {

	private BannerInfo info;
	private int viewWidth;
	private int viewHeight;

	/**
	 * constructor
	 * @param context 上下文
	 */
	public BannerView(Context context) {
		super(context);
	}
	
	/**
	 * constructor
	 * @param context 上下文
	 * 
	 */
	public BannerView(Context context, BannerInfo info, int viewWidth, int viewHeight) {
        super(context);

        this.info = info;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

		// Must run after the fields are set, because building reads info and both dimensions.
		this.buildViews(context);
	}


	/**
	 * 构造
	 * @param context 上下文
	 */
	private void buildViews(Context context) {
	    // With no banner data the view stays empty.
	    if(info != null) {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, -1);
	        // Width over height centers horizontally, height over width centers vertically, and a
	        // square view centers on both axes.
	        if(viewWidth > viewHeight) {
	            layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if(viewWidth < viewHeight) {
	            layout.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
	            layout.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

	        ImageView imageView = new ImageView(context);
            // The caption's ALIGN_BOTTOM rule refers to this generated id.
            imageView.setId(View.generateViewId());
	        if(!TextUtils.isEmpty(info.imageUrl)) {
                Glide.with(context).load(info.imageUrl).into(imageView);
            }
            addView(imageView, layout);


            if(!TextUtils.isEmpty(info.text)) {
                layout = new RelativeLayout.LayoutParams(-2, -2);
                layout.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                layout.addRule(RelativeLayout.CENTER_HORIZONTAL);

                if(viewWidth < viewHeight) {
                    // For a 300 by 500 view the caption sits (500 - 300) / 2 = 100 pixels above
                    // the image's bottom edge.
                    layout.bottomMargin = (viewHeight - viewWidth) / 2;
                }

                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                // valueOf needs the decoded name to match a TruncateAt constant exactly, otherwise
                // it throws IllegalArgumentException.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[] {}, "")));
                textView.setTextColor(Color.BLACK);
                textView.setText(info.text);
                addView(textView, layout);
            }
        }
	}
}
