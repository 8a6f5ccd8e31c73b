/*
 * Builds a single TextView holding the app's label, a space and its versionName, and makes that
 * view the whole screen.
 */
package com.dordavex.ad;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getApplicationInfo().loadLabel(getPackageManager()));
		try
		{
			// If the lookup throws NameNotFoundException, the empty catch leaves only the label,
			// with no version after it.
			text.append(" " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		}
		catch (NameNotFoundException e)
		{
		}
		setContentView(text);
	}
}
