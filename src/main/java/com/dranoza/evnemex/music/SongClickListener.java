/*
 * Toggles a song's selected flag when its row is tapped and swaps the row's check icon to match,
 * using the icons the adapter already created. The flag lives on the shared HideMusic object, so
 * the hide task later sees this change.
 */
package com.dranoza.evnemex.music;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dranoza.evnemex.model.HideMusic;

public class SongClickListener implements View.OnClickListener {

    public final SelectMusicActivity.MusicAdapter adapter;
    public final HideMusic music;
    public final SelectMusicActivity.MusicAdapter.MusicViewHolder holder;

    public SongClickListener(SelectMusicActivity.MusicAdapter adapter, HideMusic music, SelectMusicActivity.MusicAdapter.MusicViewHolder holder) {
        this.adapter = adapter;
        this.music = music;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.music.setSelected(!this.music.isSelected());
        final Drawable d = this.music.isSelected() ? this.adapter.checkedIcon : this.adapter.uncheckedIcon;
        holder.checkView.setImageDrawable(d);

    }

}
