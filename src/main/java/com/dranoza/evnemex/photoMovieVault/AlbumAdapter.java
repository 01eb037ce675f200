/*
 * Shows one grid tile per album entry, from either a photo list or a movie list; a null photo list
 * means movie mode. Each bind sizes the tile from the grid's column width, shows the entry's
 * parent directory as the name, and loads a center-cropped thumbnail. It then asks the database
 * for every item in that directory to fill the count, and wires a tap that opens PhotoActivity for
 * that directory. Both query methods write their result into a shared field and return that field.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;

import java.sql.SQLException;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * Source of the photo and movie DAOs queried on every bind.
     */
    private DatabaseHelper databaseHelper = null;
    private final Context context;
    /**
     * The constructor fills only one of photos or movies, and every method branches on photos ==
     * null. queriedPhotos holds the result of the latest query.
     */
    ArrayList<HidePhoto> photos,queriedPhotos;
    ArrayList<HideMovie> movies,queriedMovies;


    private final RecyclerView recyclerView;

    public AlbumAdapter(Context context, ArrayList<HidePhoto> photos , ArrayList<HideMovie> movies, RecyclerView recyclerView, DatabaseHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;

        // When photos is non-null, any movies argument is dropped, so the adapter runs in photo
        // mode only.
        if(photos==null){
            this.movies=movies;
        } else{
            this.photos = photos;}

        this.recyclerView = recyclerView;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_album, parent,false);
        return new AlbumViewHolder(itemView);
    }

    /**
     * The tile is as tall as one column is wide, from the width measured in the last layout: 1080
     * px across 3 columns gives 360 px tall tiles.
     */
    private void setHeight(View itemView) {
        final int columnCount = recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        final int columnWidth = recyclerView.getMeasuredWidth() / columnCount;
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth));
    }
    @Override
    public int getItemCount() {
        // Counts whichever list the constructor kept.
        ArrayList<?> photoInfo = (photos == null) ? movies : photos;
        return photoInfo.size();
    }


    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        setHeight(holder.itemView);
        HidePhoto photo = null;
        HideMovie movie=null;
        if(photos==null){
            movie=movies.get(position);
        } else{ photo=photos.get(position);}

        if (photo != null) {
            holder.nameText.setText(photo.getParentDir());
            loadImage(photo.getNewPathUrl(), holder.thumbnail);

            // This local list shadows the photos field; its size becomes the album count shown on
            // the tile.
            ArrayList<HidePhoto> photos = queryPhotos(photo.getParentDir());
            if (photos != null) {
                holder.countText.setText(photos.size() + "");

                // Copied into a final local so the anonymous listener can capture it.
                final HidePhoto clickedPhoto = photo;
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // The boolean extra marks image mode for PhotoActivity, and parent_dir
                        // selects the album.
                        intent.putExtra("image_file_path", true);
                        intent.putExtra("parent_dir", clickedPhoto.getParentDir());
                        context.startActivity(intent);
                    }
                });
            }
            // Both branches set the video badge's visibility because recycled holders keep
            // whatever the previous item left.
            holder.videoIcon.setVisibility(View.GONE);
        } else{
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(movie.getParentDir());
            loadImage(movie.getNewPathUrl(), holder.thumbnail);
            ArrayList<HideMovie> movies = queryMovies(movie.getParentDir());
            if (movies != null) {
                holder.countText.setText(movies.size() + "");

                final HideMovie clickedMovie = movie;
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // Same launch as the photo branch, but with the video flag instead of the
                        // image flag.
                        intent.putExtra("video_file_path", true);
                        intent.putExtra("parent_dir", clickedMovie.getParentDir());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView countText;
        final TextView nameText;
        final ImageView videoIcon;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.album_thumbnail);
            this.countText = itemView.findViewById(R.id.album_count);
            this.nameText = itemView.findViewById(R.id.album_name);
            this.videoIcon = itemView.findViewById(R.id.image_video_icon);
        }
    }
    /**
     * Filters the photo table on the parentDir column equal to the given directory. On
     * SQLException it prints the trace and returns the field's previous value, which is null
     * before any query has succeeded.
     */
    private ArrayList<HidePhoto> queryPhotos(String parent_dir) {
        try {
            queriedPhotos = (ArrayList<HidePhoto>) databaseHelper.gethidePhotosDao().queryBuilder().where().eq("parentDir", parent_dir).query();
            Log.i("TAG", "gethidePhotos: " + queriedPhotos.size());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queriedPhotos;
    }

    /**
     * Movie counterpart of queryPhotos, with the same fallback to the last stored result on
     * failure.
     */
    private ArrayList<HideMovie> queryMovies(String parent_dir) {
        try {
            queriedMovies = (ArrayList<HideMovie>) databaseHelper.gethideMoviesDao().queryBuilder().where().eq("parentDir", parent_dir).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queriedMovies;
    }

    /**
     * Glide decodes the path as a Bitmap and center-crops it to fill the thumbnail view.
     */
    private void loadImage(String url, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

}
