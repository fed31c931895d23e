/*
 * Builds the consent screen step by step into one parent and checks the order of the children and
 * that the returned views are the ones placed. It also checks the policy link's spans and colour,
 * the yes button's look, and that createWebView loads the URL it is given.
 */
package com.tellerix.internal.consent.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogBuilderTest {

    @Test
    public void stacksTheConsentScreenInOneContainer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        ConsentDialogBuilder builder = new ConsentDialogBuilder();
        ClickableSpan policyLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        // The create calls add their views, in call order, to the container that setupContainer
        // places as the parent's first child.
        builder.setupContainer(parent);
        builder.createTitle(parent);
        TextView disclosure = builder.createPolicyText(parent, policyLink);
        builder.createAgeConsentText(parent);
        Button yes = builder.createYesButton(parent);
        TextView no = builder.createDeclineView(parent);
        WebView policyPage = builder.createWebView(activity, "http://sample.example/policy");

        LinearLayout container = (LinearLayout) parent.getChildAt(0);
        String[] texts = new String[container.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            // Only the first space-separated word of each text is compared.
            texts[i] = ((TextView) container.getChildAt(i)).getText().toString().split(" ")[0];
        }
        // Five create calls yield six children: after the decline view comes one more whose text
        // starts with I.
        assertArrayEquals(new String[]{"Personalize", "This", "By", "YES,", "NO,", "I"}, texts);
        assertSame(disclosure, container.getChildAt(1));
        assertSame(yes, container.getChildAt(3));
        assertSame(no, container.getChildAt(4));

        Spanned text = (Spanned) disclosure.getText();
        // The only ClickableSpan is the very one passed in, and a ForegroundColorSpan of rgb(30,
        // 153, 142) covers exactly the same text, the policy URL.
        assertArrayEquals(new Object[]{policyLink}, text.getSpans(0, text.length(), ClickableSpan.class));
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.rgb(30, 153, 142), colour.getForegroundColor());
        for (Object span : new Object[]{policyLink, colour}) {
            assertEquals("http://sample.example/policy", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        // Yes is drawn as a plain ColorDrawable of rgb(255, 125, 34) with white text.
        assertEquals(Color.rgb(255, 125, 34), ((ColorDrawable) yes.getBackground()).getColor());
        assertEquals(Color.WHITE, yes.getCurrentTextColor());

        assertEquals("http://sample.example/policy", shadowOf(policyPage).getLastLoadedUrl());
        // The count is still six, so createWebView adds nothing to the container.
        assertEquals(6, container.getChildCount());
    }
}
