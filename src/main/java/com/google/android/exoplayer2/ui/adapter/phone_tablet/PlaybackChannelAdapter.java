/*
 * Lists channels in a RecyclerView and, on TV or extra-large screens, lets the D-pad drive a
 * selected row. The key listener installed on attach moves mSelectedItemPosition up and down,
 * rebinding the old and new rows and scrolling to the new one. It also turns the confirm key into
 * a click or long click on that row's view. Each bound row's background follows focus, and the row
 * whose stream id matches the current channel id keeps the primary colour.
 */
package com.google.android.exoplayer2.ui.adapter.phone_tablet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.view_holders.AnotherRelatedItemViewHolder;

import java.util.ArrayList;

public class PlaybackChannelAdapter extends RecyclerView.Adapter<AnotherRelatedItemViewHolder> {

    private ArrayList<Channel> dataList;
    private RecyclerView mRecyclerView;
    private String mCurrentChannelId;
    private Context mContext;
    /**
     * Index of the row that D-pad keys act on. It starts at 0 and only tryMoveSelection changes
     * it, after a bounds check, so it stays within 0..getItemCount()-1.
     */
    private int mSelectedItemPosition;
    private boolean mIsTvOrXLargeScreen;
    // Set when the held confirm key became a long click, until the key is released.
    private boolean mLongPressed;

    public PlaybackChannelAdapter(Context context, RecyclerView recyclerView, ArrayList<Channel> channels, String currentChannelId) {
        this.dataList = channels;
        this.mRecyclerView = recyclerView;
        this.mCurrentChannelId = currentChannelId;
        this.mContext = context;
        this.mIsTvOrXLargeScreen = MyApplication.isTvOrLargeScreen(context);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Key handling is wired up only for TV or extra-large screens; on other devices no key
        // listener is set here.
        if (mIsTvOrXLargeScreen) {
            handleKeyListener(recyclerView);
        }
    }

    private void handleKeyListener(final RecyclerView recyclerView) {
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isConfirmButton(event)) {
                        // Holding the key sends repeated down events, and once the hold counts as
                        // long an event carries FLAG_LONG_PRESS and the selected row gets a long
                        // click. The first down only starts tracking. Both cases consume the
                        // event.
                        if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
                            mLongPressed = true;
                            mRecyclerView.findViewHolderForAdapterPosition(mSelectedItemPosition).itemView.performLongClick();
                        } else {
                            event.startTracking();
                        }
                        return true;
                    }

                    // Returning the result lets an edge press pass through: at the first or last
                    // row tryMoveSelection returns false and the event is left for default
                    // handling.
                    if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        // handle item selection
                        return tryMoveSelection(lm, 1);
                    }

                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        // handle item selection
                        return tryMoveSelection(lm, -1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // A short press clicks the selected row on release. After a long press the
                    // flag is cleared here instead and false is returned, so the release does not
                    // also click.
                    if (isConfirmButton(event) && !mLongPressed) {
                        mRecyclerView.findViewHolderForAdapterPosition(mSelectedItemPosition).itemView.performClick();
                        return true;
                    }
                    mLongPressed = false;
                }
                return false;
            }
        });
    }

    private static boolean isConfirmButton(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return false;
        }
    }

    private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
        // Example: with 5 items and row 4 selected, moving down tries 5, which fails the bound
        // check and leaves the selection unchanged. Moving up from row 0 tries -1 and fails the
        // same way.
        int tryFocusItem = mSelectedItemPosition + direction;
        boolean moved;
        if (tryFocusItem >= 0 && tryFocusItem < getItemCount()) {
            notifyItemChanged(mSelectedItemPosition);
            mSelectedItemPosition = tryFocusItem;
            notifyItemChanged(mSelectedItemPosition);
            mRecyclerView.smoothScrollToPosition(mSelectedItemPosition);
            moved = true;
        } else {
            moved = false;
        }
        return moved;
    }

    @Override
    public AnotherRelatedItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.row_another_related_item, viewGroup, false);
        if (mIsTvOrXLargeScreen) {
            // Rows must be focusable, also in touch mode, for D-pad focus to reach them.
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
        }
        return new AnotherRelatedItemViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(final AnotherRelatedItemViewHolder holder, final int position) {

        final Channel channel = dataList.get(position);
        holder.onBind(channel, null, mCurrentChannelId);
        holder.lyt_parent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.medium_grey));
                } else {
                    holder.textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.black_opaque));
                }
                // The position is read when focus changes rather than captured at bind time, since
                // the row may have moved since binding. The current-channel colour is applied
                // last, so it overrides both focus colours. TextUtils.equals also matches when
                // both ids are null.
                int itemPosition = holder.getAdapterPosition();
                Channel itemChannel = dataList.get(itemPosition);
                if (TextUtils.equals(itemChannel.getStreamId(), mCurrentChannelId)) {
                    holder.textBackground.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

}
