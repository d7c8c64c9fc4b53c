/*
 * Inflates a fixed layout and has no behaviour of its own; everything it shows comes from the
 * layout resource.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StatsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.explination_tip, container, false);
    }


}
