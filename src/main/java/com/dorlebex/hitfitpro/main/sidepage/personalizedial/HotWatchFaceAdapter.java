/*
 * Lists BannerGroup rows of two kinds, chosen by each group's type. Type 0 becomes an auto-playing
 * image carousel, and any other type becomes a titled horizontal list of watch faces. For list
 * rows, the group's face names are matched against WatchFaceManager's faces for the device.
 * BleManager's device mode then picks the circular (mode 4) or rounded-rectangle (mode 16) child
 * adapter. Clicks from both kinds of row go out through the one FaceClickListener, and carousel
 * playback starts and stops as rows attach to and detach from the window.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity.BannerEntity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity.BannerGroup;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity.KindWatch;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.loader.BannerImageLoader;
import com.dorlebex.igetfit.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotWatchFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BannerGroup> items;
    Context context ;
    FaceClickListener listener ;
    /**
     * Width basis for the banner height calculation in onBindViewHolder.
     */
    float screenWidth;
    /**
     * Maps the title and content keys of a KindWatch to display text. It is also handed to the
     * child adapters.
     */
    HashMap<String ,String> labels ;
    /**
     * Keeps the entities' order, so a click position reported by the banner indexes the same
     * entity list.
     */
    private ArrayList<String> extractPicUrls(ArrayList<BannerEntity> beans) {
        ArrayList<String> urls = new ArrayList<>();
        for (BannerEntity simple : beans) {
            urls.add(simple.getPicUrl());
        }
        return urls;
    }
    /**
     * For each name, in order, adds every device face whose name equals it. A name with no match
     * adds nothing, and a name matching several faces adds all of them, so the result follows the
     * order of the names list.
     */
    private List<WatchFaceInfo> matchWatchFaces(ArrayList<String> names)
    {
        List<WatchFaceInfo> watchList = new ArrayList<>() ;
        List<WatchFaceInfo> faces = WatchFaceManager.getInstance().getWatchFacesForDevice() ;
        for(String name :names){
            for(WatchFaceInfo face :faces){
                if(name.equals(face.getName())){
                    watchList.add(face) ;
                }
            }
        }
        return watchList ;
    }


    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value reaches onCreateViewHolder as viewType, where 0 means banner.
        return items.get(position).getType() ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BannerGroup group = items.get(position) ;
        if(viewHolder instanceof BannerViewHolder  )
        {
            final BannerViewHolder bannerViewHolder = (BannerViewHolder)viewHolder ;
            // The row position is stored on the banner so the click handler reads it at click
            // time.
            bannerViewHolder.banner.setTag(position) ;

            ArrayList<BannerEntity> beans = group.getBannerEntityList() ;
            // configure the banner with the picture urls, then start it
            bannerViewHolder.banner.setBannerStyle(1);
            //设置图片加载器
            bannerViewHolder.banner.setImageLoader(new BannerImageLoader());
            // All setters run before start() further down, which applies them.
            bannerViewHolder.banner.setImages(extractPicUrls(beans));
            bannerViewHolder.banner.setBannerAnimation(com.youth.banner.Transformer.Default);
            bannerViewHolder.banner.isAutoPlay(true);
            bannerViewHolder.banner.setBannerTitles((List<String>) null);
            bannerViewHolder.banner.setDelayTime(6000);
            bannerViewHolder.banner.setIndicatorGravity(6);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)bannerViewHolder.banner.getLayoutParams() ;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
            // Height keeps a 510:1126 ratio to the width. For example, a width of 1080 gives
            // 1080*510/1126 ≈ 489.17, cast to 489. With more than one image the height is 589,
            // which leaves extra room below the picture. An empty list leaves the height from the
            // layout unchanged.
            if(beans.size() == 1){
                layoutParams.height = (int)(screenWidth * 510/ 1126) ;
            }else if(beans.size()>1){
                layoutParams.height = (int)(screenWidth * 510/ 1126 +100) ;
            }
            bannerViewHolder.banner.setLayoutParams(layoutParams);
            //轮播图点击事件
            bannerViewHolder.banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The first argument is the image index inside the banner, and the second is
                    // the row position taken from the tag.
                    listener.itemClick(position ,(Integer)bannerViewHolder.banner.getTag()) ;
                }
            }) ;
            bannerViewHolder.banner.start();

        }else {
            KindWatch kindWatch = group.getKindWatch() ;
            final KindWatchViewHolder kindWatchViewHolder = (KindWatchViewHolder)viewHolder ;
            // Both texts are looked up in labels using the KindWatch's keys.
            kindWatchViewHolder.titleView.setText(""+labels.get(kindWatch.getTitle()));
            kindWatchViewHolder.contentView.setText("" +labels.get(kindWatch.getContent()));
            List<WatchFaceInfo> watchList =  matchWatchFaces(kindWatch.getWatchList()) ;
            // Mode 4 uses circular previews and mode 16 rounded rectangles. Any other mode sets no
            // new adapter, so a recycled row keeps whatever adapter it had before.
            if(BleManager.getInstance().getDeviceMode() == 4) {

                KindWatchAdapter kindWatchAdapter = new KindWatchAdapter(watchList, context, new KindWatchClickListener() {
                    @Override
                    public void onKindWatchClick(WatchFaceInfo watchFaceInfo) {
                        if (listener != null)
                            listener.kindWatchClick(watchFaceInfo);
                    }
                },labels);
                kindWatchViewHolder.watchList.setAdapter(kindWatchAdapter);
            }
            else if(BleManager.getInstance().getDeviceMode() == 16){
                KindWatchRectAdapter kindWatchAdapter = new KindWatchRectAdapter(watchList, context, new KindWatchClickListener() {
                    @Override
                    public void onKindWatchClick(WatchFaceInfo watchFaceInfo) {
                        if (listener != null)
                            listener.kindWatchClick(watchFaceInfo);
                    }
                },labels);
                kindWatchViewHolder.watchList.setAdapter(kindWatchAdapter);
            }
            // A new horizontal layout manager is created on every bind of a list row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) ;
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            kindWatchViewHolder.watchList.setLayoutManager(linearLayoutManager);
            kindWatchViewHolder.watchList.setItemAnimator(new DefaultItemAnimator());
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder ;
        // Only 0 selects the banner layout, and every other type gets the watch-list layout.
        if(viewType == 0)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_dial_show_1, parent, false);
            viewHolder = new BannerViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_dial_show_2, parent, false);
            viewHolder = new KindWatchViewHolder(view);
        }
        return viewHolder ;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Resumes the carousel when its row comes back on screen.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).banner.startAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the carousel while its row is off screen, so the timer does not run for hidden
        // rows.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).banner.stopAutoPlay();
        }
    }


    static final class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner ;

        public BannerViewHolder(View convertView) {
            super(convertView);
            banner = convertView.findViewById(R.id.banner_img);
        }
    }
    static final class KindWatchViewHolder extends RecyclerView.ViewHolder {
        NormalTextView titleView ;
        NormalTextView contentView ;
        RecyclerView watchList ;

        public KindWatchViewHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.tv_title);
            contentView = convertView.findViewById(R.id.tv_content);
            watchList = convertView.findViewById(R.id.watch_list);
        }
    }

    /**
     * itemClick gets the banner image index and the row position. kindWatchClick gets the tapped
     * face from a list row.
     */
    public interface FaceClickListener {
        void itemClick(int position, int index);
        void kindWatchClick(WatchFaceInfo watchFaceInfo);
    }

}
