/*
 * Base for consent layouts. setupContainer creates a vertical, padded, white LinearLayout inside
 * the given parent, and the helpers fill it. addTextView and addButton build full-width,
 * wrap-height views, append them to that container, and return them through an unchecked cast to
 * T. They need setupContainer to have run first, otherwise container is null. They use the parent
 * argument only for its context. addWebView loads its URL but adds the view nowhere.
 */
package com.tellerix.internal.consent.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class ConsentLayoutBuilder<T> {

    /**
     * Set once by setupContainer. A second call replaces it, and later views go only to the new
     * container.
     */
    private LinearLayout container;

    public void setupContainer(ViewGroup parent) {
        container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(35, 5, 35, 5);
        container.setBackgroundColor(Color.WHITE);

        parent.setBackgroundColor(Color.WHITE);

        parent.addView(container);
    }

    T addTextView(final ViewGroup parent) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(params);
        textView.setTextColor(Color.BLACK);
        container.addView(textView);
        // The cast is unchecked, and with a raw subclass T is Object, so a wrong cast only fails
        // at the caller.
        return (T) textView;
    }


    T addButton(final ViewGroup parent, String text) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setLayoutParams(params);
        container.addView(button);
        return (T) button;
    }

    /**
     * Fills the parent in both directions and starts loading the URL at once. The caller decides
     * where the view goes.
     */
    T addWebView(Context context, String url) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = new WebView(context);
        webView.setLayoutParams(params);
        webView.loadUrl(url);
        return (T) webView;
    }

}
