/*
 * Shows a help screen of FAQ topics, each opening a detail dialog, and places a banner ad under
 * the list. onCreate registers this activity as the click listener for every topic button, and
 * onClick picks the image and strings by view id. Some topics set a flag field just before calling
 * showDetailDialog, which reads the flags to add a second image and text section. The dismiss
 * callback clears the flags again. Back navigation and the toolbar home button both go through an
 * interstitial ad call, and onResume decides on each resume whether the banner is requested.
 */
package com.dranoza.evnemex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import app.ui.FaqDismissListener;
import app.ui.FaqResetListener;

public class FAQActivity extends FaceDownActivity implements View.OnClickListener {

    /**
     * Overwritten by every dialog this screen builds, so it always refers to the most recently
     * created dialog, whether a topic detail or the important-message popup.
     */
    public AlertDialog dialog;
    /**
     * Topic flags are set in onClick immediately before showDetailDialog runs and are read there
     * to fill the extra section. They are cleared only by that dialog's dismiss listener, so a
     * flag left set would add the wrong extra content to the next topic opened.
     */
    public boolean isPhotoTopic = false;
    public boolean isVideoTopic = false;
    public boolean isAudioTopic = false;
    public boolean isIntruderSelfieTopic = false;
    public boolean isContactTopic = false;
    /**
     * Set only for the two topics that pass 0 as the image, so the empty main image view is
     * removed instead of taking space; reset with the topic flags on dismiss.
     */
    public boolean hideMainImage = false;
    public TextView photoButton;
    public TextView videoButton;
    public TextView contactButton;
    public TextView secureNotesButton;
    public TextView intruderSelfieButton;
    public TextView audiosButton;
    public TextView toDoListButton;
    public TextView walletsButton;
    public TextView cloudBackupButton;
    public TextView fileTransferButton;
    public TextView browsersButton;
    public TextView hiddenAppButton;
    public TextView encryptedFilesButton;
    public TextView uninstallAppButton;
    public TextView restoreDataButton;
    public TextView neverLostButton;
    public TextView recoverPasswordButton;
    public TextView importantMessageButton;
    public TextView deviceAdminButton;
    
    
    /**
     * Banner container, its placeholder text and the surrounding layout, used only by onResume to
     * show or replace the ad area.
     */
    public FrameLayout bannerContainer;
    public TextView adPlaceholder;
    public RelativeLayout adsLayout;

