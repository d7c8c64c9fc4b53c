/*
 * Hosts the app's two-tab screen: a toolbar, a ViewPager holding Main and SearchFragment, and an
 * options menu. onCreate shows a full-screen ad, opens Database, then builds the pager adapter.
 * TabLayout takes its tab labels from the adapter's getPageTitle. The menu offers sharing a link
 * and rating the app.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import webapp.app.com.myapplicationwhatsapp.Advertize.LoadAds;

public class MainActivity extends AppCompatActivity {
    SharedPreferences preferences;
    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private Toolbar toolbar;

    Database database;

    /**
     * getColor(int) on Context needs API 23, which is why API M is required.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afrag);
        database = new Database(this,4);
        ads();
        preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
        // The package name is compared with itself, so this block always runs.
        if (getPackageName().equals(getPackageName())) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getColor(R.color.colorPrimary2));
            setSupportActionBar(toolbar);

            mTabLayout = (TabLayout) findViewById(R.id.tabs);

            // Set up the ViewPager with the sections adapter.
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            // The adapter must be set before setupWithViewPager so that the tabs are created from
            // its titles.
            setupViewPager(mViewPager);

            mTabLayout.setupWithViewPager(mViewPager);
        }

    }

    /**
     * The order of the addFragment calls sets the tab order: position 0 is Main ("General") and
     * position 1 is SearchFragment.
     */
    private void setupViewPager(ViewPager viewPager){
        pAdapter adapter = new pAdapter(getSupportFragmentManager());
        adapter.addFragment(new Main(),"General");
        adapter.addFragment(new SearchFragment(),"Specific Reply");
        viewPager.setAdapter(adapter);
        // true draws pages in reverse order while DepthPageTransformer animates the swipe.
        viewPager.setPageTransformer(true,new DepthPageTransformer());
    }

    /**
     * Two parallel lists: mFragments holds the fragments and mFragmentTitles holds the titles.
     * addFragment is the only writer and appends to both, so index i in one always matches index i
     * in the other.
     */
    class pAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public pAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager, and a position outside 0 to 1 throws
            // IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    public void ads(){
        new LoadAds(this).loadFullScreenAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The "default" item is consumed but does nothing.
            case R.id.action_default:
                return true;
            case R.id.action_share:
                // Shares a plain-text link through the system chooser.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=androidpills.com.whattoreply");
                startActivity(Intent.createChooser(intent, "What2Reply"));
                return true;
            case R.id.action_rate:
                final String thisAppID = getPackageName();
                // Opens the store page for this package. NO_HISTORY keeps it out of the back
                // stack, and the other two flags open it in its own task.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + thisAppID));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            default:
                // Any other item is handled by the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
