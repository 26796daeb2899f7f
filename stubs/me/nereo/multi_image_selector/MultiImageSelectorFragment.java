// A small replacement for multi-image-selector's grid fragment (me.nereo.multi_image_selector, a fork
// not served): the device's pictures, newest first, in a grid after an optional camera cell.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

/**
 * Unlike the library's fragment, this one has no folder list, so every picture sits in one grid
 * and onPreview always gets null for the folder. It also reads pictures only when reload is
 * called, not through a loader when it is created.
 */
public class MultiImageSelectorFragment extends Fragment {

    /** The library's callback: camera shots and selection changes. */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /** The fork's grid callback: a tap on a picture, a preview request, a cleared selection. */
    public interface GridListener {
        void onImageClicked(Image image);

        /** A long press: the pictures in grid order, index of the pressed one, folder name (null: all). */
        void onPreview(int index, String folderName, List<Image> images);

        void onSelectionCleared();
    }

    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;
    private static final int COLUMNS = 3;

    private final List<Image> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private Callback callback;
    private GridListener gridListener;
    private BaseAdapter adapter;
    private Uri cameraUri;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (Callback) activity;
        gridListener = (GridListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(COLUMNS);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera() && position == 0) {
                    openCamera();
                } else {
                    clickImage(images.get(position - offset()));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera() && position == 0) return false;
                gridListener.onPreview(position - offset(), null, new ArrayList<>(images));
                return true;
            }
        });
        return grid;
    }

    /** Reads the pictures again (the host calls it once it may read storage). */
    public void reload() {
        images.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).length() > 0) images.add(new Image(path));
            }
            cursor.close();
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void clickImage(Image image) {
        Bundle args = getArguments();
        if (args.getBoolean("single_select")) {
            callback.onSingleImageSelected(image.path);
        } else if (args.getInt("select_count_mode") == MODE_SINGLE) {
            // A second tap on the picked picture clears the pick.
            if (selected.remove(image.path)) {
                gridListener.onSelectionCleared();
            } else {
                selected.clear();
                selected.add(image.path);
                gridListener.onImageClicked(image);
            }
        } else if (selected.remove(image.path)) {
            callback.onImageUnselected(image.path);
        } else if (selected.size() < args.getInt("max_select_count")) {
            selected.add(image.path);
            callback.onImageSelected(image.path);
        }
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // The shot goes into a new MediaStore row, not the temporary file the library creates. The
        // row is deleted again if no camera app is found or no picture comes back.
        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (cameraUri == null) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            discardCameraUri();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) return;
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = getActivity().getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) path = cursor.getString(0);
                cursor.close();
            }
        }
        if (path != null) {
            cameraUri = null;
            callback.onCameraShot(new File(path));
        } else {
            discardCameraUri();
        }
    }

    private void discardCameraUri() {
        getActivity().getContentResolver().delete(cameraUri, null, null);
        cameraUri = null;
    }

    private boolean showCamera() {
        return getArguments().getBoolean("show_camera");
    }

    private int offset() {
        return showCamera() ? 1 : 0;
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getWidth() / COLUMNS));
            if (position < offset()) {
                ImageLoader.getInstance().cancelDisplayTask(view);
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                int background = getArguments().getInt("CAMERA_BACKGROUND");
                if (background != 0) view.setBackgroundResource(background);
                else view.setBackgroundColor(Color.DKGRAY);
                view.clearColorFilter();
            } else {
                Image image = images.get(position - offset());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setBackgroundColor(Color.TRANSPARENT);
                ImageLoader.getInstance().displayImage("file://" + image.path, view);
                if (selected.contains(image.path)) view.setColorFilter(0x88000000);
                else view.clearColorFilter();
            }
            return view;
        }
    }
}
