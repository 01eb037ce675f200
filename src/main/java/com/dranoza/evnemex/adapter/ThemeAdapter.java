/*
 * Shows Theme entries as theme_item images, with a marker on the selected ones, and switches the
 * stored theme on tap. A local theme loads the mipmap named by its pic. Any other theme passes pic
 * through the com.bumptech.glide calls, which also take R.mipmap.t1_bg. A tap on a local theme, or
 * on a non-local theme whose package AppUtils.isAppInstalled reports, saves it under pref_theme in
 * SettingsStore. It also moves the selected flags when the previous choice is in the list, then
 * rebinds all rows. selectedTheme starts from the stored pref_theme string and follows each later
 * choice.
 */
package com.dranoza.evnemex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Theme;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.SettingsStore;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private Context context;
    SettingsStore prefs;
    ArrayList<Theme> themes;
    Theme selectedTheme;

    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        this.context = context;
        prefs = new SettingsStore(context);
        e.g.d.f_2 gson = new e.g.d.f_2();
        // selectedTheme is whatever f_2.j returns for the stored pref_theme string. indexOf later
        // finds it in themes only when Theme equality matches this copy.
        selectedTheme = gson.j(prefs.getString(R.string.pref_theme), Theme.class);
        this.themes = themes;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View theme_list_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);


        return new ThemeViewHolder(theme_list_item);
    }


    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        final Theme theme = themes.get(position);
        if (theme.isLocal()) {
            final String imageName = theme.getPic();
            // getIdentifier returns 0 when no mipmap has that name.
            final int drawableResourceId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
            holder.themeImage.setImageResource(drawableResourceId);
        } else {


            com.bumptech.glide.i_2<Drawable> builder = com.bumptech.glide.b.t(context).r(theme.getPic());
            builder.H0(new com.bumptech.glide.load.q.f.c_2().e());
            builder.a(((com.bumptech.glide.q.f_2) new com.bumptech.glide.q.f_2().W(R.mipmap.t1_bg)).c()).y0(holder.themeImage);

        }
        // The marker follows each Theme's own selected flag, not selectedTheme.
        if (theme.isSelected())
            holder.selectedImage.setVisibility(View.VISIBLE);
        else
            holder.selectedImage.setVisibility(View.GONE);
        holder.themeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (theme.isLocal()) {

                    // The flags move and pref_themes is rewritten only when the current selection
                    // is in this list; otherwise only pref_theme changes. Example: with index 0
                    // selected, a tap on index 3 clears 0 and sets 3.
                    if (themes.indexOf(selectedTheme) > -1) {
                        themes.get(themes.indexOf(selectedTheme)).setSelected(false);
                        themes.get(position).setSelected(true);

                        e.g.d.f_2 gson = new e.g.d.f_2();
                        prefs.putString(R.string.pref_themes, gson.s(themes));
                        prefs.save();


                    }
                    e.g.d.f_2 gsonSelected = new e.g.d.f_2();
                    prefs.putString(R.string.pref_theme, gsonSelected.s(theme));
                    prefs.save();

                    selectedTheme = theme;
                    // A full rebind is needed because both the old row and the new row change
                    // their marker.
                    notifyDataSetChanged();
                } else {


                    // A non-local theme is applied only when its package is installed; otherwise
                    // the tap changes nothing.
                    boolean inServer = AppUtils.isAppInstalled(theme.getPackageName(), context);
                    if (inServer) {
                        theme.setSelected(true);

                        // The updated list is saved under pref_themes_server. The chosen theme is
                        // then appended to the list stored under pref_themes if that list does not
                        // already contain it.
                        if (themes.indexOf(selectedTheme) > -1) {
                            themes.get(themes.indexOf(selectedTheme)).setSelected(false);
                            themes.get(position).setSelected(true);

                            e.g.d.f_2 gson = new e.g.d.f_2();
                            prefs.putString(R.string.pref_themes_server, gson.s(themes));
                            prefs.save();

                            e.g.d.f_2 gson2 = new e.g.d.f_2();
                            Type type = new e.g.d.y.a<ArrayList<Theme>>() {
                            }.e();
                            ArrayList<Theme> apiThemes = gson2.k(prefs.getString(R.string.pref_themes), type);

                            if (!apiThemes.contains(theme)) {
                                apiThemes.add(theme);

                                e.g.d.f_2 gson3 = new e.g.d.f_2();
                                prefs.putString(R.string.pref_themes, gson3.s(apiThemes));
                                prefs.save();
                            }



                        }

                        e.g.d.f_2 gsonDownload = new e.g.d.f_2();
                        prefs.putString(R.string.pref_theme, gsonDownload.s(theme));
                        prefs.save();
                        selectedTheme = theme;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // themes must not be null, since there is no guard here.
        return themes.size();
    }


    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView themeImage;
        private ImageView selectedImage;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.image_theme);
            selectedImage = itemView.findViewById(R.id.image_selected);


        }
    }
}
