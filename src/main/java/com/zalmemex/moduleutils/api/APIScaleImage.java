/*
 * Shows a full-screen image viewer that is laid over the current window, with close, save, delete
 * and rotate controls, and reports each control tap to the JavaScript caller through the showImage
 * context. showImage builds the views, starts an asynchronous Glide load and returns success at
 * once. The image arrives later in the Glide callback, which stores it in bitmap. The rotate, save
 * and close/delete handlers all read or replace the shared fields, and every teardown path clears
 * them so that showImage can run again.
 */
package com.zalmemex.moduleutils.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmemex.moduleutils.R;
import com.zalmemex.moduleutils.apiutils.AutoLayoutConifg;
import com.zalmemex.moduleutils.apiutils.DisplayUtil;
import com.zalmemex.moduleutils.apiutils.FileUtils;
import com.zalmemex.moduleutils.apiutils.ReturnUtils;
import com.zalmemex.moduleutils.apiutils.ZoomImageView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Module state is kept in fields so that the click handlers and the Glide callback, which run
 * after showImage has returned, all see the same overlay.
 */
public class APIScaleImage extends UZModule {
    /**
     * Created fresh by each showImage because teardown nulls it; setRotate replaces any earlier
     * transform, so each rotate tap adds exactly one quarter turn to the current bitmap.
     */
    private Matrix matrix;
    /**
     * Non-null exactly while an overlay is shown; showImage uses it as its busy flag.
     */
    private RelativeLayout relativeLayout;
    /**
     * Replaced by a new instance on every rotate and nulled on teardown; the Glide callback
     * compares against it by identity.
     */
    private ZoomImageView zoomImageView;
    /**
     * Stays null until Glide delivers the image; rotate swaps in a rotated copy, and save writes
     * whatever this holds at the moment of the tap.
     */
    private Bitmap bitmap;

    /**
     * The deviceType values are matched in the switch below, and the clickID values are sent back
     * in the result maps.
     */
    private static final String DEVICE_TYPE = "deviceType";//入参:设备类型
    private static final String DEIVCE_TYPE_PAD = "deviceType_pad";//入参:平板电脑
    private static final String DEIVCE_TYPE_PHONE ="deviceType_phone";//入参:智能手机
    private static final String IMAGE_PATH = "imageSavePath";//出参:图片保存路径
    private static final String CLICK_ID = "clickID";//出参:点击ID
    private static final String CLICK_ID_CLOSE = "clickID_close";//出参:点击关闭
    private static final String CLICK_ID_SAVE = "clickID_save";//出参:点击保存
    private static final String CLICK_ID_DELETE = "clickID_delete";//出参:点击删除
    private static final String IMAGE_URL = "url";//入参:图片地址

