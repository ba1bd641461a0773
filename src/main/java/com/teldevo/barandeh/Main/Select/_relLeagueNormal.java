/*
 * Shows the normal session entries as a two-column vertical staggered grid, with an optional
 * banner above them. The constructor only inflates the layout and keeps the RelSelect reference.
 * OnStart must follow to bind the data, and it passes that reference on to AdapterNormal.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Session.BannerItem;
import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;

import java.util.List;

public class _relLeagueNormal extends RelativeLayout {
    /**
     * Screen reference held from construction until OnStart hands it to the adapter.
     */
    RelSelect relSelect;

    public _relLeagueNormal(Context context, RelSelect relSelect) {
        super(context);
        this.relSelect=relSelect;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_league_nomal,this,true);
    }

    /**
     * Builds a fresh adapter and layout manager on each call, replacing any earlier list. A null
     * bannerItem hides both the banner and its shadow. Otherwise the banner image loads at 600 by
     * 140, and a tap passes the banner's action to Setting.WhereGo.
     */
    public void OnStart(List<Session_Normal_Item> item, final BannerItem bannerItem) {

        AdapterNormal recycleCardAdapter = new AdapterNormal(item, this.relSelect);
        StaggeredGridLayoutManager GridLayoutManager
                = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);

        RecyclerView mRecy = (RecyclerView) findViewById(R.id.recyclerLigeUsual);
        mRecy.setLayoutManager(GridLayoutManager);
        mRecy.setAdapter(recycleCardAdapter);
        recycleCardAdapter.notifyDataSetChanged();

        if (bannerItem!=null) {
            findViewById(R.id.relBanner).setVisibility(VISIBLE);
            findViewById(R.id.imgShadow).setVisibility(VISIBLE);

            Setting.LoadImage(getContext(),(ImageView) findViewById(R.id.imgBanner),bannerItem.getUrl(),600,140);

            findViewById(R.id.relBanner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnimation.PressClick(view);
                    Setting.WhereGo(getContext(),bannerItem.getAction(),"");
                }
            });
        }else{
            findViewById(R.id.relBanner).setVisibility(GONE);
            findViewById(R.id.imgShadow).setVisibility(GONE);
        }



    }
}
