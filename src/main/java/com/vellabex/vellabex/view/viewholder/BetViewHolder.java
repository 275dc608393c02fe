/*
 * Shows an ad banner in a match list row. bindData attaches a listener, builds an Ad Manager
 * request tagged with the match's uuid, and starts loading it into the banner.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Match;

public class BetViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.adview_match)
    public PublisherAdView banner;

    public BetViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindData(Match match) {

        // Both callbacks only call the default implementation. A new listener replaces the old one
        // on every bind, and each bind issues a fresh request.
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // Create admanager ad request.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // The custom targeting key "partido" carries the match uuid, so the request differs with
        // the match shown in the row.
        adRequest.getCustomTargeting().putCharSequence("partido", match.getUuid());

        // Start loading the ad in the background.
        banner.loadAd(adRequest);
    }
}