    public APIScaleImage(UZWebView webView) {
        super(webView);

    }
    public void jsmethod_showImage(final UZModuleContext moduleContext){
        // A second call while an overlay exists is refused rather than stacking another overlay;
        // the caller must dismiss first.
        if(relativeLayout != null){
            ReturnUtils.errorMsg("请先删除后再添加",moduleContext,true);
            return;
        }
        // Only the two device type constants add controls; any other string reaches the default
        // branch.
        String deviceType = moduleContext.optString(DEVICE_TYPE);
        String imageUrl = moduleContext.optString(IMAGE_URL);

        matrix = new Matrix();


        //创建视图
        relativeLayout = new RelativeLayout(moduleContext.getContext());
        // The controls are built once here and only positioned inside the device switch.
        ImageView imge_topbg = new ImageView(moduleContext.getContext());//头部背景
        imge_topbg.setImageResource(R.drawable.imagescale_topbg);
        ImageView imge_rotatebg = new ImageView(moduleContext.getContext());//旋转图标底部背景
        ImageView rotate = new ImageView(moduleContext.getContext());//旋转图标

        rotate.setImageResource(R.drawable.imagescale_rotate);
        rotate.setScaleType(ImageView.ScaleType.FIT_XY);

        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rotate handler uses bitmap, so it waits for the Glide callback to set it.
                if(bitmap == null){
                    return;
                }
                // The view is removed and a new one is added at index 0, so the image always stays
                // beneath the controls, which are drawn later in child order.
                relativeLayout.removeView(zoomImageView);
                // A quarter turn counterclockwise; createBitmap with this matrix gives a new
                // bitmap with the sides swapped, so 800x600 becomes 600x800.
                matrix.setRotate(-90f, bitmap.getWidth()/2,  bitmap.getHeight()/2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                zoomImageView = new ZoomImageView(moduleContext.getContext());
                zoomImageView.setImageBitmap(bitmap);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                relativeLayout.addView(zoomImageView,0,layoutParams);

            }
        });
        ImageView close = new ImageView(moduleContext.getContext());//关闭图标
        close.setImageResource(R.drawable.imagescale_close);
        close.setScaleType(ImageView.ScaleType.FIT_XY);
        //关闭图片旋转界面的点击事件
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply carries only clickID, so the caller can tell which control was tapped.
                Map<String,String> jsonobject=new HashMap<String,String>();
                jsonobject.put(CLICK_ID,CLICK_ID_CLOSE);
                ReturnUtils.successMsg(moduleContext,jsonobject,true);
                // The event is reported first and the overlay is torn down afterwards.
                dismissImage();
            }
        });

        ImageView save = new ImageView(moduleContext.getContext());//保存图标
        save.setImageResource(R.drawable.imagescale_save);
        save.setScaleType(ImageView.ScaleType.FIT_XY);
        //保存图片旋转界面的点击事件
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The name is the current millisecond count, so a count of 123456789 gives
                    // 123456789.jpg, and taps in different milliseconds get different names.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/12xue/moduleimg/";
                    // The bitmap saved is the current one, so a rotated image is saved rotated; on
                    // success the full path is filePath plus fileName.
                    if(FileUtils.saveImageBitmap(bitmap, fileName, filePath)){
                        Map<String,String> jsonobject=new HashMap<String,String>();
                        jsonobject.put(CLICK_ID,CLICK_ID_SAVE);
                        jsonobject.put(IMAGE_PATH,filePath+fileName);
                        ReturnUtils.successMsg(moduleContext,jsonobject,true);
                    }else{
                        // A false return and an IOException both give the same error message.
                        ReturnUtils.errorMsg("保存失败",moduleContext,true);
                    }
                } catch (IOException e) {
                    ReturnUtils.errorMsg("保存失败",moduleContext,true);
                }
                // The overlay is closed whether or not the save worked.
                dismissImage();
            }
        });

        ImageView delete = new ImageView(moduleContext.getContext());//删除图标
        delete.setImageResource(R.drawable.imagescale_delete);
        delete.setScaleType(ImageView.ScaleType.FIT_XY);
        //删除图片旋转界面的点击事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> jsonobject=new HashMap<String,String>();
                jsonobject.put(CLICK_ID,CLICK_ID_DELETE);
                ReturnUtils.successMsg(moduleContext,jsonobject,true);
                dismissImage();
            }
        });

        switch (deviceType){
            case DEIVCE_TYPE_PAD:
                // The real screen size is registered against a 1920x1080 landscape design size;
                // the sizes below are design pixels multiplied by DisplayUtil's width and height
                // rates.
                AutoLayoutConifg.getInstance().initScreen(DisplayUtil.getDisplay(moduleContext.getContext()).widthPixels,
                        DisplayUtil.getDisplay(moduleContext.getContext()).heightPixels, 1920,1080);


                RelativeLayout.LayoutParams topBgLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(292*DisplayUtil.getRateHei()));//头部背景
                relativeLayout.addView(imge_topbg, topBgLayoutparams);
                imge_rotatebg.setImageResource(R.drawable.imagescale_rotatebg_pad);

                // On a pad the rotate button sits on the right edge, centred vertically: a
                // 110-unit icon inside a 140x160 background, inset 15 from the right.
                RelativeLayout.LayoutParams rotateBgLayoutparams = new RelativeLayout.LayoutParams((int)(140*DisplayUtil.getRateWid()), (int)(160*DisplayUtil.getRateHei()));//旋转图标底部背景
                rotateBgLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateBgLayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayout.addView(imge_rotatebg,rotateBgLayoutparams);
                RelativeLayout.LayoutParams rotateLayoutparams = new RelativeLayout.LayoutParams((int)(110*DisplayUtil.getRateWid()), (int)(110*DisplayUtil.getRateHei()));//旋转图标
                rotateLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rotateLayoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
                rotateLayoutparams.rightMargin = (int)(15*DisplayUtil.getRateWid());
                relativeLayout.addView(rotate,rotateLayoutparams);

                // Close and save share the top-right row, at 50 and 200 units from the right edge;
                // delete has no alignment rule, so it sits top-left, 50 from the left edge.
                RelativeLayout.LayoutParams closelayoutparams = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()),(int)(68*DisplayUtil.getRateHei()));//关闭图标
                closelayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closelayoutparams.topMargin = (int)(50*DisplayUtil.getRateHei());
                closelayoutparams.rightMargin = (int)(50*DisplayUtil.getRateWid());
                relativeLayout.addView(close,closelayoutparams);
                RelativeLayout.LayoutParams saveLayoutparams = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()), (int)(68*DisplayUtil.getRateHei()));//保存图标
                saveLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                saveLayoutparams.topMargin = (int)(50*DisplayUtil.getRateHei());
                saveLayoutparams.rightMargin = (int)(200*DisplayUtil.getRateWid());
                relativeLayout.addView(save,saveLayoutparams);
                RelativeLayout.LayoutParams deleteLayoutparams = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()), (int)(68*DisplayUtil.getRateHei()));//删除图标
                deleteLayoutparams.topMargin = (int)(50*DisplayUtil.getRateHei());
                deleteLayoutparams.leftMargin = (int)(50*DisplayUtil.getRateWid());
                relativeLayout.addView(delete,deleteLayoutparams);

                break;
            case DEIVCE_TYPE_PHONE:
                // The phone layout is registered against a 1080x1920 portrait design size.
                AutoLayoutConifg.getInstance().initScreen(DisplayUtil.getDisplay(moduleContext.getContext()).widthPixels,
                        DisplayUtil.getDisplay(moduleContext.getContext()).heightPixels, 1080,1920);

                // This header height is a raw 300 pixels and is not multiplied by a rate, unlike
                // the pad branch.
                RelativeLayout.LayoutParams topBgLayoutparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);//头部背景
                relativeLayout.addView(imge_topbg, topBgLayoutparams1);
                imge_rotatebg.setImageResource(R.drawable.imagescale_rotatebg_phone);

                // On a phone the rotate background and icon are centred along the bottom edge, and
                // the icon is lifted 15 units.
                RelativeLayout.LayoutParams rotateBgLayoutparams1 = new RelativeLayout.LayoutParams((int)(160*DisplayUtil.getRateWid()), (int)(140*DisplayUtil.getRateHei()));//旋转图标底部背景
                rotateBgLayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rotateBgLayoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                relativeLayout.addView(imge_rotatebg,rotateBgLayoutparams1);
                RelativeLayout.LayoutParams rotateLayoutparams1 = new RelativeLayout.LayoutParams((int)(110*DisplayUtil.getRateWid()), (int)(110*DisplayUtil.getRateHei()));//旋转图标
                rotateLayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rotateLayoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rotateLayoutparams1.bottomMargin = (int)(15*DisplayUtil.getRateHei());
                relativeLayout.addView(rotate,rotateLayoutparams1);

                RelativeLayout.LayoutParams closelayoutparams1 = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()),(int)(68*DisplayUtil.getRateHei()));//关闭图标
                closelayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closelayoutparams1.topMargin = (int)(50*DisplayUtil.getRateHei());
                closelayoutparams1.rightMargin = (int)(50*DisplayUtil.getRateWid());
                relativeLayout.addView(close,closelayoutparams1);
                RelativeLayout.LayoutParams saveLayoutparams1 = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()), (int)(68*DisplayUtil.getRateHei()));//保存图标
                saveLayoutparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                saveLayoutparams1.topMargin = (int)(50*DisplayUtil.getRateHei());
                saveLayoutparams1.rightMargin = (int)(200*DisplayUtil.getRateWid());
                relativeLayout.addView(save,saveLayoutparams1);
                RelativeLayout.LayoutParams deleteLayoutparams1 = new RelativeLayout.LayoutParams((int)(68*DisplayUtil.getRateWid()), (int)(68*DisplayUtil.getRateHei()));//删除图标
                deleteLayoutparams1.topMargin = (int)(50*DisplayUtil.getRateHei());
                deleteLayoutparams1.leftMargin = (int)(50*DisplayUtil.getRateWid());
                relativeLayout.addView(delete,deleteLayoutparams1);
                break;
            // For other device types no controls are added, so the overlay shows only the image.
            default:
                break;
        }

        //创建显示图片的视图
        zoomImageView = new ZoomImageView(moduleContext.getContext());
        // The view this load was started for is kept, so that a late result can be recognised as
        // belonging to an overlay that is already gone.
        final ZoomImageView loadingView = zoomImageView;


        // makeRealPath resolves the caller's URL into a path Glide can load; the result is
        // delivered later on the callback below.
        Glide.with(context())
                .load(moduleContext.makeRealPath(imageUrl))
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On a failed load only an error is reported; the overlay stays on screen, and
                // bitmap stays null, so rotate and save have no image.
                ReturnUtils.errorMsg("图片加载失败",moduleContext,true);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // An image that arrives after its overlay was dismissed is dropped.
                if (zoomImageView != loadingView) {
                    return;
                }
                // Setting bitmap here is what enables the rotate handler and gives save an image
                // to write.
                bitmap = resource;
                zoomImageView.setImageBitmap(resource);
            }
        });
        //设置布局参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        //给父布局添加背景颜色
        relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
        // The 60 pixel top padding is raw pixels and is not scaled.
        relativeLayout.setPadding(0,60,0,0);
        //给父布局添加图片视图
        relativeLayout.addView(zoomImageView,0,layoutParams);
        //设置主窗口视图的freame的布局样式
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        //给主窗口添加视图
        insertViewToCurWindow(relativeLayout, params);
        // This reply is sent before the image has loaded; the tap events arrive later through the
        // same context.
        ReturnUtils.successMsg(moduleContext,false);
    }

    /**
     * Gives JavaScript the same teardown as dismissImage, plus a success reply.
     */
    public void jsmethod_dismissImage(UZModuleContext moduleContext){
        removeViewFromCurWindow(relativeLayout);
        relativeLayout = null;
        zoomImageView = null;
        bitmap = null;
        matrix = null;
        ReturnUtils.successMsg(moduleContext,true);
    }
    /**
     * Used by the close, save and delete handlers. Nulling relativeLayout lets showImage pass its
     * guard again, and nulling zoomImageView makes a pending Glide result fail its identity check
     * and be dropped.
     */
    public void dismissImage(){
        removeViewFromCurWindow(relativeLayout);
        relativeLayout = null;
        zoomImageView = null;
        bitmap = null;
        matrix = null;
    }
}
