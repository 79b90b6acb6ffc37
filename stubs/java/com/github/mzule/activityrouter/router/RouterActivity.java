/*
 * Stand-in for ActivityRouter's RouterActivity: the manifest sends the app's scheme here, and it
 * opens the routed activity and closes.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Routers.open(this, uri);
        }
        finish();
    }
}
