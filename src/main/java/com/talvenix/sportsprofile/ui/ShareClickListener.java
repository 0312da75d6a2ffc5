package com.talvenix.sportsprofile.ui;

import android.view.View;

import app.core.StringIds;

import com.talvenix.sportsprofile.utils.ViewHelper;

class ShareClickListener implements View.OnClickListener {
    final PostViewHolder2 holder;

    ShareClickListener(PostViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passes the card view and the localized share_link text to ViewHelper.shareView.
        ViewHelper.shareView(holder.itemView, holder.itemView.getContext().getString(StringIds.share_link));
    }
}
