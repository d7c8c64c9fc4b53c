/*
 * A setup slide that keeps the intro from advancing until the isNotificationAccessGranted check on
 * the FloatingActionButton helper returns true. The grant button opens the system
 * notification-listener settings. The info icon shows a tooltip dialog anchored to itself. When
 * the user comes back from settings, onResume runs and switches between the grant overlay and the
 * "already granted" text, so the slide reflects the current state without handling any activity
 * result. The helper is created in onCreateView, so onResume and isPolicyRespected both need the
 * view to exist first.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.paolorotolo.appintro.ISlidePolicy;
import com.michael.easydialog.EasyDialog;

public class AboutFragment extends Fragment implements ISlidePolicy {
    private FloatingActionButton notificationAccess;
    private Button grantButton;
    private ImageView infoButton;
    private RelativeLayout grantOverlay;
    private TextView alreadyGrantedText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }
    /**
     * Both branches build the same settings intent with request code 15. onActivityResult only
     * calls super, so the screen is refreshed by onResume, not by this result.
     */
    void openNotificationSettings(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(i, 15);

        } else {
            Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(i, 15);

        }
    }
    void showPermissionsTip(){
        // The layout is inflated without a parent because EasyDialog receives it through setLayout
        // rather than adding it to a view tree.
        View overLayout =  getActivity().getLayoutInflater().inflate(R.layout.tips_info, null);


        TextView infoText = (TextView) overLayout.findViewById(R.id.tvInfoText);
        infoText.setText(getString(R.string.permissions_info));

        // The dialog is positioned from infoButton's on-screen location and closes on a touch
        // outside it. This needs onCreateView to have assigned infoButton first.
        new EasyDialog(getActivity())
                .setLayout(overLayout)
                .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_color_black))
                .setGravity(1)
                .setLocationByAttachedView(infoButton)
                .setAnimationTranslationShow(1, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(1, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setMatchParent(false)
                .setTouchOutsideDismiss(true)
                .setMarginLeftAndRight(24, 24)
                .show();
    }

    @Override
    public boolean isPolicyRespected() {
        // The intro pager calls this before leaving the slide. notificationAccess is only created
        // in onCreateView, so this relies on the view existing.
        return notificationAccess.isNotificationAccessGranted();
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        // AppIntro shows this when the user tries to move on while isPolicyRespected returns
        // false.
        Toast.makeText(getActivity(), "Please you should grant \"Read Notification Permission\"", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_slide, container, false);
        // The helper is built with the activity context. onResume and isPolicyRespected both read
        // this field, so it must be set here before either runs.
        notificationAccess = new FloatingActionButton(getActivity());
        grantButton = (Button) view.findViewById(R.id.btGrantReadNotifications);
        infoButton = (ImageView) view.findViewById(R.id.ivReadNotificationsInfo);

        grantOverlay = (RelativeLayout)view.findViewById(R.id.overlayGrantStuff);
        alreadyGrantedText = (TextView) view.findViewById(R.id.tvAlreadyGranted);

        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionsTip();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on return from the settings screen, so a grant made there hides the
        // overlay straight away.
        if(notificationAccess.isNotificationAccessGranted()){
            grantOverlay.setVisibility(View.GONE);
            alreadyGrantedText.setVisibility(View.VISIBLE);
        }else{
            grantOverlay.setVisibility(View.VISIBLE);
            alreadyGrantedText.setVisibility(View.GONE);
        }
    }

}
