/*
 * A view that runs the first-use terms flow: it inflates layout_policy into itself, sets its title
 * and body text from the "first_use_app" preference, and owns a terms dialog that must be ticked
 * before it can be accepted. A preference value of -1 means the terms are not yet accepted, and
 * accepting stores 1. Tapping the start message reads that value again: with -1 it opens the
 * dialog, otherwise it tells the PolicyListener that first use is complete. The constructor order
 * matters, because bindClickListeners and setupTermsDialog use the views and the store that
 * initViews sets.
 */
package com.melnerix.ioscenter.navibar.controller.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnerix.ioscenter.navibar.R;

import unnamed.ColorUtils;
import unnamed.PreferenceStore;

public class LayoutPolicy extends RelativeLayout {

    public interface PolicyListener {
        void onFirstUseComplete();
    }
    public View rootView;
    public Context context;
    public TextView startMessageView;
    public TextView titleText;
    public TextView bodyText;
    public TextView policyLink;
    public PreferenceStore settingsStore;
    /**
     * The last value read from "first_use_app": -1 when it is absent (terms not accepted), 1 after
     * acceptance.
     */
    public int firstUseValue;
    public Dialog termsDialog;
    /**
     * Notified only from onStartMessageClicked, never directly by the accept button.
     */
    public PolicyListener policyListener;

    public LayoutPolicy(@NonNull Context context, PolicyListener policyListener) {
        super(context);
        this.context = context;
        // With this as root, the inflated layout is attached to this RelativeLayout, so the
        // findViewById calls in initViews search it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_policy, this);
        this.policyListener = policyListener;
        initViews();
        bindClickListeners();
        setupTermsDialog();
    }

    // Handle click on "get started" message
    private void onStartMessageClicked(View v) {
        // Read again on every tap because accepting in the dialog writes 1 to the store without
        // updating this field. For example, the first tap reads -1 and opens the dialog; after
        // accepting, the next tap reads 1 and calls onFirstUseComplete.
        firstUseValue = settingsStore.getInt("first_use_app", -1);

        if (firstUseValue == -1) {
            // First time using - show terms dialog
            titleText.setText(getContext().getResources().getString(R.string.terms_service));
            bodyText.setText(getContext().getResources().getString(R.string.terms_service_text));
            showTermsDialog();
        } else {
            // Already used - proceed to next screen
            titleText.setText(getContext().getResources().getString(R.string.almost_done));
            bodyText.setText(getContext().getResources().getString(R.string.finish_default));
            // The listener is not null-checked, so the constructor must be given a non-null one.
            policyListener.onFirstUseComplete();
        }
    }

    // Handle click to open privacy policy
    private void onPolicyClicked(View v) {
        ColorUtils.openUrl(getContext(), getResources().getString(R.string.privacy_policy));
    }

    // Set up click listeners for UI elements
    public final void bindClickListeners() {
        startMessageView.setOnClickListener(v -> onStartMessageClicked(v));
        policyLink.setOnClickListener(v -> onPolicyClicked(v));
    }

    // Initialize UI elements and load saved state
    public final void initViews() {
        startMessageView = findViewById(R.id.txt_start_message);
        policyLink = findViewById(R.id.txt_policy);
        bodyText = findViewById(R.id.txt_body);
        titleText = findViewById(R.id.txt_title);

        // Load first use state from preferences
        settingsStore = new PreferenceStore(context);
        // Uses the same -1 check as onStartMessageClicked, so the starting texts match what a tap
        // would show.
        firstUseValue = settingsStore.getInt("first_use_app", -1);

        // Set initial text based on first use state
        if (firstUseValue == -1) {
            titleText.setText(getContext().getResources().getString(R.string.terms_service));
            bodyText.setText(getContext().getResources().getString(R.string.terms_service_text));
        } else {
            titleText.setText(getContext().getResources().getString(R.string.almost_done));
            bodyText.setText(getContext().getResources().getString(R.string.finish_default));
        }
    }

    // Configure the terms dialog
    public final void setupTermsDialog() {
        termsDialog = new Dialog(getContext());
        termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsDialog.setContentView(R.layout.dialog_terms);

        // Set dialog width to 95% of screen width
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95f);
        termsDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        CheckBox acceptCheckbox = termsDialog.findViewById(R.id.cb_accept);
        TextView declineText = termsDialog.findViewById(R.id.txt_decline);
        TextView acceptText = termsDialog.findViewById(R.id.txt_accept);

        // Enable/disable accept button based on checkbox state
        acceptCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking removes clickability again, so accept works only while the box is
                // ticked.
                if (isChecked) {
                    acceptText.setClickable(true);
                    acceptText.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                } else {
                    acceptText.setClickable(false);
                    acceptText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                }
            }
        });

        // Handle decline button click
        declineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsDialog != null) {
                    termsDialog.dismiss();
                }
            }
        });

        // Handle accept button click
        acceptText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save that user has accepted terms
                settingsStore.putInt("first_use_app", 1);

                if (termsDialog != null) {
                    termsDialog.dismiss();
                }

                // Update UI to show completion state
                titleText.setText(getContext().getResources().getString(R.string.almost_done));
                bodyText.setText(getContext().getResources().getString(R.string.finish_default));
            }
        });
        // Accept waits for the tick: setOnClickListener made it clickable
        acceptText.setClickable(false);
    }

    // Display the terms dialog
    public final void showTermsDialog() {
        // setupTermsDialog runs in the constructor, so the dialog exists by the time a tap can
        // call this.
        if (termsDialog != null) {
            termsDialog.show();
        }
    }
}
