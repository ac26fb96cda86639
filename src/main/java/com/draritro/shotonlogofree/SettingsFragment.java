/*
 * Builds the settings screen. Inflating the layout wires the rows and switches to one click
 * handler and seeds the switches and labels from MyApplication.prefs. Then it syncs ShotOnService
 * with the apply-on-new-photo switch. A click does one of four things: it commits a preference at
 * once; it opens an image picker, store page or dialog; or it blocks a paid feature behind
 * AdConfig.isRewardUnlocked. Turning apply-on-new-photo on checks the storage permission, records
 * the newest MediaStore image id, shows the related rows and starts the service. Turning it off
 * clears the stored camera folder, hides those rows and stops the service. In this file the
 * default logo index is applied to ManageShotOn's list after reversing it, so index 0 is the
 * newest logo.
 */
package com.draritro.shotonlogofree;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.draritro.shotonlogofree.adapter.ManageShotOn;
import com.draritro.shotonlogofree.adapter.ShotOn;
import com.draritro.shotonlogofree.adapter.ShotOnAdapter;
import com.esafirm.imagepicker.features.ImagePicker;

import java.util.ArrayList;
import java.util.Collections;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private TextView defaultShotOnText, authorText;
    private TextView cameraFolderPathText;
    private SwitchCompat showMessageSwitch;
    private SwitchCompat applyOnNewPhotoSwitch;
    private SwitchCompat saveLastAsDefaultSwitch;
    private LinearLayout addLogoLayout,titleSubtitleLayout, moreAppsLayout, rateLayout, suggestionsLayout, shareLayout,
            helpLayout, defaultShotOnLayout, cameraFolderLayout, multipleFilesLayout, adsLayout, adLayout;
    private View divider2,divider3;


    private RelativeLayout saveLastAsDefaultLayout, applyOnNewPhotoLayout, showMessageLayout;

    private View rootView;

    private ImageView adImage;
    /**
     * Holds the logo picker dialog created in showShotOnPicker, so the grid's item listener can
     * dismiss it after a choice. showPermissionDialog uses its own local dialog and does not touch
     * this field.
     */
    private AlertDialog dialog = null;



    /**
     * From API 23 on, the result comes from ContextCompat checking WRITE_EXTERNAL_STORAGE against
     * the application context. It does not check against the hosting activity.
     */
    private boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MyApplication.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /*
    Handles the storage permission. Requests storage permission before accessing storage
     */
    private final int STORAGE_PERMISSION_CODE = 1234;

    /**
     * Returns early below API 23 or when the permission is already held. When
     * shouldShowRequestPermissionRationale is false, a confirmation dialog appears first and the
     * system request only follows its OK button; Cancel does nothing. When it is true, the system
     * request is made directly. Either way the answer arrives in onRequestPermissionsResult under
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(MyApplication.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //For marshmallow and above
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) { //Permission is not granted
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_PERMISSION_CODE);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            STORAGE_PERMISSION_CODE);
            }
        }
    }




    /**
     * Finds each row and switch in the inflated layout and makes this fragment their click
     * listener. Switch states load from prefs with these defaults: show message true, apply on new
     * photo false, save last as default true. This must finish before updateServiceState runs at
     * its end, because that method reads applyOnNewPhotoSwitch and changes the visibility of rows
     * looked up here.
     */
    private void initViews(View view) {

        adImage = view.findViewById(R.id.imgAd1);
        adImage.setOnClickListener(this);

        adLayout = view.findViewById(R.id.viewAd1);
        adLayout.setOnClickListener(this);
        adImage.setOnClickListener(this);

        divider2 = view.findViewById(R.id.viewDivider2);
        divider3 = view.findViewById(R.id.viewDivider3);


        adsLayout = view.findViewById(R.id.viewAds);
        adsLayout.setOnClickListener(this);
        // Hides both ad rows once the reward is unlocked. adLayout has to be looked up above this
        // point, or hiding it would fail on a null field.
        if (AdConfig.isRewardUnlocked()) {
            adsLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }



        addLogoLayout = view.findViewById(R.id.viewAddLogo);
        addLogoLayout.setOnClickListener(this);

        multipleFilesLayout = view.findViewById(R.id.viewMultipleFiles);
        multipleFilesLayout.setOnClickListener(this);

        showMessageLayout = view.findViewById(R.id.viewShowMessage);
        showMessageLayout.setOnClickListener(this);
        showMessageSwitch = view.findViewById(R.id.chkShowMessage);
        showMessageSwitch.setOnClickListener(this);
        boolean isShowMessage = MyApplication.prefs.getBoolean("key_show_message", true);
        showMessageSwitch.setChecked(isShowMessage);

        cameraFolderPathText = view.findViewById(R.id.txtCameraFolderPath);
        // The camera folder path defaults to an empty string. Until a folder is chosen, the label
        // shows only the prefix text followed by a space.
        String camerapath = getString(R.string.txt_camerapath) + " " + MyApplication.prefs.getString("key_camera_folder_path", "");
        cameraFolderPathText.setText(camerapath);

        cameraFolderLayout = view.findViewById(R.id.viewCameraFolder);
        cameraFolderLayout.setOnClickListener(this);

        applyOnNewPhotoLayout = view.findViewById(R.id.viewIsApplyOnNewPhoto);
        applyOnNewPhotoLayout.setOnClickListener(this);
        applyOnNewPhotoSwitch = view.findViewById(R.id.chkIsApplyOnNewPhoto);
        applyOnNewPhotoSwitch.setOnClickListener(this);
        boolean isApplyOnNewPhoto = MyApplication.prefs.getBoolean("key_is_apply_on_new_photo", false);
        applyOnNewPhotoSwitch.setChecked(isApplyOnNewPhoto);

        defaultShotOnLayout = view.findViewById(R.id.viewDefaultShotOn);
        defaultShotOnLayout.setOnClickListener(this);



        defaultShotOnText = view.findViewById(R.id.txtDefaultShotOn);
        // The stored index is applied to the reversed list, the same newest-first order
        // showShotOnPicker displays. For example, with logos saved as A, B, C, index 0 means C.
        ManageShotOn shotOnObj = new ManageShotOn();
        ArrayList<ShotOn> shotOnList = shotOnObj.getListOfShotOn(MyApplication.appContext);
        Collections.reverse(shotOnList);
        int defaultShotOnIndex = MyApplication.prefs.getInt("key_default_shoton_index", 0);
        ShotOn defaultShoton = shotOnList.get(defaultShotOnIndex);
        if (defaultShoton != null) {
            String text = getString(R.string.txt_defaultshoton) + " " + defaultShoton.getKEY_SHOTON_NAME();
            defaultShotOnText.setText(text);
        }

        saveLastAsDefaultLayout = view.findViewById(R.id.viewSaveLastAsDefault);
        saveLastAsDefaultLayout.setOnClickListener(this);
        titleSubtitleLayout = view.findViewById(R.id.viewTitleSubtitle);
        titleSubtitleLayout.setOnClickListener(this);

        saveLastAsDefaultSwitch = view.findViewById(R.id.chkSaveLastAsDefault);
        saveLastAsDefaultSwitch.setOnClickListener(this);
        boolean savelastasdefault = MyApplication.prefs.getBoolean("key_savelastasdefault", true);
        saveLastAsDefaultSwitch.setChecked(savelastasdefault);

        helpLayout = view.findViewById(R.id.viewHelp);
        helpLayout.setOnClickListener(this);

        authorText = view.findViewById(R.id.txtYogeshdama);
        authorText.setOnClickListener(this);

        moreAppsLayout = view.findViewById(R.id.viewMoreApps);
        moreAppsLayout.setOnClickListener(this);

        rateLayout = view.findViewById(R.id.viewRate);
        rateLayout.setOnClickListener(this);

        shareLayout = view.findViewById(R.id.viewShare);
        shareLayout.setOnClickListener(this);

        suggestionsLayout = view.findViewById(R.id.viewSuggestions);
        suggestionsLayout.setOnClickListener(this);

        TextView verTextView = view.findViewById(R.id.txtVersion);
        String myVersionName = "";
        // If the package manager cannot find this package, the version label falls back to a
        // question mark.
        try {
            String mypkgNametxt = getActivity().getApplicationContext().getPackageName();
            myVersionName = getActivity().getApplicationContext().getPackageManager().getPackageInfo(mypkgNametxt, 0).versionName;
            verTextView.setText(getActivity().getString(R.string.txt_Version) + myVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            verTextView.setText(getActivity().getString(R.string.txt_Version) + "?");
        }

        //Check if service needs to be started
        updateServiceState();
    }


    /**
     * Responsible to manage ShotOn service. Handles start and stop
     */
    private void updateServiceState() {

        // The switch state, not the stored preference, chooses the branch. Callers therefore set
        // the switch, and commit prefs, before calling this.
        boolean isApplyShotOnForAll = applyOnNewPhotoSwitch.isChecked();
        if (isApplyShotOnForAll) {
            // Records the newest image id at the moment of enabling, before the service is started
            // below.
            refreshLatestImage();
            defaultShotOnLayout.setVisibility(View.VISIBLE);   //Shoton for new images
            cameraFolderLayout.setVisibility(View.VISIBLE); //Monitored camera folder path
            showMessageLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            // Starts the service only if it is not already running, so repeated calls while
            // enabled do not start it again. It uses startForegroundService from API 26 on and
            // startService below that.
            if (!AppUtils.isServiceRunning(ShotOnService.class)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    MyApplication.appContext.startForegroundService(new Intent(MyApplication.appContext, ShotOnService.class));
                } else
                    MyApplication.appContext.startService(new Intent(MyApplication.appContext, ShotOnService.class));
            }
        } else {    //IsApplyOnNewPhoto is false
            // commit writes synchronously, so the read on the next line sees the key gone and the
            // label falls back to the bare prefix.
            MyApplication.prefs.edit().remove("key_camera_folder_path").commit();
            cameraFolderPathText.setText(getString(R.string.txt_camerapath) + " " + MyApplication.prefs.getString("key_camera_folder_path", ""));
            defaultShotOnLayout.setVisibility(View.GONE);
            showMessageLayout.setVisibility(View.GONE);
            cameraFolderLayout.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            // Calls stopService whether or not the service is currently running.
            MyApplication.appContext.stopService(new Intent(MyApplication.appContext, ShotOnService.class));
        }
    }

    /**
     * Queries external MediaStore images sorted by _ID descending, so the first row is the newest
     * image, and stores that id via MyApplication.setLastCheckedImageId. With no images, -1 is
     * stored. Any exception, including one from a null cursor, is swallowed before the setter
     * runs, so the previously stored id stays in place.
     */
    private void refreshLatestImage() {
        try {
            //Refresh latest
            Uri u = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC};
            Cursor c = MyApplication.appContext.getContentResolver().query(u, projection, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
            int currentMediaID = -1;
            if (c.moveToFirst()) {
                currentMediaID = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            }
            c.close();
            MyApplication.setLastCheckedImageId(currentMediaID);

        } catch (Exception e) {
        }
    }


    /**
     * Shows a two-button dialog with the given message. OK calls yesListener and Cancel calls
     * noListener.
     */
    private void showPermissionDialog(String msg, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.txt_Ok), yesListener);
        builder.setNegativeButton(getString(R.string.txt_Cancel), noListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Shows the saved logos in a single-column grid, newest first. Picking one does the following
     * in order: commits its position as key_default_shoton_index, updates the label, and dismisses
     * the picker through the dialog field. It then shows a prompt that cannot be cancelled, whose
     * OK button opens the image picker with IMAGEPICKER_REQUEST_CODE_SELECT_CAMERA_FOLDER.
     */
    private void showShotOnPicker() {

        final ManageShotOn manageObj = new ManageShotOn();


        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());                  //showing shoton popup
        final GridView gridView = new GridView(getActivity());
        gridView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ArrayList<ShotOn> arr = manageObj.getListOfShotOn(MyApplication.appContext);
        Collections.reverse(arr);
        ShotOnAdapter adapter = new ShotOnAdapter(getActivity(), arr, false);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(1);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.prefs.edit().putInt("key_default_shoton_index", position).commit();
                // Reloads and reverses the list again so that position indexes the same
                // newest-first order the adapter displays. With logos saved as A, B, C, position 2
                // is A.
                ArrayList<ShotOn> shotOnList = manageObj.getListOfShotOn(MyApplication.appContext);
                Collections.reverse(shotOnList); //Reverse list for getting latest added shoton first
                ShotOn shoton = shotOnList.get(position);

                String strName = "ShotOn for new photo: " + shoton.getKEY_SHOTON_NAME();
                defaultShotOnText.setText(strName);
                // Works because the dialog field is assigned below before the picker is shown, so
                // no click can arrive while it is still unset.
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.txt_camerapath));
                builder.setMessage(getString(R.string.txt_camerapathdesc));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.txt_Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ImagePicker imagePicker = ImagePicker.a(getActivity());
                        imagePicker.f("Camera");
                        imagePicker.b(true);
                        imagePicker.j(false);
                        imagePicker.k();
                        imagePicker.m(R.style.ImagePickerTheme);
                        imagePicker.n(getString(R.string.txt_camerafolderwarning));
                        imagePicker.o(getString(R.string.txt_mustpic));
                        imagePicker.l(IMAGEPICKER_REQUEST_CODE_SELECT_CAMERA_FOLDER);

                    }
                });
                builder.show();

            }
        });
        builderSingle.setView(gridView);
        // Stored in the field before show so the item listener above can dismiss it.
        dialog = builderSingle.create();
        dialog.show();

    }

    /**
     * Puts the given string on the camera folder label as is, without the prefix used elsewhere.
     * It then restarts ShotOnService, stopping it before starting it again with startService.
     */
    public void setCameraFolderText(String cameraPath) {
        cameraFolderPathText.setText(cameraPath);

        //IMPORTANT: Restart service
        MyApplication.appContext.stopService(new Intent(MyApplication.appContext, ShotOnService.class));
        MyApplication.appContext.startService(new Intent(MyApplication.appContext, ShotOnService.class));
    }


    /**
     * Edits the title and subtitle in a dialog that cannot be cancelled, prefilled from prefs. The
     * defaults are ImageHandlerActivity.defaultTitle and a fixed subtitle. OK commits both strings
     * to prefs and also writes them into the current default logo, found by
     * key_default_shoton_index in the newest-first list. That logo is saved back through
     * ManageShotOn.updateShotOn with the same index. Cancel discards the edits.
     */
    public void showTitleSubtitleDialog() {

        //Show a custom alert dialog

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(" ");



        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.title_subtitle_input_layout, null, false);
        final EditText titleEditText = dialogView.findViewById(R.id.txtTitle);
        final EditText subtitleEditText = dialogView.findViewById(R.id.txtSubTitle);
        titleEditText.setText(MyApplication.prefs.getString("key_text_title", ImageHandlerActivity.defaultTitle));
        subtitleEditText.setText(MyApplication.prefs.getString("key_text_subtitle", "By Your name"));

        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Forces the soft keyboard visible whenever the title field gains focus.
                if (b) {
                    alertDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        alertDialog.setView(dialogView);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.txt_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String title = titleEditText.getText().toString();
                String subtitle = subtitleEditText.getText().toString();
                //update shotondetails of the default selected logo
                MyApplication.prefs.edit().putString("key_text_title", title).commit();
                MyApplication.prefs.edit().putString("key_text_subtitle", subtitle).commit();
                ManageShotOn manageShotOn = new ManageShotOn();
                ArrayList<ShotOn> shotOnArrayList = manageShotOn.getListOfShotOn(MyApplication.appContext);
                Collections.reverse(shotOnArrayList); //Reverse list for getting latest added shoton first
                ShotOn shoton = shotOnArrayList.get(MyApplication.prefs.getInt("key_default_shoton_index", 0));
                shoton.setKEY_TEXT_TITLE(title);
                shoton.setKEY_TEXT_SUBTITLE(subtitle);
                manageShotOn.updateShotOn(MyApplication.appContext, shoton, MyApplication.prefs.getInt("key_default_shoton_index", 0));
            }
        });


        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }


    /**
     * Request codes handed to the image picker. Whatever receives the picker result uses them to
     * tell a camera-folder selection from an add-logo selection.
     */
    private final int IMAGEPICKER_REQUEST_CODE_SELECT_CAMERA_FOLDER = 122;
    private final int IMAGEPICKER_REQUEST_CODE_SELECT_ADD_LOGO = 222;


    /**
     * Dispatches on the clicked view's id. A row tap flips its switch in code and commits the new
     * state. A direct tap on a switch has already flipped it, so those cases only commit the
     * current state. Multiple files and apply on new photo require AdConfig.isRewardUnlocked and
     * show the buy dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        ImagePicker imagePicker;
        switch (v.getId()) {
            // The ad image and its surrounding row share one case, so both open the same store
            // page.
            case R.id.imgAd1:
            case R.id.viewAd1: {
                AppUtils.openMarketApp("com.example.redeemerfree", getActivity());
                break;
            }

            // Opens the image picker under IMAGEPICKER_REQUEST_CODE_SELECT_ADD_LOGO. Any chosen
            // image is returned outside this method.
            case R.id.viewAddLogo: {
                imagePicker = ImagePicker.a(getActivity());
                imagePicker.b(true);
                imagePicker.j(false);
                imagePicker.k();
                imagePicker.m(R.style.ImagePickerTheme);
                imagePicker.n(getString(R.string.txt_gallery));
                imagePicker.o("Select transparent png image for logo.");
                imagePicker.l(IMAGEPICKER_REQUEST_CODE_SELECT_ADD_LOGO);

                break;
            }

            case R.id.viewAds: {
                AppUtils.openMarketApp("com.example.knobbyfree", getActivity());
                break;
            }

            case R.id.viewMultipleFiles: {
                if (AdConfig.isRewardUnlocked()) {
                    getActivity().startActivity(new Intent(getActivity(), MultipleImageHandlerActivity.class));
                    break;
                } else {
                    MyApplication.mainActivity.showBuyDialog();
                    break;
                }
            }
            case R.id.viewShowMessage: {
                showMessageSwitch.setChecked(!showMessageSwitch.isChecked());
                MyApplication.prefs.edit().putBoolean("key_show_message", showMessageSwitch.isChecked()).commit();
                break;
            }

            case R.id.chkShowMessage: {
                MyApplication.prefs.edit().putBoolean("key_show_message", showMessageSwitch.isChecked()).commit();
                break;
            }

            case R.id.viewCameraFolder: {
                imagePicker = ImagePicker.a(getActivity());
                imagePicker.f("Camera");
                imagePicker.b(true);
                imagePicker.j(false);
                imagePicker.k();
                imagePicker.m(R.style.ImagePickerTheme);
                imagePicker.n(getString(R.string.txt_camerafolderwarning));
                imagePicker.o(getString(R.string.txt_mustpic));
                imagePicker.l(IMAGEPICKER_REQUEST_CODE_SELECT_CAMERA_FOLDER);

                break;
            }

            // Row tap: the switch is flipped first, then enabling goes ahead only with storage
            // permission. Without it, the switch is reset to off, prefs and the service are synced
            // to off, and the permission request starts; the user must tap again after granting.
            // With it, the service is enabled, a toast appears at the top, and the logo picker
            // opens, which then leads on to choosing a camera folder.
            case R.id.viewIsApplyOnNewPhoto: {
                if (AdConfig.isRewardUnlocked()) {
                    applyOnNewPhotoSwitch.setChecked(!applyOnNewPhotoSwitch.isChecked()); //reverse the status
                    if (applyOnNewPhotoSwitch.isChecked()) {
                        if (!isStoragePermissionGranted()) {
                            applyOnNewPhotoSwitch.setChecked(false);
                            //Update prefs
                            MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                            updateServiceState();
                            requestStoragePermission();
                        } else {
                            //Update prefs
                            MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                            updateServiceState();
                            Toast toast = Toast.makeText(getActivity(), getString(R.string.txt_defaultshoton), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP, 0, 0); //setting gravity here
                            toast.show();
                            showShotOnPicker();
                        }
                    } else {

                        applyOnNewPhotoSwitch.setChecked(false);
                        //Update prefs
                        MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                        updateServiceState();
                    }
                } else {
                    MyApplication.mainActivity.showBuyDialog();
                }
                break;

            }

            // Tapping the switch itself has already toggled it, so unlike the row case it is not
            // flipped here. Turning it on this way does not open the logo picker or show the
            // toast.
            case R.id.chkIsApplyOnNewPhoto: {
                if (AdConfig.isRewardUnlocked()) {
                    if (applyOnNewPhotoSwitch.isChecked()) {
                        if (!isStoragePermissionGranted()) {
                            applyOnNewPhotoSwitch.setChecked(false);
                            //Update prefs
                            MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                            updateServiceState();
                            requestStoragePermission();
                        } else {
                            //Update prefs
                            MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                            updateServiceState();
                        }
                    } else {
                        applyOnNewPhotoSwitch.setChecked(false);
                        //Update prefs
                        MyApplication.prefs.edit().putBoolean("key_is_apply_on_new_photo", applyOnNewPhotoSwitch.isChecked()).commit();
                        updateServiceState();
                    }
                    break;
                } else {
                    MyApplication.mainActivity.showBuyDialog();
                    break;
                }
            }

            case R.id.viewDefaultShotOn: {
                showShotOnPicker();
                break;
            }

            case R.id.viewTitleSubtitle:{
                showTitleSubtitleDialog();
                break;
            }

            // Same pattern as the show-message row: the code flips the switch, then commits its
            // new state under key_savelastasdefault.
            case R.id.viewSaveLastAsDefault: {
                saveLastAsDefaultSwitch.setChecked(!saveLastAsDefaultSwitch.isChecked());
                MyApplication.prefs.edit().putBoolean("key_savelastasdefault", saveLastAsDefaultSwitch.isChecked()).commit();
                break;
            }
            case R.id.txtYogeshdama: {
                AppUtils.openUrl("http://www.appauthor.example");
                break;
            }


            case R.id.chkSaveLastAsDefault: {
                MyApplication.prefs.edit().putBoolean("key_savelastasdefault", saveLastAsDefaultSwitch.isChecked()).commit();
                break;
            }


            case R.id.viewMoreApps: {
                AppUtils.openDeveloperPage(getActivity());
                break;
            }

            case R.id.viewHelp: {
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                getActivity().startActivity(intent);
                break;
            }


            case R.id.viewRate: {
                AppUtils.openPlayStore(getActivity());
                // Sets isRateclicked after opening the store page, so it records that the rate row
                // was used.
                MyApplication.prefs.edit().putBoolean("isRateclicked", true).commit();
                break;
            }


            case R.id.viewShare: {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared link is built from this app's own package name, so it follows
                // whatever package the app is built under.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MyApplication.appContext.getPackageName());
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.txt_Sharevia)));
                break;
            }


            case R.id.viewSuggestions: {
                AppUtils.sendFeedbackEmail(getActivity());
                break;
            }
        }
    }



    /**
     * initViews runs each time the view is created, so switch states and labels are reloaded from
     * prefs whenever the fragment's view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.setting_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Handles only STORAGE_PERMISSION_CODE. A denial shows the permission message again, and both
     * of its buttons do nothing. The apply switch was already set off before the request, so
     * enabling needs another tap. An empty result array from a cancelled request shows nothing.
     * Any other request code is passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(getString(R.string.txt_storage_permisson), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
