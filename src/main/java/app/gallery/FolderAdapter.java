/*
 * Shows one grid tile per folder of hidden photos, or per folder of hidden movies. The adapter
 * works in one mode only: a null photo list means movie mode, and every method branches on that
 * null check. Each bind does four things. It sizes the tile and loads the thumbnail with Glide. It
 * queries the database for all records sharing the tile's parentDir so it can show their count. It
 * then attaches a listener that opens PhotoActivity for that folder.
 */
package app.gallery;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;

import java.sql.SQLException;
import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter {
    public final RecyclerView recyclerView;
    public final Context context;
    /**
     * Set only when the constructor gets a non-null photo list. Whether it is null decides photo
     * or movie mode in getItemCount and onBindViewHolder.
     */
    public ArrayList<HidePhoto> photoItems;
    public ArrayList<HideMovie> movieItems;
    public DatabaseHelper database;
    /**
     * Each photo bind overwrites this with the query result for that tile's folder. It therefore
     * holds only the most recently bound folder's list, not one list per tile.
     */
    public ArrayList<HidePhoto> cachedPhotos;
    public ArrayList<HideMovie> cachedMovies;

    public FolderAdapter(Context context, ArrayList<HidePhoto> photos, ArrayList<HideMovie> movies, RecyclerView recyclerView, DatabaseHelper database) {
        this.context = context;
        this.database = database;
        // At most one list is kept. A non-null photos argument wins and movies is ignored;
        // otherwise movies is stored and photoItems stays null.
        if(photos == null) {
            this.movieItems = movies;
        } else {
            this.photoItems = photos;
        }
        this.recyclerView = recyclerView;
    }

    /**
     * Glide decodes the image as a bitmap, center-crops it to fill the ImageView, and ties the
     * request to the adapter's context.
     */
    public final void loadThumbnail(String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    @Override
    public final int getItemCount() {
        return (photoItems == null ? movieItems : photoItems).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder itemHolder = (FolderViewHolder) holder;
        final View view = itemHolder.itemView;
        // Tile height is the measured grid width divided by the column resource. For example, 1080
        // px over 3 columns gives 360 px tiles. Before the RecyclerView is measured its width is
        // 0, so tiles get height 0.
        int numColumns = recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        int width = recyclerView.getMeasuredWidth() / numColumns;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width));
        HideMovie movie = null;
        HidePhoto photo = null;
        // Only one of movie and photo is fetched; the other stays null. So the photo != null test
        // below picks the branch by mode.
        if(photoItems == null) {
            movie = movieItems.get(position);
        } else {
            photo = photoItems.get(position);
        }
        if (photo !=null) {
            itemHolder.nameView.setText(photo.getParentDir());
            loadThumbnail(photo.getNewPathUrl(), itemHolder.thumbnail);
            // load the photos stored in this folder
            String parent_dir_name = photo.getParentDir() ;
            try {
                // Fetches every photo whose parentDir column equals this tile's folder and casts
                // the result to ArrayList. Only its size is used here, for the count label.
                cachedPhotos = (ArrayList<HidePhoto>) database.gethidePhotosDao().queryBuilder().where().eq("parentDir", parent_dir_name).query();
                Log.i("TAG", "gethidePhotos: "+ cachedPhotos.size());
            } catch (SQLException e) {
                e.printStackTrace();
                cachedPhotos = null;
                itemHolder.countView.setText("");
                itemHolder.thumbnail.setOnClickListener(null);
            }
            // When no list is available, the count text is cleared and no click listener is set.
            if(cachedPhotos != null) {
                itemHolder.countView.setText("" + cachedPhotos.size());
                // The listener captures this tile's photo, so a tap opens the folder named by its
                // parentDir.
                itemHolder.thumbnail.setOnClickListener(new PhotoFolderClickListener(this, photo));
            }
            // Both branches set the video badge because holders are reused across tiles: photo
            // tiles hide it, movie tiles show it.
            itemHolder.videoIcon.setVisibility(View.GONE);
        } else {
            itemHolder.videoIcon.setVisibility(View.VISIBLE);
            itemHolder.nameView.setText(movie.getParentDir());
            loadThumbnail(movie.getNewPathUrl(), itemHolder.thumbnail);
            // load the movies stored in this folder
            String parent_dir_name = movie.getParentDir() ;
            try {
                // Same folder lookup as the photo branch, run against the movies table.
                cachedMovies = (ArrayList<HideMovie>) database.gethideMoviesDao().queryBuilder().where().eq("parentDir", parent_dir_name).query();
            } catch (SQLException e) {
                e.printStackTrace();
                cachedMovies = null;
                itemHolder.countView.setText("");
                itemHolder.thumbnail.setOnClickListener(null);
            }
            if(cachedMovies != null) {
                itemHolder.countView.setText("" + cachedMovies.size());
                itemHolder.thumbnail.setOnClickListener(new MovieFolderClickListener(this, movie));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_album, parent, false);
        return new FolderViewHolder(itemView);
    }

    /**
     * Looks up the four child views once per inflated tile so binds do not repeat findViewById.
     */
    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView nameView;
        public final TextView countView;
        public final ImageView videoIcon;

        public FolderViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.album_thumbnail);
            this.countView = view.findViewById(R.id.album_count);
            this.nameView = view.findViewById(R.id.album_name);
            this.videoIcon = view.findViewById(R.id.image_video_icon);
        }
    }
}
