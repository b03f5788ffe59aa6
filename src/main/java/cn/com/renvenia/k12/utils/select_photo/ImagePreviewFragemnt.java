/*
 * Swipeable full-size preview of a list of image file paths that opens at a given index. Both
 * values travel in the fragment arguments, so they survive re-creation of the fragment.
 */
package cn.com.renvenia.k12.utils.select_photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.renvenia.k12.R;

import com.talroro.arad.Arad;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片的大图预览，左右滑动切换，从pos张开始
 */
public class ImagePreviewFragemnt extends Fragment {

    /**
     * Use this factory rather than the constructor, because onCreateView reads "images" and "pos"
     * from the arguments and cannot work without them.
     */
    public static ImagePreviewFragemnt newInstance(ArrayList<String> images, int pos) {
        ImagePreviewFragemnt fragment = new ImagePreviewFragemnt();
        Bundle args = new Bundle();
        args.putStringArrayList("images", images);
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        final ArrayList<String> images = getArguments().getStringArrayList("images");
        ViewPager pager = (ViewPager) view.findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is the ImageView itself, as returned by
                // instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                // fit() sizes the decode to the page view and centerInside keeps the whole picture
                // visible; the placeholder shows until the file has loaded.
                Arad.imageLoader.load(new File(images.get(position))).fit().centerInside()
                        .placeholder(R.drawable.loadfaild).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here pairs with addView in instantiateItem, so the pager only
                // holds views for pages near the current one.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so that the index refers to pages that already exist.
        pager.setCurrentItem(getArguments().getInt("pos"));
        return view;
    }
}