    /**
     * Does not call super, so whether the screen closes depends on the interstitial helper; a
     * progress dialog is shown first while that call is handled.
     */
    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(FAQActivity.this, false, true, -1, null);
    }

    /**
     * Every lookup must succeed before its setOnClickListener call, because a missing id in
     * activity_faq gives null and the listener call would then throw.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        AppUtils.setupToolbar(this, getString(R.string.faq));
        bannerContainer = findViewById(R.id.llBanner);
        adPlaceholder = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);
        photoButton = findViewById(R.id.txtPhoto);
        videoButton = findViewById(R.id.txtVideo);
        contactButton = findViewById(R.id.txtContact);
        secureNotesButton = findViewById(R.id.txtSecureNotes);
        intruderSelfieButton = findViewById(R.id.txtIntruderSelfie);
        audiosButton = findViewById(R.id.txtAudios);
        toDoListButton = findViewById(R.id.txtToDolist);
        walletsButton = findViewById(R.id.txtWallets);
        cloudBackupButton = findViewById(R.id.txtCloudBackUP);
        fileTransferButton = findViewById(R.id.txtFileTransfer);
        browsersButton = findViewById(R.id.txtBrowsers);
        hiddenAppButton = findViewById(R.id.txtHiddenApp);
        encryptedFilesButton = findViewById(R.id.txtEncreptedFiles);
        uninstallAppButton = findViewById(R.id.txtUninstallApp);
        restoreDataButton = findViewById(R.id.txtRestoreData);
        neverLostButton = findViewById(R.id.txtNeverLost);
        recoverPasswordButton = findViewById(R.id.txtRecoverPassword);
        importantMessageButton = findViewById(R.id.txtImportantMessage);
        deviceAdminButton = findViewById(R.id.txtDeviceAdministrator);
        photoButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        secureNotesButton.setOnClickListener(this);
        intruderSelfieButton.setOnClickListener(this);
        audiosButton.setOnClickListener(this);
        toDoListButton.setOnClickListener(this);
        walletsButton.setOnClickListener(this);
        cloudBackupButton.setOnClickListener(this);
        fileTransferButton.setOnClickListener(this);
        browsersButton.setOnClickListener(this);
        hiddenAppButton.setOnClickListener(this);
        encryptedFilesButton.setOnClickListener(this);
        uninstallAppButton.setOnClickListener(this);
        restoreDataButton.setOnClickListener(this);
        neverLostButton.setOnClickListener(this);
        recoverPasswordButton.setOnClickListener(this);
        importantMessageButton.setOnClickListener(this);
        deviceAdminButton.setOnClickListener(this);
    }

    /**
     * Routes the toolbar home arrow through the same ad-then-leave path as the system back button,
     * but still returns the superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A switch on the clicked view id. Most cases only choose an image and two strings, and a case
     * that needs extra content first raises its topic flag. The important-message case builds its
     * own small popup instead of calling showDetailDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtSecureNotes:
                showDetailDialog(
                        R.drawable.img_secure_notes,
                        getString(R.string.txt_how_to_create_notes),
                        getString(R.string.secure_notes_detail)
                );
                break;
            case R.id.txtWallets:
                showDetailDialog(
                        R.drawable.img_wallet,
                        getString(R.string.txt_how_to_create_wallets),
                        getString(R.string.wallet_detail)
                );
                break;
            case R.id.txtToDolist:
                showDetailDialog(
                        R.drawable.img_reminder,
                        getString(R.string.txt_to_do_list_detail),
                        getString(R.string.to_do_info_detail)
                );
                break;
            // The flag must be set before the call, since showDetailDialog reads it while building
            // the view, not afterwards.
            case R.id.txtPhoto:
                isPhotoTopic = true;
                showDetailDialog(
                        R.drawable.img_hide_image,
                        getString(R.string.txt_how_to_hide_photos),
                        getString(R.string.photo_detail_1)
                );
                break;
            case R.id.txtVideo:
                isVideoTopic = true;
                showDetailDialog(
                        R.drawable.img_hide_video,
                        getString(R.string.txt_how_to_hide_videos),
                        getString(R.string.video_detail)
                );
                break;
            case R.id.txtAudios:
                isAudioTopic = true;
                showDetailDialog(
                        R.drawable.img_audio,
                        getString(R.string.txt_how_to_hide_audios),
                        getString(R.string.audio_info_detail)
                );
                break;
            case R.id.txtContact:
                isContactTopic = true;
                showDetailDialog(
                        R.drawable.img_contact,
                        getString(R.string.txt_how_to_hide_contacts),
                        getString(R.string.contact_detail)
                );
                break;
            case R.id.txtIntruderSelfie:
                isIntruderSelfieTopic = true;
                showDetailDialog(
                        R.drawable.img_intruder_selfie,
                        getString(R.string.txt_how_to_keep_selfe),
                        getString(R.string.intruder_selfies_detail)
                );
                break;
            case R.id.txtCloudBackUP:
                showDetailDialog(
                        R.drawable.img_cloudbackup,
                        getString(R.string.txt_backup_detail),
                        getString(R.string.cloud_backup_detail)
                );
                break;
            case R.id.txtFileTransfer:
                showDetailDialog(
                        R.drawable.img_file_transfer,
                        getString(R.string.txt_file_transfer_detail),
                        getString(R.string.file_transfer_detail)
                );
                break;
            case R.id.txtDeviceAdministrator:
                showDetailDialog(
                        R.drawable.img_uninstall_protection,
                        getString(R.string.txt_app_not_uninstall),
                        getString(R.string.not_uninstall_app)
                );
                break;
            case R.id.txtBrowsers:
                showDetailDialog(
                        R.drawable.img_browser,
                        getString(R.string.txt_browser_detail),
                        getString(R.string.browser_detail)
                );
                break;
            case R.id.txtHiddenApp:
                showDetailDialog(
                        R.drawable.img_hide_app,
                        getString(R.string.txt_open_hidden_app),
                        getString(R.string.hidden_app_detail)
                );
                break;
            case R.id.txtRestoreData:
                showDetailDialog(
                        R.drawable.ic_backup_data,
                        getString(R.string.txt_restore_data),
                        getString(R.string.restore_backup_detail)
                );
                break;
            case R.id.txtNeverLost:
                showDetailDialog(
                        R.drawable.img_inter_storage_2,
                        getString(R.string.txt_lost_data),
                        getString(R.string.lost_data_details)
                );
                break;
            case R.id.txtRecoverPassword:
                showDetailDialog(
                        R.drawable.img_forgot_password,
                        getString(R.string.txt_recover_password),
                        getString(R.string.recovery_password_detail)
                );
                break;
            // Passing 0 as the image works together with hideMainImage, which removes the image
            // view from the dialog layout so no blank area is shown.
            case R.id.txtEncreptedFiles:
                hideMainImage = true;
                showDetailDialog(
                        0,
                        getString(R.string.txt_encrepted_files),
                        getString(R.string.encrepted_files_details)
                );
                break;
            case R.id.txtUninstallApp:
                hideMainImage = true;
                showDetailDialog(
                        0,
                        getString(R.string.txt_uninstall_app),
                        getString(R.string.uninstall_app_details)
                );
                break;
            // Reuses an inflated popup layout that holds several action labels and a close
            // control, and turns it into a single-message dialog.
            case R.id.txtImportantMessage:
                AlertDialog.Builder builder = new AlertDialog.Builder(FAQActivity.this);
                View popupView = getLayoutInflater().inflate(R.layout.faq_alert_yout, null);
                builder.setView(popupView);
                TextView search = popupView.findViewById(R.id.faq_search);
                TextView add = popupView.findViewById(R.id.faq_add);
                TextView select = popupView.findViewById(R.id.faq_select);
                TextView deselect = popupView.findViewById(R.id.faq_deselect);
                TextView delete = popupView.findViewById(R.id.faq_delete);
                TextView lock = popupView.findViewById(R.id.faq_lock);
                TextView unlock = popupView.findViewById(R.id.faq_unlock);
                TextView close = popupView.findViewById(R.id.close);
                // Six of the seven labels are hidden, leaving only the select label, whose text is
                // replaced with the message string below.
                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                deselect.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);
                select.setText(getResources().getString(R.string.imp_msz));
                // The close control gets a listener that is given this activity. The popup is
                // assigned to the dialog field a few lines later, before it is shown.
                close.setOnClickListener(new FaqDismissListener(FAQActivity.this));
                dialog = builder.create();
                // A transparent window background means only the inflated layout's own drawing
                // shows around the content, not the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                break;
        }
    }

    /**
     * Inflates a fresh detail layout on each call, so visibility changes made here never carry
     * over to the next dialog. The title, body and main image always come from the arguments. The
     * extra image and text views change only when a topic flag or hideMainImage is set. For
     * example, tapping the photo topic sets isPhotoTopic, so both extra views become visible with
     * their second title, text and images.
     */
    public final void showDetailDialog(int dialogImage, String dialogTopic, String dialogDetail) {
        View dialogView = LayoutInflater.from(FAQActivity.this).inflate(R.layout.layout_faq_details, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FAQActivity.this);
        builder.setView(dialogView);
        TextView textDetails = dialogView.findViewById(R.id.txtDetail);
        TextView textTitle = dialogView.findViewById(R.id.faq_title);
        TextView txtExtraDetail = dialogView.findViewById(R.id.txtExtraDetail);
        ImageView imageDetailScreen = dialogView.findViewById(R.id.imgScreen);
        TextView btnDissmis = dialogView.findViewById(R.id.btn_close);
        ImageView extraScreen = dialogView.findViewById(R.id.imgExtraScreen);
        TextView txtExtraTitle = dialogView.findViewById(R.id.txtExtraTitle);
        ImageView extraImage = dialogView.findViewById(R.id.imgExtraImage);
        textTitle.setText(dialogTopic);
        textDetails.setText(dialogDetail);
        // With dialogImage 0 this call has nothing real to display, which is why the hideMainImage
        // check follows.
        imageDetailScreen.setImageResource(dialogImage);
        if (hideMainImage) {
            imageDetailScreen.setVisibility(View.GONE);
        }
        // The photo topic is the only one that shows extraImage and sets txtExtraTitle; the other
        // flagged topics use only extraScreen and txtExtraDetail.
        if (isPhotoTopic) {
            extraImage.setVisibility(View.VISIBLE);
            extraScreen.setVisibility(View.VISIBLE);
            txtExtraTitle.setText(getString(R.string.photo_detail_2));
            extraImage.setImageResource(R.drawable.img_unhide_photo);
            txtExtraDetail.setText(getString(R.string.photo_detail_3));
            extraScreen.setImageResource(R.drawable.img_single_image);
        }
        // Each flag block sets the same views, so if two flags were somehow set together, the
        // later block's text and image would win.
        if (isVideoTopic) {
            extraScreen.setVisibility(View.VISIBLE);
            txtExtraDetail.setText(getString(R.string.unhide_video_detail));
            extraScreen.setImageResource(R.drawable.img_unhide_video);
        }
        if (isAudioTopic) {
            extraScreen.setVisibility(View.VISIBLE);
            txtExtraDetail.setText(getString(R.string.unhide_audio_files_details));
            extraScreen.setImageResource(R.drawable.img_swipe_delete_audio);
        }
        if (isIntruderSelfieTopic) {
            extraScreen.setVisibility(View.VISIBLE);
            txtExtraDetail.setText(getString(R.string.delete_intruder_details));
            extraScreen.setImageResource(R.drawable.img_swipe_delete_selfies);
        }
        if (isContactTopic) {
            extraScreen.setVisibility(View.VISIBLE);
            txtExtraDetail.setText(getString(R.string.contact_delete_detail));
            extraScreen.setImageResource(R.drawable.img_swipe_to_delete);
        }

        // The close button receives the two extra image views along with the activity. Clearing
        // the flags is left to the dismiss listener below.
        btnDissmis.setOnClickListener(new FaqResetListener(FAQActivity.this,extraScreen,extraImage));
        dialog = builder.create();
        // Clearing every flag on dismiss stops a later topic from inheriting the previous topic's
        // extra section or hidden main image. This covers the close button, a back press and a tap
        // outside alike.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                hideMainImage = false;
                isPhotoTopic = false;
                isVideoTopic = false;
                isAudioTopic = false;
                isIntruderSelfieTopic = false;
                isContactTopic = false;
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }


    /**
     * Re-evaluated on every resume, so network or preference changes take effect when the user
     * returns to this screen.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // When isSbsAdsEnabled is true, or when there is no network, the placeholder is hidden and
        // the ad area is painted with the app background colour. Only with the preference off and
        // a network available is a banner requested, for example when online with the preference
        // false.
        if (PreferenceHelper.isSbsAdsEnabled(FAQActivity.this)) {
            adPlaceholder.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else if (AppUtils.isNetworkAvailable(FAQActivity.this)) {
            adPlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showBannerAd(new AdModel(FAQActivity.this, bannerContainer, adPlaceholder));
        } else {
            adPlaceholder.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        }
    }


}
