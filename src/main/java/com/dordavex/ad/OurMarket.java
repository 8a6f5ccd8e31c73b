/*
 * Adds a button to a caller's ViewGroup that requests the wall ad when tapped, and keeps the root
 * and the button so destroy can remove it again. initialize must run before destroy.
 */
package com.dordavex.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A button in a given root that opens the wall ad.
 */
public class OurMarket
{
	private ViewGroup mRoot;
	private Button mButton;

	public void initialize(Activity activity, ViewGroup root, final boolean fullScreen)
	{
		mRoot = root;
		mButton = new Button(activity);
		// The int overload of setText takes the string resource id that was found by name.
		mButton.setText(ComUtils.getResId(activity, "string", "dordavex_ourmarket_icon_name"));
		mButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AdUtils.loadWallAd(fullScreen);
			}
		});
		// The button fills the root in both directions.
		root.addView(mButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void destroy()
	{
		mRoot.removeView(mButton);
	}
}
