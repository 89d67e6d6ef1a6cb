/*
 * Starts crash reporting, then opens MainActivity marked as a fresh app start and finishes itself
 * so back never returns here.
 */
package app.law.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("arg_is_start_app", true);
		startActivity(intent);
		finish();
	}
}
