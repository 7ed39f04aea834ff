/*
 * Configures the GalleryFinal picker once and then opens it for gallery or camera picks. The
 * static block runs init when the class is first used, so the theme, function settings, image
 * loader and application context reach GalleryFinal.init before any open method can run. Each open
 * method passes a fixed request code and the caller's callback, which receives the results.
 */
package com.garneno.hol.android.jkda.utils;

import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;

public class GalleryFinalUtils {

    /** 请求Gallery 返回requestCode*/
    public static final int REQUEST_CODE_GALLERY = 31;

    /** 请求相机 返回requestCode*/
    public static final int REQUEST_CODE_CAMERA = 32;

    static {
        // Tying setup to class loading means no caller has to call an init method before opening
        // the picker.
        init();
    }

    private GalleryFinalUtils() {
        // Throwing here blocks instantiation even through reflection; every member is static.
        throw new IllegalArgumentException("工具类不能实例化");
    }

    private static void init() {

        /*********************************************************
         * 设置主题
         *********************************************************/
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.rgb(76, 175, 80))
                .setFabNornalColor(Color.rgb(76, 175, 80))
                .setFabPressedColor(Color.rgb(56, 142, 60))
                .setCheckSelectedColor(Color.rgb(76, 175, 80))
                .setCropControlColor(Color.rgb(76, 175, 80))
                .setTitleBarBgColor(Color.parseColor("#22bba7"))
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(Color.parseColor("#21bca7"))
                .setFabPressedColor(Color.RED)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.parseColor("#21bca7"))
                .setIconBack(R.drawable.back1)
                .build();

		/*********************************************************
         * 配置功能
		 *********************************************************/
        FunctionConfig functionConfig = new FunctionConfig.Builder(){
            // The anonymous subclass only forwards setMutiSelect to super, so the builder acts
            // like the plain FunctionConfig.Builder.
            @Override
            public FunctionConfig.Builder setMutiSelect(boolean isMutiSelect){
                return super.setMutiSelect(isMutiSelect);
            }


        }
                .setMutiSelect(true)
                .setEnableEdit(true)
                .setEnableCrop(false)
                .setEnableRotate(true)
                .setEnableCamera(false)
                .setEnablePreview(true)
                .build();

        ImageLoader imageloader = new UILImageLoader();
        // The function config built above becomes the default for the open methods that take no
        // FunctionConfig of their own.
        CoreConfig coreConfig = new CoreConfig.Builder(JztApplication.getInstance(), imageloader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * 打开相册
     * @param callback
     */
    public static void openGallery(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, 200, callback);
    }

    public static void openGalleryWithTotal(GalleryFinal.OnHanlderResultCallback callback, FunctionConfig functionConfig) {
        // Uses the caller's FunctionConfig for this call instead of the one set in init; the
        // request code is still the gallery one.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, callback);
    }

    public static void openGallerySingle(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, callback);
    }

    /**
     * 打开相机
     * @param callback
     */
    public static void openCarema(GalleryFinal.OnHanlderResultCallback callback) {
        // Camera results come back with code 32, so a result handler can tell them from gallery
        // results with code 31.
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA , callback);
    }
}
