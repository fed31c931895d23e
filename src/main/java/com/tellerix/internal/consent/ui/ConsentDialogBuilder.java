/*
 * Builds the views of a consent screen on top of ConsentLayoutBuilder. The text and button helpers
 * add each view to the shared container, so the order of the create calls sets the top-to-bottom
 * order, and setupContainer must run first. Each text view is styled bold, black on white, at a
 * title or body size. The methods return the yes button, the decline text and the policy text so
 * that the caller can attach handlers. createWebView only builds a page view; it never adds it to
 * the container.
 */
package com.tellerix.internal.consent.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * The parent is used as a raw type, so the add methods return Object, and each call site casts the
 * result to the view class it expects.
 */
public final class ConsentDialogBuilder extends ConsentLayoutBuilder {

    private static final String TITLE_TEXT = "Personalize Your Ad Experience";

    private static final String POLICY_URL = "http://sample.example/policy";

    /**
     * POLICY_URL must stay the final part of this text, because createPolicyText finds the link by
     * counting back from the end.
     */
    private static final String DISCLOSURE_TEXT = "This app personalize your advertising experience using SampleNetwork. "
            + "SampleNetwork and it's partners may collect and process personal data such as device identifiers, location data, and other demographic and interest data "
            + "to provide advertising experience tailored to you."
            + "By consenting to this improved ad experience, you'll see ads that SampleNetwork and its partners believe are more relevant to you. "
            + "Policy and partners list: " + POLICY_URL;

    private static final String AGE_CONSENT_TEXT = "By agreeing, you confirm that you are over the age 16 and would like personalized ad experience";
    private static final String YES_LABEL = "YES, I AGREE";
    private static final String NO_LABEL = "NO, THANK YOU";

    private static final String ADS_NOTICE_TEXT = "I understand that I will still see ads, but they may not be as relevant to my interests.";

    /**
     * setTextSize(float) reads these values as scaled pixels.
     */
    private static final int TITLE_SIZE = 27;
    private static final int BODY_SIZE = 18;

    /**
     * The caller must add the returned WebView to a layout itself.
     */
    public WebView createWebView(Context context, String url) {
        return (WebView)addWebView(context, url);
    }

    public Button createYesButton(final ViewGroup parent) {

        Button button = (Button) addButton(parent, YES_LABEL);
        button.setBackgroundColor(Color.argb(255, 255, 125, 34));
        button.setTextColor(Color.WHITE);
        return button;
    }

    /**
     * Two views are appended: the underlined decline text, then the notice below it. Only the
     * decline view is returned, so a click handler can go on it alone.
     */
    public TextView createDeclineView(final ViewGroup parent) {
        TextView declineButton = (TextView) addTextView(parent);
        TextView noAdsText = (TextView) addTextView(parent);

        declineButton.setText(NO_LABEL);
        // setTextAlignment exists only from API 17. On older versions the gravity set below still
        // centers the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            declineButton.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        }
        declineButton.setPadding(15, 85, 15, 15);
        declineButton.setPaintFlags(declineButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        declineButton.setGravity(Gravity.CENTER_HORIZONTAL);

        noAdsText.setText(ADS_NOTICE_TEXT);

        // The decline text uses the title size, and the notice uses the body size.
        styleText(declineButton, TITLE_SIZE, Color.BLACK);
        styleText(noAdsText, BODY_SIZE, Color.BLACK);

        return declineButton;
    }

    public void createTitle(final ViewGroup parent) {
        TextView titleView = (TextView) addTextView(parent);
        titleView.setText(TITLE_TEXT);
        styleText(titleView, TITLE_SIZE, Color.BLACK);
    }


    public void createAgeConsentText(final ViewGroup parent) {
        TextView ageConsentTextView = (TextView) addTextView(parent);
        ageConsentTextView.setText(AGE_CONSENT_TEXT);
        ageConsentTextView.setPadding(0, 50, 0, 35);
        styleText(ageConsentTextView, BODY_SIZE, Color.BLACK);
    }


    /**
     * The link covers the last POLICY_URL.length() characters. That URL has 28 characters, so for
     * a text of length L, both spans cover the range [L-28, L).
     */
    public TextView createPolicyText(final ViewGroup parent, ClickableSpan span) {
        TextView policyText = (TextView) addTextView(parent);

        SpannableString str = new SpannableString(DISCLOSURE_TEXT);
        // The trailing policy URL becomes a colored, clickable link
        str.setSpan(span, str.length() - POLICY_URL.length(),
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.argb(255, 30, 153, 142)), str.length() - POLICY_URL.length(),
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(str);
        // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent
        // highlight hides the tap flash.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.TRANSPARENT);

        // The black text color from styleText does not override the link, because the
        // ForegroundColorSpan takes precedence inside its range.
        styleText(policyText, BODY_SIZE, Color.BLACK);
        return policyText;
    }


    /**
     * Also gives each text view an opaque white background, matching the container.
     */
    private void styleText(TextView text, int size, int color) {
        text.setTextSize(size);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(color);
        text.setBackgroundColor(Color.WHITE);
    }
}
