/*
 * Keeps, in one shared instance, a record of which inflated views carry skinnable attributes, and
 * reapplies those attributes whenever the skin changes. setupActivity installs an inflater factory
 * that builds each view and records the attributes that reference a resource and have a registered
 * deployer. loadSkin and restoreToDefaultSkin switch the skin resources, then redeploy every
 * recorded view. Deployers read colours and drawables back through the ISkinResourceManager
 * methods, which map an app resource id to the skin resource of the same type and name and fall
 * back to the app's own. The views map is weak-keyed, so the record alone does not keep a view
 * alive.
 */
package com.calvilia.skin.xskinloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.calvilia.common.log.XLog;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records the skin attributes of the views the activities inflate and deploys them with the
 * resources of the loaded skin package, or with the app's own after restoreToDefaultSkin.
 */
public class SkinManager implements ISkinResourceManager {

    private static final SkinManager INSTANCE = new SkinManager();
    // 系统控件所在的包, 与 LayoutInflater 的查找顺序一致
    private static final String[] VIEW_PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    /**
     * Only views with at least one recorded attribute are put here.
     */
    private final Map<View, List<SkinAttr>> mSkinViews = new WeakHashMap<>();
    /**
     * Set by setupActivity; while it is null, loadSkin logs the path and returns.
     */
    private Context mContext;
    private Resources mAppResources;
    // null: 默认皮肤
    private Resources mSkinResources;
    /**
     * Package the skin's names are looked up in; it is null exactly when mSkinResources is null.
     */
    private String mSkinPackageName;

    public static SkinManager get() {
        return INSTANCE;
    }

    /**
     * Call in the activity's onCreate before super.onCreate: views it inflates are then created
     * by AppCompat as usual and their skin attributes recorded.
     */
    public void setupActivity(final AppCompatActivity activity) {
        mContext = activity.getApplicationContext();
        mAppResources = mContext.getResources();
        LayoutInflaterCompat.setFactory2(activity.getLayoutInflater(), new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // AppCompat's delegate is asked first, and the view is built here only when the
                // delegate returns null.
                View view = activity.getDelegate().createView(parent, name, context, attrs);
                if (view == null) {
                    view = createView(activity.getLayoutInflater(), name, context, attrs);
                }
                if (view != null) {
                    collectSkinAttrs(view, attrs);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    private View createView(LayoutInflater inflater, String name, Context context, AttributeSet attrs) {
        // A dotted tag is a fully qualified class such as a custom view, so it is created with no
        // prefix; if the class is missing, null is returned.
        if (name.indexOf('.') != -1) {
            try {
                return inflater.createView(context, name, null, attrs);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        // A bare tag is tried against each package in order and the first class that exists is
        // returned, e.g. TextView resolves to android.widget.TextView on the first try.
        for (String prefix : VIEW_PREFIXES) {
            try {
                return inflater.createView(context, name, prefix, attrs);
            } catch (ClassNotFoundException ignored) {
                // 试下一个包
            }
        }
        // 如 fragment 标签, 交给 Activity 处理
        return null;
    }

    private void collectSkinAttrs(View view, AttributeSet attrs) {
        List<SkinAttr> skinAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            int refId = attrs.getAttributeResourceValue(i, 0);
            // Only resource references are kept, since getAttributeResourceValue gives 0 for
            // literal values such as a hex colour or a dimension. Attributes with no registered
            // deployer are skipped as well.
            if (refId == 0 || SkinResDeployerFactory.of(attrName) == null) {
                continue;
            }
            SkinAttr attr = new SkinAttr();
            attr.attrName = attrName;
            attr.attrValueRefId = refId;
            attr.attrValueRefName = mAppResources.getResourceEntryName(refId);
            attr.attrValueTypeName = mAppResources.getResourceTypeName(refId);
            skinAttrs.add(attr);
        }
        if (skinAttrs.isEmpty()) {
            return;
        }
        mSkinViews.put(view, skinAttrs);
        // 已加载皮肤时, 新建的界面直接换上皮肤
        if (mSkinResources != null) {
            deploy(view, skinAttrs);
        }
    }

    /**
     * Loads the resources of the skin package at path and re-deploys every recorded attribute.
     * A package that cannot be read leaves the current skin in place.
     */
    public void loadSkin(String path) {
        try {
            // A null context, meaning setupActivity has not run, is handled like an unreadable
            // package.
            PackageInfo info = mContext == null ? null : mContext.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) {
                XLog.e("SkinManager: cannot read skin package " + path);
                return;
            }
            // The constructor and addAssetPath are not public API, so both are reached by
            // reflection. A failure here goes to the catch before mSkinResources is changed.
            AssetManager assetManager = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assetManager, path);
            // The skin's resources reuse the app's display metrics and configuration, so density
            // and locale qualifiers resolve the same way as the app's.
            mSkinResources = new Resources(assetManager, mAppResources.getDisplayMetrics(), mAppResources.getConfiguration());
            mSkinPackageName = info.packageName;
            deployAll();
        } catch (Exception e) {
            XLog.e("SkinManager: loadSkin failed " + e);
        }
    }

    public void restoreToDefaultSkin() {
        // Clearing both fields makes getSkinResId return 0, so every lookup during the redeploy
        // falls back to the app's resources.
        mSkinResources = null;
        mSkinPackageName = null;
        deployAll();
    }

    private void deployAll() {
        // Loops over a copy of the entries, so views recorded while deploying do not disturb the
        // iteration.
        for (Map.Entry<View, List<SkinAttr>> entry : new ArrayList<>(mSkinViews.entrySet())) {
            deploy(entry.getKey(), entry.getValue());
        }
    }

    private void deploy(View view, List<SkinAttr> skinAttrs) {
        for (SkinAttr attr : skinAttrs) {
            ISkinResDeployer deployer = SkinResDeployerFactory.of(attr.attrName);
            if (deployer != null) {
                deployer.deploy(view, attr, this);
            }
        }
    }

    /**
     * The skin's id of the resource with the same type and name as the app's resId, or 0.
     */
    private int getSkinResId(int resId) {
        if (mSkinResources == null) {
            return 0;
        }
        // The app id is turned into its type and name and looked up in the skin package, e.g. the
        // app's color/title_color is looked up as color/title_color in the skin. getIdentifier
        // returns 0 when the skin lacks it, and the callers then use the app's resource.
        return mSkinResources.getIdentifier(mAppResources.getResourceEntryName(resId),
                mAppResources.getResourceTypeName(resId), mSkinPackageName);
    }

    @Override
    public int getColor(int resId) {
        int skinId = getSkinResId(resId);
        return skinId != 0 ? mSkinResources.getColor(skinId, null) : mAppResources.getColor(resId, null);
    }

    @Override
    public ColorStateList getColorStateList(int resId) {
        int skinId = getSkinResId(resId);
        return skinId != 0 ? mSkinResources.getColorStateList(skinId, null) : mAppResources.getColorStateList(resId, null);
    }

    @Override
    public Drawable getDrawable(int resId) {
        int skinId = getSkinResId(resId);
        return skinId != 0 ? mSkinResources.getDrawable(skinId, null) : mAppResources.getDrawable(resId, null);
    }

    @Override
    public Drawable getDrawableForMipmap(int resId) {
        // Mipmaps use the same lookup as drawables, because the type name is taken from the app's
        // resource itself.
        return getDrawable(resId);
    }
}
