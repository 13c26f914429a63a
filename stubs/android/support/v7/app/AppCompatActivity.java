// Stand-in for the Android support library's AppCompatActivity: the support action bar is the
// framework one (set from a toolbar, wrapped in the stand-in ActionBar), and the framework's
// navigate-up reaches onSupportNavigateUp.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // Each call makes a new wrapper, unlike AppCompatActivity.
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }
}
