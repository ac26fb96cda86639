/*
 * Shows an about screen where every clickable view goes through one click handler that opens store
 * pages, share or rate actions, or web profile links. onCreateView inflates the layout, sets the
 * fragment itself as listener on each clickable view, and fills a version label from the package
 * manager. onClick then matches the clicked view's id to the right AppUtils call or to openLink.
 */
package com.draritro.shotonlogofree;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Serves as the single OnClickListener for its views, so any clickable view whose id is not
 * handled in onClick falls to the default case and does nothing.
 */
public class AboutAppFragment extends Fragment implements OnClickListener {

    ImageView adImage;
    CardView adCardView;
    TextView developerText;
    ImageView facebookIcon,twitterIcon;

    Button rateButton,shareButton;

    /**
     * Profile addresses passed to openLink by the two social icon cases in onClick.
     */
    String twitterUrl = "https://twitter.com/example_developer";
    String facebookUrl = "https://www.facebook.com/exampleapps";

    /**
     * Opens any URL with an ACTION_VIEW intent started from the given activity; no exception is
     * caught here, so a URL that no installed app handles fails in the caller.
     */
    public static void openLink(String url,Activity activity)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        activity.startActivity(intent);
    }
    @Override
    public void onClick(View v) {

            // The ad image imgAd1 and its card viewAd1 both open the promoted app's store page.
            switch (v.getId()) {

                case R.id.imgAd1 :
                case R.id.viewAd1 :
                    AppUtils.openMarketApp("com.draritro.knobbyfree",getActivity());
                    break;
                case R.id.btnRateUs:
                    AppUtils.openPlayStore(getActivity());

                    break;
                case R.id.btnShare:
                    AppUtils.shareApp(getActivity());
                    break;
                case R.id.txtYogeshDama:
                    openLink("http://www.developer-site.example",getActivity());
                    break;
                case R.id.imgFB:
                    openLink(facebookUrl,getActivity());
                    break;
                case R.id.imgTweeter:
                    openLink(twitterUrl,getActivity());
                    break;
                default:
                    break;
            }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.aboutapp_layout, container, false);

        // Each view is looked up in the freshly inflated root and wired to this fragment before
        // the root is returned, so onClick receives clicks from all seven of them.
        adImage = rootView.findViewById(R.id.imgAd1);
        adImage.setOnClickListener(this);
        adCardView = rootView.findViewById(R.id.viewAd1);
        adCardView.setOnClickListener(this);
        rateButton = rootView.findViewById(R.id.btnRateUs);
        rateButton.setOnClickListener(this);
        shareButton = rootView.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        developerText = rootView.findViewById(R.id.txtYogeshDama);
        developerText.setOnClickListener(this);
        facebookIcon = rootView.findViewById(R.id.imgFB);
        facebookIcon.setOnClickListener(this);
        twitterIcon = rootView.findViewById(R.id.imgTweeter);
        twitterIcon.setOnClickListener(this);
        TextView versionName = rootView.findViewById(R.id.txtVersion);

        try {
            // Flag 0 asks only for the basic package info, which already carries versionName.
            String pkg = getActivity().getApplicationContext().getPackageName();
            PackageInfo pInfo = getActivity().getApplicationContext().getPackageManager().getPackageInfo(pkg, 0);
            versionName.setText("Version: " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionName.setText("Version: ?");
        }
        return rootView;
    }








}
