/*
 * WebViewClient for the player's web view. It logs load errors and renderer loss under the
 * PLAYER_WEB tag, and it keeps each URL navigation that passes through the String overload inside
 * the same WebView.
 */
package com.media.music.ui.player;

import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayerWebViewClient extends WebViewClient {
    final PlayerActivity activity;

    PlayerWebViewClient(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.e("PLAYER_WEB", "onReceivedError");
        super.onReceivedError(view, request, error);
    }


    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e("PLAYER_WEB", "onRenderProcessGone");
        // Returns the default result, false, so the platform treats the lost renderer as not
        // handled by the app.
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
