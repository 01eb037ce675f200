/*
 * Shows theme previews in a RecyclerView and marks the theme flagged as selected. The constructor
 * reads the current theme from preferences as JSON through Gson. onBindViewHolder loads a bundled
 * mipmap by name for a local theme, or fetches the picture with Glide otherwise. It then attaches
 * a ThemeClickListener, which changes this adapter's themes, selectedTheme and preferences
 * directly.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Theme;

import app.security.PreferenceHelper;

import java.util.ArrayList;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Theme> themes;

    public PreferenceHelper prefs;
    public Theme selectedTheme;


    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        this.context = context;
        prefs = new PreferenceHelper(context);

        // When no theme has been stored, Gson.fromJson receives null and returns null, so
        // selectedTheme may be null.
        selectedTheme = new Gson().fromJson(prefs.getStringForKey(R.string.pref_theme), Theme.class);
        this.themes = themes;
    }

    @Override
    public int getItemCount() {
        // themes must be non-null; unlike the other adapters, this one has no null guard.
        return themes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        return new ThemeViewHolder(view);


    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView themeImage, selectedIndicator;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.image_theme);
            selectedIndicator = itemView.findViewById(R.id.image_selected);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        Theme theme = themes.get(position);
        if (theme.isLocal()) {
            String picName = theme.getPic();
            // getIdentifier finds the mipmap whose name equals the theme's pic string. It returns
            // 0 when no such resource exists.
            int resId = context.getResources().getIdentifier(picName, "mipmap", context.getPackageName());
            themeViewHolder.themeImage.setImageResource(resId);
        } else {
            RequestBuilder<Drawable> request = Glide.with(context).load(theme.getPic());
            // Remote pictures fade in over 300 ms and show t1_bg, center-cropped, until the load
            // finishes.
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(300);
            request.transition(transitionOptions)
                    .apply(new RequestOptions().placeholder(R.mipmap.t1_bg).centerCrop())
                    .into(themeViewHolder.themeImage);

        }
        // The indicator follows each theme's own selected flag, not a comparison with
        // selectedTheme.
        if (theme.isSelected()) {
            themeViewHolder.selectedIndicator.setVisibility(View.VISIBLE);

        } else {
            themeViewHolder.selectedIndicator.setVisibility(View.GONE);
        }
        // A new listener is made on each bind. It captures this theme and its position, and uses
        // the position to index themes.
        themeViewHolder.themeImage.setOnClickListener( new ThemeClickListener(this, theme, position));
    }
}
