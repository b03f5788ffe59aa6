/*
 * Photo picker grid: the first cell opens the camera and the other cells show device images,
 * newest first. The selection lives in the host activity's map, which every handler reads and
 * changes through chose(), so the fragment must be attached to a MediaChoseActivity. Each change
 * posts an EventSelect with the new count on the bus and redraws the grid, so the check boxes
 * follow the map.
 */
package cn.com.renvenia.k12.utils.select_photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册：第一格拍照，其余为设备的图片（MediaStore）。勾选框选中/取消，点图片选中并预览。
 * 已选图片存在MediaChoseActivity的imasgemap里。
 */
public class PhotoGalleryFragment extends Fragment {
    /**
     * Compared with MediaChoseActivity's mode constants; in single mode the map holds at most one
     * entry.
     */
    private int choseMode;
    /**
     * Upper bound on the map in multiple mode, checked both when selecting and before starting the
     * camera.
     */
    private int maxCount;
    /**
     * File paths of the image cells. Adapter position p shows images.get(p - 1), because position
     * 0 is the camera cell.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private GalleryAdapter adapter;

    public static PhotoGalleryFragment newInstance(int choseMode, int maxCount) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putInt("chose_mode", choseMode);
        args.putInt("max_chose_count", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        choseMode = getArguments().getInt("chose_mode");
        maxCount = getArguments().getInt("max_chose_count");
        View view = inflater.inflate(R.layout.fragment_photo_gallery, container, false);
        // Clearing first stops a re-created view from appending the same MediaStore rows a second
        // time to the kept list.
        images.clear();
        // Only the file-path column is requested, ordered by DATE_ADDED descending. A null cursor
        // leaves the list empty, so only the camera cell shows.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new GalleryAdapter();
        ((GridView) view.findViewById(R.id.gallery_grid)).setAdapter(adapter);
        return view;
    }

    public void notifyDataSetChanged() {
        // Guard for calls that arrive before onCreateView has built the adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 刚拍的照片放到最前面
     */
    public void addCaptureFile(String path) {
        // Index 0 of the list is adapter position 1, right after the camera cell.
        images.add(0, path);
        notifyDataSetChanged();
    }

    private MediaChoseActivity chose() {
        return (MediaChoseActivity) getActivity();
    }

    /**
     * 选中一张：单选时替换原来的，多选时不超过最多张数；超过时提示并返回false
     */
    private boolean select(String path) {
        // Raw map keyed and valued by path; its insertion order is the order of selection.
        LinkedHashMap map = chose().getImageChoseMap();
        // A path that is already selected counts as success, with no event posted and no redraw.
        if (map.containsKey(path))
            return true;
        // Example: in single mode with A selected, selecting B clears A and stores B, so the event
        // reports sum 1. In multiple mode with maxCount 9 and 9 entries, the toast shows and false
        // is returned.
        if (choseMode == MediaChoseActivity.CHOSE_MODE_SINGLE) {
            map.clear();
        } else if (map.size() >= maxCount) {
            MessageUtils.showShortToast(getActivity(), "最多选择" + maxCount + "张图片");
            return false;
        }
        map.put(path, path);
        Arad.bus.post(new EventSelect(map.size(), path));
        notifyDataSetChanged();
        return true;
    }

    private class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra row for the camera cell.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no item, so it gives null.
            return position == 0 ? null : images.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_photo_gallery, parent, false);
            // Recycled rows may come from either kind of cell, so each branch sets the visibility
            // of both the check box and the camera label and sets a fresh image listener.
            ImageView image = (ImageView) convertView.findViewById(R.id.gallery_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.gallery_item_check);
            TextView camera = (TextView) convertView.findViewById(R.id.gallery_item_camera);
            if (position == 0) {
                image.setImageDrawable(null);
                check.setVisibility(View.GONE);
                camera.setVisibility(View.VISIBLE);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In multiple mode the camera is refused once the limit is reached. Single
                        // mode always allows it, because a new selection replaces the old one.
                        if (choseMode == MediaChoseActivity.CHOSE_MODE_MULTIPLE && chose().getImageChoseMap().size() >= maxCount)
                            MessageUtils.showShortToast(getActivity(), "最多选择" + maxCount + "张图片");
                        else
                            chose().sendStarCamera();
                    }
                });
                return convertView;
            }
            final String path = images.get(position - 1);
            camera.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
            // The check state is recomputed from the map on each bind, because a recycled view
            // keeps the previous row's state.
            check.setChecked(chose().getImageChoseMap().containsKey(path));
            Arad.imageLoader.load(new File(path)).resize(200, 200).centerCrop()
                    .placeholder(R.drawable.loadfaild).into(image);
            // The click has already toggled the box. Deselecting removes the path and posts the
            // new count; selecting goes through select(), and a refusal unticks the box again.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkedHashMap map = chose().getImageChoseMap();
                    if (map.containsKey(path)) {
                        map.remove(path);
                        Arad.bus.post(new EventSelect(map.size(), path));
                        notifyDataSetChanged();
                    } else if (!select(path)) {
                        ((CheckBox) v).setChecked(false);
                    }
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the picture selects it, or keeps it selected, then opens the preview
                    // with the whole map. When the limit refuses the selection, no preview opens.
                    if (select(path))
                        chose().starPriview(chose().getImageChoseMap(), path);
                }
            });
            return convertView;
        }
    }
}
