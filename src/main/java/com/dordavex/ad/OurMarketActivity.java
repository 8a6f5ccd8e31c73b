/*
 * Shows the wall-ad button across a full-screen LinearLayout and removes it on destroy.
 */
package com.dordavex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Shows one OurMarket filling the screen.
 */
public class OurMarketActivity extends Activity
{
	private OurMarket mOurMarket = new OurMarket();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered with WLND before the button exists, because a tap's wall-ad request resolves
		// its resource through WLND.sActivity.
		WLND.onActivityCreate(this);
		LinearLayout root = new LinearLayout(this);
		setContentView(root);
		mOurMarket.initialize(this, root, true);
	}

	@Override
	public void onDestroy()
	{
		mOurMarket.destroy();
		super.onDestroy();
	}
}
