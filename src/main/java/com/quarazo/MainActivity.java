package com.quarazo;

import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.react.ReactActivity;

/**
 * Screen stays on while this activity is shown.
 */
public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "ReactNativeReduxExample";
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
  @Override
  public void onBackPressed() {
    // Back press is swallowed without calling super, so back never closes this activity.
  }

}
