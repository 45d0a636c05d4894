// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library), which no registry
// serves: a small working replacement of PullToRefreshListView, written from the project's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A {@link ListView} (id {@code android.R.id.list}, so a ListActivity finds it) that can be pulled
 * down to refresh. The list gets one header of its own, ahead of any header the screen adds: the
 * frame that shows the pull and the "refreshing" state.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private FrameLayout mHeaderFrame;
    /**
     * This stub has no getLoadingLayoutProxy, so callers cannot change the labels as the library
     * allows.
     */
    private TextView mHeaderLabel;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);

        mHeaderFrame = new FrameLayout(context);
        mHeaderLabel = new TextView(context);
        mHeaderLabel.setGravity(Gravity.CENTER);
        mHeaderLabel.setVisibility(View.GONE);
        mHeaderFrame.addView(mHeaderLabel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.addHeaderView(mHeaderFrame, null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected void onPullChanged(int distance, boolean releaseWillRefresh) {
        if (distance <= 0) {
            if (!isRefreshing()) {
                mHeaderLabel.setVisibility(View.GONE);
            }
            return;
        }
        // The labels are fixed English text here, where the library takes them from its string
        // resources and its loading layout, which also shows an arrow and a spinner.
        mHeaderLabel.setText(releaseWillRefresh ? "Release to refresh..." : "Pull to refresh...");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHeaderLabel.getLayoutParams();
        params.height = distance;
        mHeaderLabel.setLayoutParams(params);
        mHeaderLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
        if (refreshing) {
            mHeaderLabel.setText("Loading...");
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mHeaderLabel.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mHeaderLabel.setLayoutParams(params);
            mHeaderLabel.setVisibility(View.VISIBLE);
        } else {
            mHeaderLabel.setVisibility(View.GONE);
        }
    }
}
